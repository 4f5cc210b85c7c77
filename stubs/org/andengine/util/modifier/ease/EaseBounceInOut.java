// Stand-in for AndEngine (GLES2): "bounce in-out" ease: bounce in for the first half, bounce out for the second.
package org.andengine.util.modifier.ease;

public class EaseBounceInOut extends BaseEaseFunction {
    private static final EaseBounceInOut INSTANCE = new EaseBounceInOut();

    private EaseBounceInOut() {
    }

    public static EaseBounceInOut getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        if (t < 0.5f) {
            return 0.5f * EaseBounceIn.getInstance().getValue(t * 2);
        }
        return 0.5f * EaseBounceOut.getInstance().getValue(t * 2 - 1) + 0.5f;
    }
}
