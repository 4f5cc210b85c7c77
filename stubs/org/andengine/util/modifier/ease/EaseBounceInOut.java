// Stand-in for AndEngine (GLES2): "bounce in-out" ease: bounce in for the first half, bounce out for the second.
package org.andengine.util.modifier.ease;

public class EaseBounceInOut implements IEaseFunction {
    private static EaseBounceInOut INSTANCE;

    private EaseBounceInOut() {
    }

    public static EaseBounceInOut getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBounceInOut();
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
        if (t < 0.5f) {
            return 0.5f * EaseBounceIn.getValue(t * 2);
        }
        return 0.5f * EaseBounceOut.getValue(t * 2 - 1) + 0.5f;
    }
}
