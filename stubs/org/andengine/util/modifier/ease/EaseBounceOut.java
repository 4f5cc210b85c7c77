// Stand-in for AndEngine (GLES2): "bounce out" ease: reaches 1 and bounces on it.
package org.andengine.util.modifier.ease;

public class EaseBounceOut extends BaseEaseFunction {
    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    private EaseBounceOut() {
    }

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(float t) {
        if (t < 1 / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2 / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        } else {
            t -= 2.625f / 2.75f;
            return 7.5625f * t * t + 0.984375f;
        }
    }
}
