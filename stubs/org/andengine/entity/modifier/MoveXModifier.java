// Stand-in for AndEngine (GLES2): moves an entity along x.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Unlike AndEngine, its sole constructor takes an ease argument, never a listener.
 */
public class MoveXModifier extends DurationEntityModifier {
    private final float mFromX;
    private final float mToX;

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        this.mFromX = pFromX;
        this.mToX = pToX;
    }

    @Override
    protected void onSetValues(final Entity pEntity, final float pPercentage) {
        pEntity.setX(value(this.mFromX, this.mToX, pPercentage));
    }
}
