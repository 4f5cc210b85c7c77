// Stand-in for AndEngine (GLES2): "exponential out" ease: fast start, exponential slow-down towards 1.
package org.andengine.util.modifier.ease;

public class EaseExponentialOut extends BaseEaseFunction {
    private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

    private EaseExponentialOut() {
    }

    public static EaseExponentialOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        return (float) (1 - Math.pow(2, -10 * t));
    }
}
