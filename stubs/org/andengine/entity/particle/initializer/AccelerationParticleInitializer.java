// Stand-in for AndEngine (GLES2): would give particles an acceleration (fixed or in a range); inert.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
    }

    public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
    }
}
