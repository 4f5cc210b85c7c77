// Stand-in for AndEngine (GLES2): an easing curve; maps elapsed/duration to a progress (0 at start, exactly 1 at the end).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
