// Stand-in for AndEngine (GLES2): a background showing a sprite (not attached to the scene); nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SpriteBackground extends Background {
    public SpriteBackground(final Sprite pSprite) {
        super(Color.BLACK);
    }
}
