/*
 * A TButtonSprite with a Text child centred on it. The text is created at the button's own
 * position, then attached and moved to local coordinates that centre it. setText re-centres it
 * only horizontally, so a Y set through setTextYpos is kept.
 */
package com.taltarix.tuesdayengine.ui.button;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ButtonText extends TButtonSprite {
	/**
	 * Character capacity the shorter constructor passes to Text.
	 */
	private static int MAX_CHAR = 20;

	private Text buttonText = null;
	protected Font font = null;
	
	public ButtonText(float pX, float pY, ITextureRegion pNormalTextureRegion, String pText, Font pFont, int pNumberChar, ButtonSprite.OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pOnClickListener);
		
		font = pFont;
		buttonText = new Text(this.getX(), this.getY(), pFont, pText, pNumberChar, MainActivity.getInstance().getVertexBufferObjectManager());
		this.attachChild(buttonText);
		buttonText.setPosition(getTextXpos(), getTextYpos());
	}
	
	public ButtonText(float pX, float pY, ITextureRegion pNormalTextureRegion, String pText, Font pFont, ButtonSprite.OnClickListener pOnClickListener) {
		this(pX, pY, pNormalTextureRegion, pText, pFont, MAX_CHAR, pOnClickListener);
	}

	public void setText(String pText) {
		buttonText.setText(pText);
		// Text width changes with its content, so X is recomputed after setting it.
		buttonText.setPosition(getTextXpos(), buttonText.getY());	// To center horizontaly the text
	}
	
	/**
	 * Child coordinates are local, so a button 200 wide with text 80 wide gives 60.
	 */
	private float getTextXpos() {
		return (this.getWidth() - buttonText.getWidth()) / 2;
	}
	
	public float getTextYpos() {
		return (this.getHeight() - buttonText.getHeight()) / 2;
	}
	
	public void setTextYpos(float pPos) {
		buttonText.setY(pPos);
	}
}
