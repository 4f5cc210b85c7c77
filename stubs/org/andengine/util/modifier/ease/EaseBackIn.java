// Stand-in for AndEngine (GLES2): "back in" ease: pulls back slightly below 0, then accelerates to 1.
package org.andengine.util.modifier.ease;

public class EaseBackIn extends BaseEaseFunction {
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    private EaseBackIn() {
    }

    public static EaseBackIn getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        final float s = 1.70158f;
        return t * t * ((s + 1) * t - s);
    }
}
