/*
 * Draws a horizontal progress bar from three child rectangles: a white background of the full
 * size, a brown filler track inside the margins, and a green bar on top. The bar's width is the
 * current value's share of the inner width. updateCurrentValue and forceUpdateCurrentValue clamp
 * the value to the maximum, then call updateGaugesSize, which sets the bar width and its left,
 * right or centre alignment from mType. They also refresh an optional "value/max" text under the
 * gauge. The two blink methods animate the bar and share mDuringBlink, so that while one blink
 * runs, further blink calls do nothing. The Gauge draws nothing itself; its reported size comes
 * from mWidth and mHeight.
 */
package com.taltarix.tuesdayengine.ui.widget;

import com.taltarix.tuesdayengine.activity.MainActivity;

import java.text.MessageFormat;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Gauge class. Display a 2 layer progress bar, with the filler layer behind
 * the gauge layer.
 */

public class Gauge extends RectangularShape
{
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String LOG_TAG = "Gauge";
	private static final boolean DEFAULT_PROGRESSTEXT_VISIBLE = false;
	/**
	 * The constructors chain down to the last one. Gauge() gives a 100 by 20 gauge at 0,0 with a
	 * maximum of 100, 2 pixel margins and no text.
	 */
	private static final int DEFAULT_MAXIMUM_VALUE = 100;
	private static final int DEFAULT_GAUGE_WIDTH = 100;
	private static final int DEFAULT_GAUGE_HEIGHT = 20;
	private static final int DEFAULT_MARGIN_LEFTRIGHT = 2;
	private static final int DEFAULT_MARGIN_TOPBOTTOM = 2;

	// ===========================================================
	// Fields
	// ===========================================================

	private Rectangle mBackgroundRectangle = null;
	private Rectangle mGaugeRectangle = null;
	private Rectangle mGaugeFillerRectangle = null;
	private Text mProgressText;


	/**
	 * Kept at 0 or more by setGaugeSize. updateGaugesSize raises it to 2 for any positive value.
	 */
	private int mGaugeSize = 0; // Current width of the gauge bar;
	private int mCurrentValue = 0; // Current value of the gauge;
	/**
	 * Divisor in updateGaugesSize, so it must be non-zero or the integer division throws.
	 */
	private int mMaximumValue;
	/**
	 * Layout size used by initializeGaugeDisplay and updateGaugesSize, and returned by getWidth
	 * and getHeight.
	 */
	private int mWidth;
	private int mHeight;
	private int mMarginLeftRight;
	private int mMarginTopBottom;
	
	/**
	 * mProgressText exists only when this is true at construction. updateProgressText and
	 * setProgressTextToCenter use it without a check.
	 */
	private boolean mProgressTextVisible;
	private Font mProgressFont;

	// ===========================================================
	// Constructors
	// ===========================================================

	// Simple constructor with default values
	public Gauge()
	{
		this(DEFAULT_MAXIMUM_VALUE);
	}

	public Gauge(final int pMaximumValue)
	{
		this(0, 0, pMaximumValue);
	}

	public Gauge(final float pX, final float pY, final int pMaximumValue)
	{
		this(pX, pY, pMaximumValue, DEFAULT_GAUGE_WIDTH, DEFAULT_GAUGE_HEIGHT);
		
	}

	public Gauge(final float pX, final float pY, final int pMaximumValue, final int pWidth, final int pHeight)
	{			
		this(pX, pY, pMaximumValue, pWidth, pHeight, DEFAULT_MARGIN_LEFTRIGHT, DEFAULT_MARGIN_TOPBOTTOM);
	}
	
	public Gauge(final float pX, final float pY, final int pMaximumValue, final int pWidth, final int pHeight, final int pMarginLeftRight, final int pMarginTopBottom)
	{			
		this(pX, pY, pMaximumValue, pWidth, pHeight, pMarginLeftRight, pMarginTopBottom, DEFAULT_PROGRESSTEXT_VISIBLE, null);
	}
	
