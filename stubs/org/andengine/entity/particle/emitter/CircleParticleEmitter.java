// Stand-in for AndEngine (GLES2): a particle emitter on a filled circle; holds its centre and radius.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
    private final float mCenterX;
    private final float mCenterY;
    private final float mRadius;

    public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
        this.mRadius = pRadius;
    }
}
