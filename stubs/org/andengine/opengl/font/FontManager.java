// Stand-in for AndEngine (GLES2): keeps the fonts loaded through it.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    private final List<Font> mFontsLoaded = new ArrayList<Font>();

    public FontManager() {
    }

    public void loadFont(final Font pFont) {
        if (!this.mFontsLoaded.contains(pFont)) {
            this.mFontsLoaded.add(pFont);
        }
    }

    public List<Font> getFontsLoaded() {
        return this.mFontsLoaded;
    }
}
