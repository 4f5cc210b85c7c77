/*
 * Displays a gold amount in the GOLD font, with a coin icon attached as a child just past the
 * right end of the text.
 */
package com.taltarix.blacksmith.ui.text;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class GoldText extends Text {
	
	private final Sprite coinSprite = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.COIN.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
	
	public GoldText(float pX, float pY, String pText) {
		// The 8 reserves room for at most 8 characters of text.
		super(pX, pY, MainActivity.getInstance().getFont(Fonts.GOLD.getTextureId()), pText, 8, MainActivity.getInstance().getVertexBufferObjectManager());
        attachChild(coinSprite);
        coinSprite.setPosition(getWidth() + coinSprite.getWidth()/10,0);
	}
	
	public void setText(CharSequence pText){
		super.setText(pText);
		// coinSprite is still null if setText runs before this class's field initializers, as
		// during the superclass constructor; after a text change the coin moves to the new text
		// width.
		if(coinSprite != null){
			coinSprite.setPosition(getWidth() + coinSprite.getWidth()/6,0);
		}
	}
	
}
