// Stand-in for AndEngine (GLES2): "elastic out" ease: springs past 1 and oscillates down onto it.
package org.andengine.util.modifier.ease;

public class EaseElasticOut extends BaseEaseFunction {
    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    private EaseElasticOut() {
    }

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        final float p = 0.3f;
        return (float) (Math.pow(2, -10 * t) * Math.sin((t - p / 4) * (2 * Math.PI) / p) + 1);
    }
}
