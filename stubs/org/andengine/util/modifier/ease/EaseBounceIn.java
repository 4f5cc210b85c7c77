// Stand-in for AndEngine (GLES2): "bounce in" ease: bounces on 0, then rises to 1 (mirror of bounce out).
package org.andengine.util.modifier.ease;

public class EaseBounceIn extends BaseEaseFunction {
    private static final EaseBounceIn INSTANCE = new EaseBounceIn();

    private EaseBounceIn() {
    }

    public static EaseBounceIn getInstance() {
        return INSTANCE;
    }

    @Override
    float getValue(final float t) {
        return 1 - EaseBounceOut.getInstance().getValue(1 - t);
    }
}
