/*
 * A popup with one action button, labelled with the OK string, centred near its bottom. Clicking
 * the button calls onClickActionButton, which closes the popup unless a subclass overrides it. The
 * constructors that take a content shape size the popup to the content width plus MARGE_WIDTH, and
 * to the content height plus the button height plus MARGE_HEIGHT. They then attach the content
 * centred and shifted up by half the button height. Every path ends in the constructor that
 * creates and registers the button.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.ButtonText;

import org.andengine.R;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PopupActionButton extends PopupOneButton {

	/**
	 * Both margins are a tenth of the camera size, computed once when the class loads, so the
	 * camera size must be set before first use.
	 */
	private static final int MARGE_WIDTH = MainActivity.getCameraWidth()/10;
	private static final int MARGE_HEIGHT = MainActivity.getCameraHeight()/10;
	public ButtonText actionButton;

	/**
	 * The delay defaults to 0.
	 */
	public PopupActionButton(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion plTextureRegionButtonSprite) {
		this(pX, pY, pWidth, pHeight, 
				plTextureRegionButtonSprite, 0);
	}

	public PopupActionButton(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion plTextureRegionButtonSprite, float pDelay) {
		super(0, 0, pWidth, pHeight, pDelay);

		// ACTION BUTTON:
		actionButton = new ButtonText(0, 0, plTextureRegionButtonSprite,
				MainActivity.getInstance().getResources().getString(R.string.ok_btn),
				MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), 
				new ButtonSprite.OnClickListener()
				{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				onClickActionButton();
			}
				});
		this.attachChild(actionButton);
		// Centres the button horizontally and puts its top 1.5 button heights above the popup's
		// bottom, leaving half a button height below it. For example, with a popup 400 high and a
		// button 60 high, y = 310 and the button ends at 370.
		actionButton.setPosition(this.getWidth()/2 - actionButton.getWidth()/2, 
				this.getHeight() - 3*actionButton.getHeight()/2);
		// Touches reach the button only once it is registered as a touch area on the camera's HUD.
		MainActivity.getInstance().getEngine().getCamera().getHUD()
		.registerTouchArea(actionButton);
	}


	public PopupActionButton(RectangularShape pRectangularShape, 
			ITextureRegion plTextureRegionButtonSprite) {
		this(pRectangularShape, plTextureRegionButtonSprite, 0);
	}

	/**
	 * Same as the constructor below, except that the width comes from pWidth instead of the
	 * content's width.
	 */
	public PopupActionButton(int pWidth, RectangularShape pRectangularShape, 
			ITextureRegion plTextureRegionButtonSprite, float pDelay) {
		this(0, 0, 
				MARGE_WIDTH + pWidth,
				pRectangularShape.getHeight() + plTextureRegionButtonSprite.getHeight() + MARGE_HEIGHT,
				plTextureRegionButtonSprite, pDelay);
		this.attachChild(pRectangularShape);
		// Centres the content on the popup's centre, raised by half the button height. With the
		// popup at y 0 and a height of 308 (200 content + 60 button + 48 margin), y = 154 - 100 -
		// 30 = 24.
		pRectangularShape.setPosition(this.getCenterX()-pRectangularShape.getWidth()/2, 
				this.getCenterY()-pRectangularShape.getHeight()/2 - plTextureRegionButtonSprite.getHeight()/2);
	}
	
	public PopupActionButton(RectangularShape pRectangularShape, 
			ITextureRegion plTextureRegionButtonSprite, float pDelay) {
		this(0, 0, 
				pRectangularShape.getWidth() + MARGE_WIDTH,
				pRectangularShape.getHeight() + plTextureRegionButtonSprite.getHeight() + MARGE_HEIGHT,
				plTextureRegionButtonSprite, pDelay);
		this.attachChild(pRectangularShape);
		pRectangularShape.setPosition(this.getCenterX()-pRectangularShape.getWidth()/2, 
				this.getCenterY()-pRectangularShape.getHeight()/2 - plTextureRegionButtonSprite.getHeight()/2);
	}

	public PopupActionButton(RectangularShape pRectangularShape) {
		this(pRectangularShape, 0);
	}

	/**
	 * Uses BUTTON_00 as the default button texture.
	 */
	public PopupActionButton(RectangularShape pRectangularShape, float pDelay) {
		this(pRectangularShape, 
				MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()),
				pDelay);
	}

	/**
	 * The click hook; subclasses override it to change what the button does.
	 */
	public void onClickActionButton() {
		closePopup();
	}
}
