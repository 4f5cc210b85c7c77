// Stand-in for AndEngine (GLES2): would give particles a starting rotation in a range; inert.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
    }
}
