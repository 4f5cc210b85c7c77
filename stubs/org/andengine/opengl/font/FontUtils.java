// Stand-in for AndEngine (GLES2): text measuring helpers.
package org.andengine.opengl.font;

public class FontUtils {
    private FontUtils() {
    }

    /** Width of pText drawn on one line with pFont. */
    public static float measureText(final Font pFont, final CharSequence pText) {
        return pFont.measureText(pText);
    }
}
