// Stand-in for AndEngine (GLES2): an entity with a width and height (unscaled) that can be a touch area.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;

public abstract class RectangularShape extends Entity implements ITouchArea {
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight, final ShaderProgram pShaderProgram) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public void setWidth(final float pWidth) {
        this.mWidth = pWidth;
    }

    public void setHeight(final float pHeight) {
        this.mHeight = pHeight;
    }

    /** Nothing is drawn, so the blend function changes nothing. */
    public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
    }

    /** Whether the scene-coordinate boxes of both shapes overlap (see contains for the box). */
    public boolean collidesWith(final RectangularShape pOtherShape) {
        final float[] a = this.getSceneBox();
        final float[] b = pOtherShape.getSceneBox();
        return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
    }

    /**
     * Whether the point (scene coordinates) is inside the box: the position through the parent chain, the size
     * scaled by this shape's own scale about its centre (rotation and the ancestors' scale are ignored).
     */
    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] box = this.getSceneBox();
        return pX >= box[0] && pX <= box[2] && pY >= box[1] && pY <= box[3];
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    protected abstract void onUpdateVertices();

    public abstract IVertexBufferObject getVertexBufferObject();

    /** left, top, right, bottom in scene coordinates. */
    private float[] getSceneBox() {
        final float[] origin = this.convertLocalToSceneCoordinates(0, 0);
        final float width = this.getWidth();
        final float height = this.getHeight();
        final float scaledWidth = width * Math.abs(this.getScaleX());
        final float scaledHeight = height * Math.abs(this.getScaleY());
        final float left = origin[0] + (width - scaledWidth) / 2;
        final float top = origin[1] + (height - scaledHeight) / 2;
        return new float[] { left, top, left + scaledWidth, top + scaledHeight };
    }
}
