// Stand-in for AndEngine (GLES2): a texture; only its size, options and loaded flag, no pixels.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    TextureOptions getTextureOptions();

    /** Marks the texture loaded; no pixels are uploaded. */
    void load();

    boolean isLoaded();
}
