// Stand-in for AndEngine (GLES2): "back out" ease: overshoots slightly above 1, then settles on 1.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
    private static EaseBackOut INSTANCE;

    private EaseBackOut() {
    }

    public static EaseBackOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBackOut();
        }
        return INSTANCE;
    }

    @Override
    public float getPercentage(final float pSecondsElapsed, final float pDuration) {
        if (pDuration <= 0 || pSecondsElapsed >= pDuration) {
            return 1;
        }
        if (pSecondsElapsed <= 0) {
            return 0;
        }
        return getValue(pSecondsElapsed / pDuration);
    }

    static float getValue(final float t) {
        final float s = 1.70158f;
        final float u = t - 1;
        return u * u * ((s + 1) * u + s) + 1;
    }
}
