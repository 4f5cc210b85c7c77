/*
 * Builds a translucent black banner as wide as the camera and a seventh of its height, placed
 * along the bottom edge, with an image at the left and the text just to its right, both centred
 * vertically. The banner starts at scale 0, so it stays invisible until display() runs a sequence
 * that scales it in, holds it for mDelay seconds and scales it out. When that sequence ends, the
 * current TuesdayScene is told to hide the achievement message and the banner is queued for
 * removal through MainActivity. The other constructors turn a resource id or a tiled region into a
 * texture region, then set the hold time or add a second line of text.
 */
package com.taltarix.tuesdayengine.ui.widget;

import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class AchievementMessage extends Rectangle {

	private Text txt;
	private Sprite image;

	/**
	 * Hold time in seconds between the scale-in and scale-out steps. It is read only when
	 * display() builds the sequence, so it must be set before that call.
	 */
	private float mDelay = 1f;

	/**
	 * AchievementMessage. Display a banner at the bottom of the screen
	 * 
	 * @param pAchievementName
	 *            text to display
	 * @param pFont
	 *            Font of the text
	 * @param pAchievementRegion
	 *            image of the achievement
	 */
	public AchievementMessage(String pAchievementName, int pFont,
			ITextureRegion pAchievementRegion) {
		// Height is one seventh of the camera height, so a 480 pixel tall camera gives a banner
		// 68 pixels tall.
		super(0f, 0f, MainActivity.getCameraWidth(),
				MainActivity.getCameraHeight() / 7, MainActivity.getInstance()
						.getVertexBufferObjectManager());

		image = new Sprite(0f, 0f, pAchievementRegion, MainActivity
				.getInstance().getVertexBufferObjectManager());
		this.attachChild(image);
		// Centres the image vertically: a 68 pixel banner with a 40 pixel image gives y = 14.
		image.setPosition(0f, this.getHeight() / 2f - image.getHeight() / 2f);

		// text
		txt = new Text(0f, 0f, MainActivity.getInstance().getFont(pFont),
				pAchievementName, MainActivity.getInstance()
						.getVertexBufferObjectManager());
		this.attachChild(txt);
		// The text starts at the image's right edge. Its x is computed once from the unscaled
		// image width.
		txt.setPosition(image.getWidth() + image.getX(), this.getHeight() / 2f
				- txt.getHeight() / 2f);

		this.setColor(Color.BLACK);
		// Set after setColor so that the 0.6 alpha is not replaced by the alpha of Color.BLACK.
		this.setAlpha(.6f);

		// position and scale
		this.setPosition(0f, MainActivity.getCameraHeight() - this.getHeight());
		// Hidden until display(). The first ScaleModifier also starts from 0.
		this.setScale(0f);
	}

	/**
	 * AchievementMessage. Display a banner at the bottom of the screen
	 * 
	 * @param pAchievementName
	 *            text to display
	 * @param pFont
	 *            Font of the text
	 * @param pAchievementImage
	 *            ResourceId of the achievement image
	 */
	public AchievementMessage(String pAchievementName, int pFont,
			int pAchievementImage) {
		this(pAchievementName, pFont, MainActivity.getInstance().getTexture(
				pAchievementImage));
	}

	public AchievementMessage(String pAchievementName, int pFont,
			int pAchievementImage, Text pAdditionnalText) {
		this(pAchievementName, pFont, MainActivity.getInstance().getTexture(
				pAchievementImage));

		// Centres the extra text under the main text. With txt at x 40 and width 100, an extra
		// text 60 wide lands at x 60, just below txt's bottom edge.
		this.attachChild(pAdditionnalText);
		pAdditionnalText.setPosition(
				txt.getX() + txt.getWidth() / 2f - pAdditionnalText.getWidth()
						/ 2f, txt.getY() + txt.getHeight());
	}

	public AchievementMessage(String pAchievementName, int pFont,
			int pAchievementImage, float pDelay) {
		this(pAchievementName, pFont, MainActivity.getInstance().getTexture(
				pAchievementImage));
		// Overrides the 1 second default after the delegated constructor has finished.
		mDelay = pDelay;
	}

	public AchievementMessage(String pAchievementName, int pFont,
			TiledTextureRegion pAchievementImage, float pDelay) {
		// Only the first tile (index 0) of the tiled region is shown.
		this(pAchievementName, pFont, pAchievementImage.getTextureRegion(0));
		mDelay = pDelay;
	}

	/**
	 * Display the message
	 */
	public void display() {
		// The sequence is a 0.6 s elastic scale from 0 to 1, then a hold of mDelay, then a 0.5 s
		// scale from 1 to 0, which is 2.1 s with the default delay. The listener's finish callback
		// fires once, after the last step. It requires the engine's current scene to be a
		// TuesdayScene.
		registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						((TuesdayScene) MainActivity.getInstance().getEngine()
								.getScene()).hideAchievementMessage();
						MainActivity.getInstance().addEntityToRemove(
								AchievementMessage.this);
					}
				}, new ScaleModifier(0.6f, 1f, 1f, 0f, 1f,
						EaseElasticOut.getInstance()), new DelayModifier(
						mDelay), new ScaleModifier(0.5f, 1f, 1f, 1f, 0f,
						EaseStrongOut.getInstance())));
	}

	/**
	 * Scales only the image. The text keeps the position it got at construction.
	 */
	public void setScaleImage(float pScale) {
		image.setScale(pScale);
	}

}
