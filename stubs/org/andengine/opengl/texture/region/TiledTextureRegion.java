// Stand-in for AndEngine (GLES2): a region cut into columns x rows equal tiles (tile = image size / columns, rows).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture mTexture;
    private final TextureRegion[] mTiles;

    public TiledTextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
        this.mTexture = pTexture;
        final int columns = Math.max(1, pTileColumns);
        final int rows = Math.max(1, pTileRows);
        final float tileWidth = pWidth / columns;
        final float tileHeight = pHeight / rows;
        this.mTiles = new TextureRegion[columns * rows];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                this.mTiles[row * columns + column] = new TextureRegion(pTexture, pTextureX + column * tileWidth, pTextureY + row * tileHeight, tileWidth, tileHeight);
            }
        }
    }

    @Override
    public int getTileCount() {
        return this.mTiles.length;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return this.mTiles[pTileIndex];
    }

    @Override
    public float getWidth(final int pTileIndex) {
        return this.mTiles[pTileIndex].getWidth();
    }

    @Override
    public float getHeight(final int pTileIndex) {
        return this.mTiles[pTileIndex].getHeight();
    }

    @Override
    public float getWidth() {
        return this.mTiles[0].getWidth();
    }

    @Override
    public float getHeight() {
        return this.mTiles[0].getHeight();
    }

    @Override
    public ITexture getTexture() {
        return this.mTexture;
    }
}
