// Stand-in for AndEngine (GLES2): a scene background colour; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    public Background(final Color pColor) {
    }
}
