// Stand-in for AndEngine (GLES2): "strong out" ease (quintic): fast start, strong slow-down towards 1.
package org.andengine.util.modifier.ease;

public class EaseStrongOut extends BaseEaseFunction {
    private static final EaseStrongOut INSTANCE = new EaseStrongOut();

    private EaseStrongOut() {
    }

    public static EaseStrongOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        final float u = 1 - t;
        return 1 - u * u * u * u * u;
    }
}
