// Stand-in for AndEngine (GLES2): would rotate particles between two angles over a time span; inert.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class RotationParticleModifier<T extends IEntity> implements IParticleModifier<T> {
    public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromRotation, final float pToRotation) {
    }
}
