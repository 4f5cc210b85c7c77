// Stand-in for AndEngine (GLES2): keeps the textures loaded through it; uploads nothing.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    private final List<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

    public TextureManager() {
    }

    public void loadTexture(final ITexture pTexture) {
        if (!this.mTexturesLoaded.contains(pTexture)) {
            this.mTexturesLoaded.add(pTexture);
        }
        pTexture.load();
    }

    public List<ITexture> getTexturesLoaded() {
        return this.mTexturesLoaded;
    }
}
