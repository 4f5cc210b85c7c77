// Stand-in for AndEngine (GLES2): a ScrollDetector fed with the touch events of a whole scene.
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {
    public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        super(pScrollDetectorListener);
    }
}
