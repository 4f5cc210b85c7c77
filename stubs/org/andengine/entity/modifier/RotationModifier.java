// Stand-in for AndEngine (GLES2): rotates an entity from one angle to another (degrees).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Unlike AndEngine, no constructor here takes an ease function or listener.
 */
public class RotationModifier extends DurationEntityModifier {
    private final float mFromRotation;
    private final float mToRotation;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, null);
        this.mFromRotation = pFromRotation;
        this.mToRotation = pToRotation;
    }

    @Override
    protected void onSetValues(final Entity pEntity, final float pPercentage) {
        pEntity.setRotation(value(this.mFromRotation, this.mToRotation, pPercentage));
    }
}
