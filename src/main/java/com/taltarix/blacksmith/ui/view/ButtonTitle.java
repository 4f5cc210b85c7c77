/*
 * Title-screen button made of a background sprite and a caption in the title font. The caption is
 * centered horizontally and offset by one twentieth of the button height, and clicks go to the
 * caller's listener.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;

public class ButtonTitle extends ButtonSprite {

    public ButtonTitle(float pX, float pY, String pText, OnClickListener pOnClickListener) {
        super(pX, pY, MainActivity.getInstance().getTexture(Textures.TITLE_TEXT_LABEL.getTextureId()), MainActivity
                .getInstance().getVertexBufferObjectManager(), pOnClickListener);
        Text buttonText = new Text(0, 0, MainActivity.getInstance()
                .getFont(Fonts.TITLE.getTextureId()), pText, MainActivity.getInstance()
                .getVertexBufferObjectManager());

        this.attachChild(buttonText);
        // Positioned after creation from the measured text width, so captions of any length stay
        // horizontally centered.
        buttonText.setPosition(getWidth() * 1 / 2 - buttonText.getWidth() * 1 / 2, getHeight() * 1 / 20);
    }
}
