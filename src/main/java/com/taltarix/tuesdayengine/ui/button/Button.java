/*
 * A sprite button that tracks a pressed state from touch events and reports to a listener.
 * ACTION_DOWN selects it, a move keeps it selected, and an outside or cancel event clears it. An
 * up event on a selected button clears it and calls doAction. When toggle mode is on, every
 * release flips the toggle state, shown by tinting. The modifier builders only return animations
 * and never register them.
 */
package com.taltarix.tuesdayengine.ui.button;

import android.util.Log;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class Button extends Sprite {
	public static final int BUTTON_FRAME_RELEASED = 0;
	public static final int BUTTON_FRAME_PRESSED = 1;
	private boolean active = true;
	private boolean toggle = false;
	private boolean toggleOn = false;
	private boolean selected = false;
	private TextureRegion textureRegion = null;
	private TextureRegion pressedRegion = null;
	private IButtonListener listener;

	private static final int DEFAULT_WIDTH = 480;

	public interface IButtonListener {
		public void onButtonTouched(TouchEvent pSceneTouchEvent);
		public void doAction();
	}

	/**
	 * The single region serves as both the normal and the pressed region.
	 */
	public Button(float pX, float pY, TextureRegion pTextureRegion, IButtonListener pListener) {
		super(pX, pY, pTextureRegion, MainActivity.getInstance().getVertexBufferObjectManager());
		this.textureRegion = pTextureRegion;
		this.pressedRegion = pTextureRegion;
		this.listener = pListener;
	}
	
	public Button(float pX, float pY, TextureRegion pNormalTextureRegion, TextureRegion pPressedTextureRegion, IButtonListener pListener) {
		super(pX, pY, pNormalTextureRegion, MainActivity.getInstance().getVertexBufferObjectManager());
		this.textureRegion = pNormalTextureRegion;
		this.pressedRegion = pPressedTextureRegion;
		this.listener = pListener;
	}

	/**
	 * An inactive button returns false and leaves the event to other touch areas; an active one
	 * consumes every event. Outside and cancel call release() too, so a toggle button flips even
	 * though doAction is not called.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(!active)
			return false;
		
		switch (pSceneTouchEvent.getAction()) {			
			case TouchEvent.ACTION_MOVE:
				if(isSelected()) {
					press();
				}
				break;
				
			case TouchEvent.ACTION_DOWN:
				press();
				Log.d("New Button","onButtonTouched ACTION_DOWN");
				break;
				
			case TouchEvent.ACTION_OUTSIDE:
				// action cancelled
				Log.d("New Button","onButtonTouched ACTION_OUTSIDE");
				release();
				break;
				
			case TouchEvent.ACTION_CANCEL:
				// action cancelled
				Log.d("New Button","onButtonTouched ACTION_CANCEL");
				release();
				break;
				
			case TouchEvent.ACTION_UP:
				Log.d("New Button","onButtonTouched ACTION_UP");
				// Only a button pressed first is released and acts, so a finger dragged onto it
				// and lifted there does nothing.
				if(isSelected()) {
					release();
					listener.doAction();
				}
				
				break;
		}
		// Reached for every action an active button gets, including ones no case handles, so the
		// listener must be non-null.
		listener.onButtonTouched(pSceneTouchEvent);
		return true;
	}

	public void press() {
		selected = true;
	}

	public void release() {
		selected = false;
		
		if (toggle) {
			setToggleOn(!toggleOn);
		}
	}
	
	/**
	 * Half the width, as an offset inside the button, not a scene coordinate: a width of 200 gives
	 * 100 wherever the button sits.
	 */
	public float getCenterX() {
		return this.getWidth() / 2;
	}
	
	public float getCenterY() {
		return this.getHeight() / 2;
	}
	
	/**
	 * Moves Y by +5 over 0.05 s, then back to the captured Y over 0.1 s, with X held fixed.
	 */
	protected IEntityModifier getPressModifier() {
		float originalY = this.getY();
		return new SequenceEntityModifier(
		    	new MoveModifier(0.05f, 
		    					 this.getX(), this.getX(), // x
		    					 this.getY(), this.getY() + 5), // y
		    	new MoveModifier(0.1f, 
		    					 this.getX(), this.getX(), // x
		    					 this.getY() + 5, originalY)); // y
	}
	
	protected IEntityModifier getReleaseModifier() {
		return new SequenceEntityModifier(
		    	new ScaleModifier(0.05f, 1.1f, 1f));
	}
	
	/**
	 * Every step is built from the X captured now, so each step starts back at that X. The moves
	 * go to X+1, X-2, X+2 and X-2, then to initialX, 0.5 s in all.
	 */
	protected IEntityModifier cantSelectModifier() {
		float initialX = getX();
		float initialY = getY();
		return new SequenceEntityModifier(
							new MoveModifier(0.1f, 
				    				 this.getX(), this.getX() + 1, // x
				    				 this.getY(), this.getY()),
			    			new MoveModifier(0.1f, 
					    				 this.getX(), this.getX() - 2, // x
					    				 this.getY(), this.getY()),
					    	new MoveModifier(0.1f, 
								    		 this.getX(), this.getX() + 2, // x
								    		 this.getY(), this.getY()),
				    		new MoveModifier(0.1f, 
		    				 this.getX(), this.getX() - 2, // x
		    				 this.getY(), this.getY()),
							new MoveModifier(0.1f, 
			    					 this.getX(), initialX, // x
			    					 this.getY(), initialY));
	}
	
	/**
	 * Slides in from x = -480 to the given x at a fixed y over 0.7 s. It then scales to 1.1 and
	 * back to 1 over a further 0.3 s.
	 */
	protected IEntityModifier getAppearsFromLeftModifier(float x, float y)
	{
		return new SequenceEntityModifier(
						new MoveModifier(0.7f, 
										 -DEFAULT_WIDTH, x, 
										 y, y),
										 new ScaleModifier(0.2f, 1f, 1.1f),
										 new ScaleModifier(0.1f, 1.1f, 1f));
	}
	
	/**
	 * Inclusive box test on position and unscaled size, treating X and Y as the box's low corner.
	 * With X 100 and width 50, touch X values from 100 through 150 match.
	 */
	public boolean isTouch(TouchEvent pSceneTouchEvent)
	{
		if(pSceneTouchEvent.getX() >= this.getX() &&
				pSceneTouchEvent.getX() <= this.getX() + this.getWidth() &&
				pSceneTouchEvent.getY() >= this.getY() &&
				pSceneTouchEvent.getY() <= this.getY() + this.getHeight())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * A 0.5 grey tint marks the button inactive. disable() and enable() change only the flag and
	 * leave the colour as it is.
	 */
	public void setActive(boolean pActive) {
		active = pActive;
		
		if (!active) {
			this.setColor(0.5f, 0.5f, 0.5f);
		}
		else {
			this.setColor(1f, 1f, 1f);
		}
	}
	
	/**
	 * The int argument is ignored; this behaves the same as disable().
	 */
	public void disable(int pTextureRegion) {
		active = false;
	}
	
	public void disable() {
		active = false;
	}
	
	public void enable() {
		active = true;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}
	
	public boolean isToggle() {
		return toggle;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * Toggle off is drawn with a 0.7 grey tint and toggle on at full colour.
	 */
	public void setToggleOn(boolean toggleOn) {
		if (!toggleOn) {
			this.setColor(0.7f, 0.7f, 0.7f);
		}
		else {
			this.setColor(1f, 1f, 1f);
		}
		
		this.toggleOn = toggleOn;
	}
	
	public boolean isToggleOn() {
		return toggleOn;
	}
}
