// Stand-in for AndEngine (GLES2): a sprite over a tiled region that shows one tile at a time; nothing animates.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private int mCurrentTileIndex;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /** Stops the (never running) animation on the given tile. */
    public void stopAnimation(final int pTileIndex) {
        this.mCurrentTileIndex = pTileIndex;
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }
}
