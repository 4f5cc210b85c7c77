// Stand-in for AndEngine (GLES2): the engine's texture manager; textures keep no pixels, so loading does nothing.
package org.andengine.opengl.texture;

public class TextureManager {
    public void loadTexture(final ITexture pTexture) {
    }
}
