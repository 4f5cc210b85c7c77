// Stand-in for AndEngine (GLES2): the engine's font manager; fonts need no loading here, so it keeps nothing.
package org.andengine.opengl.font;

public class FontManager {
    public void loadFont(final Font pFont) {
    }
}
