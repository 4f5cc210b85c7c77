/*
 * Extends the engine's ButtonSprite so that touches are handled only when the button is in a
 * SimpleTuesdayScene, in a TuesdayScene with no popup shown, or directly inside a Popup. On an up
 * event it plays a short scale animation and, in toggle mode, flips the toggle state. It always
 * returns false, so the touch still reaches other touch areas.
 */
package com.taltarix.tuesdayengine.ui.button;

import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.SimpleTuesdayScene;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Popup;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TButtonSprite extends ButtonSprite {
	private boolean toggle = false;
	private boolean toggleOn = false;

	public TButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, MainActivity.getInstance().getVertexBufferObjectManager(), pOnClickListener);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// While a TuesdayScene shows a popup, only buttons whose direct parent is the Popup pass
		// this test. Buttons elsewhere in that scene get no click handling at all.
		if (Utils.getParentScene(this) instanceof SimpleTuesdayScene
				|| (Utils.getParentScene(this) instanceof TuesdayScene && !((TuesdayScene) Utils.getParentScene(this)).isPopupDisplayed())
				|| getParent() instanceof Popup) {
			super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			if (pSceneTouchEvent.isActionUp()) {
				// The button scales from 0.9 back to full size over 0.2 s on release.
				this.registerEntityModifier(new ScaleModifier(0.2f, 0.9f, 1f));
				if (this.toggle) {
					setToggleOn(!toggleOn);
				}
			}
		}
		return false;
	}

	public void setToggle(boolean pToggle) {
		this.toggle = pToggle;
	}

	public boolean isToggle() {
		return this.toggle;
	}

	/**
	 * Uses the same tint rule as Button: 0.7 grey when off, full colour when on.
	 */
	public void setToggleOn(boolean pToggleOn) {
		if (!pToggleOn) {
			this.setColor(0.7f, 0.7f, 0.7f);
		} else {
			this.setColor(1f, 1f, 1f);
		}

		this.toggleOn = pToggleOn;
	}

	public boolean isToggleOn() {
		return this.toggleOn;
	}
}
