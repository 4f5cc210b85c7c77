// Stand-in for AndEngine (GLES2): a camera that would move smoothly; here a plain Camera.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
}
