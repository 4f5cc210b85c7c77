/*
 * Draws the label background sprite with a TITLE-font text child centered inside it.
 */
package com.taltarix.blacksmith.ui.text;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class LabelText extends Sprite {
	
	private final Text labelTxt;
	
	public LabelText(float pX, float pY, String pText) {
		super(pX, pY, MainActivity.getInstance().getTexture(Textures.LABEL.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		
		labelTxt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), pText, MainActivity.getInstance().getVertexBufferObjectManager());
        attachChild(labelTxt);
        // Centering subtracts the half sizes: a 200-wide label with 80-wide text puts the text at
        // x 60. The text is set only here, at construction.
        labelTxt.setPosition((getWidth()/2) - (labelTxt.getWidth()/2),(getHeight()/2)- (labelTxt.getHeight()/2));
	}
}
