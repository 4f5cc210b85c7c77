// Stand-in for AndEngine (GLES2): a shape showing a texture region; it starts at the region's size (0x0 for null).
package org.andengine.entity.sprite;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        // A null region gives a 0x0 sprite here, whereas AndEngine's Sprite reads the region's
        // size and fails on null.
        super(pX, pY, pTextureRegion == null ? 0 : pTextureRegion.getWidth(), pTextureRegion == null ? 0 : pTextureRegion.getHeight(), null);
        this.mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }

    @Override
    protected void onUpdateVertices() {
    }

    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return null;
    }
}
