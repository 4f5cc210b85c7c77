// Stand-in for AndEngine (GLES2): rotates an entity by an angle relative to its rotation when the run starts.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationByModifier extends DurationEntityModifier {
    private final float mRotation;
    private float mFromRotation;

    public RotationByModifier(final float pDuration, final float pRotation) {
        super(pDuration, null);
        this.mRotation = pRotation;
    }

    @Override
    protected void onSetInitialValues(final Entity pEntity) {
        this.mFromRotation = pEntity.getRotation();
    }

    @Override
    protected void onSetValues(final Entity pEntity, final float pPercentage) {
        pEntity.setRotation(value(this.mFromRotation, this.mFromRotation + this.mRotation, pPercentage));
    }
}
