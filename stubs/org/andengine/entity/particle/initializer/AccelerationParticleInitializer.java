// Stand-in for AndEngine (GLES2): gives particles an acceleration (fixed or in a range); holds its values.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float mMinAccelerationX;
    private final float mMaxAccelerationX;
    private final float mMinAccelerationY;
    private final float mMaxAccelerationY;

    public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
        this(pAccelerationX, pAccelerationX, pAccelerationY, pAccelerationY);
    }

    public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
        this.mMinAccelerationX = pMinAccelerationX;
        this.mMaxAccelerationX = pMaxAccelerationX;
        this.mMinAccelerationY = pMinAccelerationY;
        this.mMaxAccelerationY = pMaxAccelerationY;
    }
}