	public Gauge(final float pX, final float pY, final int pMaximumValue, final int pWidth, final int pHeight, final int pMarginLeftRight, final int pMarginTopBottom, 
			final boolean pProgressTextVisible, final Font pProgressFont)
	{		
		super(pX, pY, pWidth, pHeight, PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		mMaximumValue = pMaximumValue;
		mWidth = pWidth;
		mHeight = pHeight;
		mMarginLeftRight = pMarginLeftRight;
		mMarginTopBottom = pMarginTopBottom;
		
		mProgressTextVisible = pProgressTextVisible;
		mProgressFont = pProgressFont;
		
		// Runs after the fields above are set, because it reads all of them.
		initializeGaugeDisplay();

	}

	private void initializeGaugeDisplay()
	{
		mBackgroundRectangle = new Rectangle(0, 0, mWidth, mHeight, MainActivity.getInstance()
				.getVertexBufferObjectManager());
		mBackgroundRectangle.setColor(1.0f, 1.0f, 1.0f);
		attachChild(mBackgroundRectangle);

		// Starts at the full inner width, for example 100 - 2 * 2 = 96. Both inner rectangles
		// begin at this width.
		setGaugeSize((int) mBackgroundRectangle.getWidth() - 2 * mMarginLeftRight);
		
		// The bar and filler share one rectangle: x and y at the margins, and height 20 - 2 * 2 =
		// 16 with the defaults.
		mGaugeRectangle = new Rectangle(mMarginLeftRight, mMarginTopBottom, mGaugeSize, mHeight - 2 * mMarginTopBottom, MainActivity.getInstance()
				.getVertexBufferObjectManager());
		mGaugeRectangle.setColor(0.4f, 1.0f, 0.1f);
		
		mGaugeFillerRectangle = new Rectangle(mMarginLeftRight, mMarginTopBottom, mGaugeSize, mHeight - 2 * mMarginTopBottom, MainActivity.getInstance()
				.getVertexBufferObjectManager());		
		mGaugeFillerRectangle.setColor(0.55f, 0.31f, 0.18f);
		// The filler is attached before the bar so that the bar draws over it. The filler keeps
		// the full inner width as the empty track.
		attachChild(mGaugeFillerRectangle);

		attachChild(mGaugeRectangle);

		// The value is still 0 here, so the bar starts empty.
		updateGaugesSize();
		
		if(mProgressTextVisible)
		{
			// A placeholder with room for 18 characters. The next call replaces it at once, for
			// example with "0/100".
			mProgressText = new Text(0, 0, getProgressFont(), "?/" + mMaximumValue, 18 , MainActivity.getInstance().getVertexBufferObjectManager());
			attachChild(mProgressText);
			updateProgressText(mCurrentValue);
		}

	}
	
	//===========================================================
	//Methods
	//===========================================================
	
	/**
	 * Change gauge filler color 
	 * @param pRed - red color
	 * @param pGreen - green color
	 * @param pBlue - blue color
	 */
	public void changeFillerColor(float pRed, float pGreen, float pBlue)
	{
		mGaugeFillerRectangle.setColor(pRed, pGreen, pBlue);
	}
	
	/**
	 * Change gauge color
	 * @param pRed - red color
	 * @param pGreen - green color
	 * @param pBlue - blue color
	 */
	public void changeGaugeColor(float pRed, float pGreen, float pBlue){
		mGaugeRectangle.setColor(pRed, pGreen, pBlue);
	}

	/**
	 * Change gauge background color 
	 * @param pRed - red color
	 * @param pGreen - green color
	 * @param pBlue - blue color
	 */
	public void changeBgColor(float pRed, float pGreen, float pBlue){
		mBackgroundRectangle.setColor(pRed, pGreen, pBlue);
	}

	/**
	 * Shared by both blink methods. It is true while one of their sequences runs.
	 */
	private boolean mDuringBlink = false;

	/**
	 * Blink gauge in specified color
	 * @param pRed - red color component
	 * @param pGreen - green color component
	 * @param pBlue - blue color component
	 */
	public void blinkGaugeRectangle(float pRed, float pGreen, float pBlue)
	{
		if (!mDuringBlink)
		{
			Color oldcolor = mGaugeRectangle.getColor();
			Color newcolor = new Color(pRed, pGreen, pBlue);
			// Two cycles of 0.2 s to the new colour and 0.8 s back, 2.0 s in all. The flag is
			// raised when the sequence starts and cleared when it finishes.
			mGaugeRectangle.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener()
			{
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
				{
					mDuringBlink = true;
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
				{
					mDuringBlink = false;
				}
			}, new ColorModifier(.2f, oldcolor, newcolor), new ColorModifier(.8f, newcolor, oldcolor),
					new ColorModifier(.2f, oldcolor, newcolor), new ColorModifier(.8f, newcolor, oldcolor)));
		}
	}

