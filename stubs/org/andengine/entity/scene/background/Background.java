// Stand-in for AndEngine (GLES2): a scene background colour; only remembered.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    private final Color mColor;

    public Background(final Color pColor) {
        this.mColor = new Color(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }
}
