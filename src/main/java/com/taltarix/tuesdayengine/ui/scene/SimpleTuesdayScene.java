/*
 * Base scene that keeps a list of its buttons so their touch areas can be switched off and on as a
 * group, and that reaches textures and fonts through the activity's texture manager. A button
 * enters the list in two ways: through addButton, which also registers its touch area, or when a
 * ButtonSprite is attached as a child, which does not register it.
 */
package com.taltarix.tuesdayengine.ui.scene;

import android.util.Log;

import com.taltarix.tuesdayengine.activity.MainActivity;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class SimpleTuesdayScene extends Scene {

    /**
     * A button given to addButton and then attached with attachChild is listed twice, and the
     * loops below then register or unregister it twice.
     */
    private ArrayList<Sprite> mListOfButtons = new ArrayList<Sprite>();

	public SimpleTuesdayScene() {
        super();
        this.clearTouchAreas();
	}

    public ITextureRegion getTexture(int pTextureId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getTexture(pTextureId);
    }

    public TiledTextureRegion getTiledTexture(int pTextureId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getTiledTexture(pTextureId);
    }

    public Font getFont(int pFontId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getFont(pFontId);
    }

    public void unRegisterButtons() {
        for (Sprite button : mListOfButtons) {
            // An exception on one button is logged and the loop goes on with the rest.
            try {
                this.unregisterTouchArea(button);
            } catch (Exception e) {
                Log.e("Pas de touch pour ce bouton", "hum...");
            }
        }
    }

    public void registerButtons() {
        for (Sprite button : mListOfButtons) {
            try {
                this.registerTouchArea(button);
            } catch (Exception e) {
                Log.e("Pas de touch pour ce bouton", "hum...");
            }
        }
    }

    public void addButton(ButtonSprite pNewButton) {
        mListOfButtons.add(pNewButton);
        registerTouchArea(pNewButton);
    }

    public void saveData() {};

    public void setSpriteBackground(Sprite pSpriteBackground) {
        // Centres the sprite horizontally on the camera: a 960-wide background with an 800-wide
        // camera sits at x = -80, y = 0.
        pSpriteBackground.setPosition(-(pSpriteBackground.getWidth()-MainActivity.getCameraWidth())/2, 0);
        this.setBackground(new SpriteBackground(pSpriteBackground));
    }

    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        super.attachChild(pEntity);
        // Attached buttons are tracked here but not registered as touch areas; addButton does
        // both.
        if (pEntity instanceof ButtonSprite) {
            mListOfButtons.add((ButtonSprite)pEntity);
        }
    }
}
