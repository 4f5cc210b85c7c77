// Stand-in for AndEngine (GLES2): "back in" ease: pulls back slightly below 0, then accelerates to 1.
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
    private static EaseBackIn INSTANCE;

    private EaseBackIn() {
    }

    public static EaseBackIn getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBackIn();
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
        return t * t * ((s + 1) * t - s);
    }
}
