// Stand-in for AndEngine (GLES2): what the ease curves share: exactly 0 at the start and exactly 1 at the end.
package org.andengine.util.modifier.ease;

abstract class BaseEaseFunction implements IEaseFunction {
    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
            return 1;
        }
        if (pSecondsElapsed <= 0) {
            return 0;
        }
        return this.getValue(pSecondsElapsed / pDuration);
    }

    /** The curve at t, the elapsed fraction of the duration (0 < t < 1). */
    abstract float getValue(float t);
}
