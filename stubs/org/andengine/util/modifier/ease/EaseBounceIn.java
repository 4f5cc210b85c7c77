// Stand-in for AndEngine (GLES2): "bounce in" ease: bounces on 0, then rises to 1 (mirror of bounce out).
package org.andengine.util.modifier.ease;

public class EaseBounceIn implements IEaseFunction {
    private static EaseBounceIn INSTANCE;

    private EaseBounceIn() {
    }

    public static EaseBounceIn getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new EaseBounceIn();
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
        return 1 - EaseBounceOut.getValue(1 - t);
    }
}
