// Stand-in for AndEngine (GLES2): a region cut into equal tiles; the game never builds one, so its tile getters are only declared.
package org.andengine.opengl.texture.region;

public abstract class TiledTextureRegion implements ITiledTextureRegion {
    public abstract ITextureRegion getTextureRegion(int pTileIndex);

    public abstract float getWidth(int pTileIndex);

    public abstract float getHeight(int pTileIndex);
}