	/**
	 * Blink gauge one time by fading its alpha (the color is not applied)
	 * @param pRed - red color component
	 * @param pGreen - green color component
	 * @param pBlue - blue color component
	 */
	public void blinkOneTime(float pRed, float pGreen, float pBlue)
	{
		if (!mDuringBlink)
		{
			// Raised before registering, unlike blinkGaugeRectangle. Clearing the bar's modifiers
			// first removes any other animation running on it. The fade goes from alpha 1 to 0 in
			// 0.1 s, then back to 1 in 0.4 s.
			mDuringBlink = true;
			Color oldcolor = mGaugeRectangle.getColor();
			Color newcolor = new Color(pRed, pGreen, pBlue);
			mGaugeRectangle.clearEntityModifiers();
			mGaugeRectangle.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener()
			{

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem)
				{

				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
				{
					mDuringBlink = false;
				}
			}, new AlphaModifier(0.1f, 1, 0), new AlphaModifier(0.4f, 0, 1)));
		}
	}

	/*
	 * Update gauge current value
	 */
	public void updateCurrentValue(int pCurrentValue)
	{
		// Compares the clamped value, so nothing is redrawn when it is unchanged. With max 100 and
		// current 100, a call with 150 clamps to 100 and does nothing.
		if(mCurrentValue != Math.min(pCurrentValue, mMaximumValue)){
			mCurrentValue = Math.min(pCurrentValue, mMaximumValue);

			updateGaugesSize();
			if(mProgressTextVisible){
				updateProgressText(mCurrentValue);
			}
		}
	}

	/*
	 * Update gauge current value
	 */
	public void forceUpdateCurrentValue(int pCurrentValue)
	{
		// Always recomputes, which applies a new type or maximum even when the value is unchanged,
		// since updateCurrentValue would skip it.
		mCurrentValue = Math.min(pCurrentValue, mMaximumValue);

		updateGaugesSize();
		if(mProgressTextVisible){
			updateProgressText(mCurrentValue);
		}
	}


	public void updateProgressText(int pCurrentValue)
	{
		// Builds text such as "42/100". MessageFormat formats integers with the locale's grouping,
		// so 1500 shows as "1,500" in an English locale.
		mProgressText.setText(MessageFormat.format("{0}", pCurrentValue) + "/" + MessageFormat.format("{0}", mMaximumValue));	
		// Places the text 2 pixels in from the background's right edge and one top margin below
		// the background's bottom.
		mProgressText.setPosition(mBackgroundRectangle.getWidth() - mProgressText.getWidth() - 2, mBackgroundRectangle.getHeight() + mMarginTopBottom);
	}
	
	public void setProgressTextToCenter()
	{
		// Centres the text on the background. The next updateProgressText moves it back below the
		// gauge.
		mProgressText.setPosition(mBackgroundRectangle.getWidth()/2 - mProgressText.getWidth()/2, mBackgroundRectangle.getHeight()/2 - mProgressText.getHeight()/2);
	}

	/**
	 * Selects the bar alignment in updateGaugesSize. Any value other than TYPE_RIGHT or
	 * TYPE_CENTER behaves like TYPE_LEFT.
	 */
	private short mType = TYPE_LEFT;
	public static final short TYPE_RIGHT = 0;
	public static final short TYPE_LEFT = 1;
	public static final short TYPE_CENTER = 2;

	public void updateGaugesSize()
	{
		// The bar is a share of the inner width. Integer division truncates before Math.round sees
		// it. Value 50, width 100, margins 2, max 100 gives 50 * 96 / 100 = 48; value 1 of max 3
		// gives 32. mCurrentValue * mWidth must fit in an int.
		setGaugeSize(Math.round((mCurrentValue * (mWidth - 2 * mMarginLeftRight) / mMaximumValue)));
		// Any positive value shows at least 2 pixels. For example, 1 of 100 gives 0, then raised
		// to 2.
		if (mCurrentValue > 0 && mGaugeSize <= 1)
			mGaugeSize = 2;
		mGaugeRectangle.setWidth(mGaugeSize);

		// TYPE_LEFT puts the bar back at the left margin, as at construction; the other types move
		// the bar within the filler's width.
		if (mType == TYPE_RIGHT)
		{
			// With filler 96, bar 48 and margin 2, x = 50, so the bar ends at 98, the inner right
			// edge.
			mGaugeRectangle.setX(mGaugeFillerRectangle.getWidth() - mGaugeRectangle.getWidth() + mMarginLeftRight);
		} else if (mType == TYPE_CENTER)
		{
			// With the same numbers, x = (96 - 48) / 2 + 2 = 26.
			mGaugeRectangle.setX((mGaugeFillerRectangle.getWidth() - mGaugeRectangle.getWidth()) / 2 + mMarginLeftRight);
		} else
		{
			mGaugeRectangle.setX(mMarginLeftRight);
		}
	}

	private void setGaugeSize(final int pGaugeSize)
	{
		mGaugeSize = Math.max(0, pGaugeSize);
	}

	public int getGaugeSize()
	{
		return mGaugeSize;
	}

	public void setBackgroundRectangle(Rectangle pBackgroundRectangle)
	{
		// Replaces only the reference. The new rectangle is not attached and the old one stays
		// attached. Later colour calls act on the new one.
		mBackgroundRectangle = pBackgroundRectangle;
	}

	public Rectangle getBackgroundRectangle()
	{
		return mBackgroundRectangle;
	}

	public void setGaugeRectangle(Rectangle pGaugeRectangle)
	{
		mGaugeRectangle = pGaugeRectangle;
	}

	public Rectangle getGaugeRectangle()
	{
		return mGaugeRectangle;
	}
	
	public Rectangle getGaugeFillerRectangle()
	{
		return mGaugeFillerRectangle;
	}

	public void setMaximumValue(int pMaxValue)
	{
		// Neither clamps the current value nor redraws. forceUpdateCurrentValue reapplies the new
		// maximum.
		mMaximumValue = pMaxValue;		
	}

	public int getMaximumValue()
	{
		return mMaximumValue;
	}

	public void setWidth(int pWidth)
	{
		// Affects only later calls to updateGaugesSize and getWidth. The background and filler
		// keep the sizes they were built with.
		mWidth = pWidth;
	}

	@Override
	public float getWidth()
	{
		return mWidth;
	}

	public void setHeight(int pHeight)
	{
		mHeight = pHeight;
	}

	@Override
	public float getHeight()
	{
		return mHeight;
	}	

	public int getCurrentValue()
	{
		return mCurrentValue;
	}

	@Override
	public IVertexBufferObject getVertexBufferObject()
	{
		// The Gauge supplies no vertex data of its own. Everything visible comes from its child
		// rectangles.
		return null;
	}

	@Override
	protected void onUpdateVertices()
	{
	}

	public void setType(short pType)
	{
		mType = pType;
	}

	public short getType()
	{
		return mType;
	}

	public void setProgressFont(Font mProgressFont) 
	{
		// Read only when the constructor creates the progress text. Setting it later leaves
		// existing text unchanged.
		this.mProgressFont = mProgressFont;
	}

	public Font getProgressFont() 
	{
		return mProgressFont;
	}




}
