// Stand-in for AndEngine (GLES2): a rectangle of a texture; only its size and the asset it was made from are kept.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private final float mWidth;
    private final float mHeight;
    private String mAssetPath;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    /** The asset file this region was made from (set by BitmapTextureAtlasTextureRegionFactory), or null. */
    public String getAssetPath() {
        return this.mAssetPath;
    }

    public void setAssetPath(final String pAssetPath) {
        this.mAssetPath = pAssetPath;
    }
}
