// Stand-in for AndEngine (GLES2): a texture region cut into equal tiles; getWidth()/getHeight() are one tile's size.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    ITextureRegion getTextureRegion(int pTileIndex);

    float getWidth(int pTileIndex);

    float getHeight(int pTileIndex);
}
