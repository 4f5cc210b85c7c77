// Stand-in for AndEngine (GLES2): "back out" ease: overshoots slightly above 1, then settles on 1.
package org.andengine.util.modifier.ease;

public class EaseBackOut extends BaseEaseFunction {
    private static final EaseBackOut INSTANCE = new EaseBackOut();

    private EaseBackOut() {
    }

    public static EaseBackOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        final float s = 1.70158f;
        final float u = t - 1;
        return u * u * ((s + 1) * u + s) + 1;
    }
}
