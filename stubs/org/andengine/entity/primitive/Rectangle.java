// Stand-in for AndEngine (GLES2): a plain coloured rectangle.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, null);
    }

    @Override
    protected void onUpdateVertices() {
    }

    /**
     * Null in this stub, whereas AndEngine returns the rectangle's vertex buffer object.
     */
    @Override
    public IVertexBufferObject getVertexBufferObject() {
        return null;
    }
}
