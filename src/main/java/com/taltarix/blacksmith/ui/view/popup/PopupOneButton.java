package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Popup;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class PopupOneButton extends Popup
{
	/**
	 * These are computed once, when the class is first loaded, so the camera size must already be
	 * known by then. An 800×480 camera gives margins of 80 and 48.
	 */
	private static final int MARGE_WIDTH   = MainActivity.getCameraWidth() / 10; 
	private static final int MARGE_HEIGHT   = MainActivity.getCameraHeight() / 10; 
	
	protected Sprite mButton;	
	protected boolean isDisplayed;	
	
	/**
	 * Default constructor : 
	 * A popup appears in the center of the screen
	 * It lasts for pDelay.
	 * 
	 * @param pX      "Alignment" of the popup on the x axis
	 * @param pY      "Alignment" of the popup on the y axis
	 * @param pWidth  Width of the popup
	 * @param pHeight Height of the popup
	 * @param pDelay  Duration of the popup
	 */
	public PopupOneButton(	float 				pX, 
							float 				pY, 
							float 				pWidth, 
							float 				pHeight, 
							float 				pDelay) 
	{		
		super(	pX, pY, pWidth, pHeight, 
				BS_TextureManager.getInstance(MainActivity.getInstance()).getPopupTextures(), 
				pDelay);
		
		mButton = new Sprite(	0, 0, 
								BS_TextureManager.getInstance(MainActivity.getInstance())
												 .getTexture(Textures.BUTTON_CLOSE.getTextureId()), 
								MainActivity.getInstance().getVertexBufferObjectManager())
		{
			// The close action fires on touch-up only. Returning false leaves the event
			// unconsumed.
			@Override
			public boolean onAreaTouched(	TouchEvent 	pSceneTouchEvent, 
											float 		pTouchAreaLocalX,
											float 		pTouchAreaLocalY) 
			{			
				if(pSceneTouchEvent.isActionUp())
				{
					closePopup();
				}
				
				return false;
			}
		};
		
		// the button to close the popup needs the rectangle to have minimum
		// width
		if(pWidth < mButton.getWidth())
		{
			setWidth(mButton.getWidth());
		}
		
		attachChild(mButton);
		// This uses the width after any widening. The button sits in the top-right corner, inset
		// by a quarter of its width from the right edge and a third of its height from the top.
		mButton.setPosition(getWidth() - 5 * mButton.getWidth() / 4, mButton.getHeight() / 3);
		
		// The popup starts one camera width to the left of the origin, which is outside the
		// visible area for any width up to the camera width. It is vertically centred on the
		// camera.
		this.setPosition(	-MainActivity.getCameraWidth(), 
							MainActivity.getCameraHeight() / 2 - getCenterY());
		
		// The button's touch area is registered on the camera's HUD.
		MainActivity.getInstance().getEngine().getCamera().getHUD().registerTouchArea(mButton);
	}
	
	public PopupOneButton(	float 				pX, 
							float 				pY, 
							float 				pWidth, 
							float 				pHeight)
	{
		this(pX, pY, pWidth, pHeight, 0);
	}
	
	
	/**
	 * Constructor. This constructor aim to draw quickly a popup with one shape only
	 * 
	 * @param pRectangularShape the shape to display in the Popup
	 */
	public PopupOneButton(	RectangularShape 	pRectangularShape) 
	{
		
		// The popup is sized to the shape plus margins: a 300×200 shape on an 800×480 camera gives
		// a 380×248 popup.
		this(	0, 0, 
				pRectangularShape.getWidth() + MARGE_WIDTH, pRectangularShape.getHeight() + MARGE_HEIGHT);
		
		this.attachChild(pRectangularShape);
		pRectangularShape.setPosition(getCenterX() - pRectangularShape.getWidth() / 2,
									  getCenterY() - pRectangularShape.getHeight() / 2);
	}
	
	/**
	 * Constructor. This constructor aim to draw quickly a popup with one shape only
	 * 
	 * @param pRectangularShape the shape to display in the Popup
	 * @param pWidth allow modification of the width
	 */
	public PopupOneButton(	RectangularShape 	pRectangularShape, 
							float				pWidth) 
	{
		// The shape's left edge is placed pWidth/2 left of the centre, then raised by the button's
		// height.
		this(	0, 0, 
				pWidth, pRectangularShape.getHeight());
		
		this.attachChild(pRectangularShape);
		pRectangularShape.setPosition(	getCenterX() - pWidth / 2,
				  						getCenterY() - pRectangularShape.getHeight() / 2 - mButton.getHeight());
	}
	
	/**
	 * Constructor. This constructor aim to draw quickly a popup with one shape only
	 * 
	 * @param pRectangularShape the shape to display in the Popup
	 * @param pWidth allow modification of the width
	 * @param pHeight
	 */
	public PopupOneButton(	RectangularShape 	pRectangularShape, 
							float				pWidth,
							float 				pHeight) 
	{
		this(	0, 0, 
				pWidth, pHeight);
		
		this.attachChild(pRectangularShape);
		pRectangularShape.setPosition(	getCenterX() - pWidth  / 2,
										getCenterY() - pHeight / 2 - mButton.getHeight());
	}
	
	public void addShape(RectangularShape pRectangularShape) 
	{
		pRectangularShape.setPosition(	getCenterX() - pRectangularShape.getWidth() / 2,
										getCenterY() - pRectangularShape.getHeight() / 2);
		
		this.attachChild(pRectangularShape);
	}
	
	/**
	 * Close the popup and unregister its button from the camera's HUD
	 */
	public void closePopup()
	{
		// The engine's current scene must be a TuesdayScene, or this cast throws.
		((TuesdayScene) MainActivity.getInstance().getEngine().getScene()).hidePopup();
		MainActivity.getInstance().getEngine().getCamera().getHUD().unregisterTouchArea(getButton());
	}
	
	/**
	 * Every height set through here gains the close button's height: asking for 100 with a 40 px
	 * button gives 140. This relies on mButton, which is only assigned after the superclass
	 * constructor returns.
	 */
	@Override
	public void setHeight(float pHeight) 
	{		
		super.setHeight(mButton.getHeight() + pHeight);
	}
	
	public Sprite    getButton() { return mButton;    }
	
	public boolean isDisplayed() 
	{
		return isDisplayed;
	}

	public void setDisplayed(boolean isDisplayed) 
	{
		this.isDisplayed = isDisplayed;
	}
}
