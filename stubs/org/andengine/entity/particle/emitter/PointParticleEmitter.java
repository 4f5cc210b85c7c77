// Stand-in for AndEngine (GLES2): a particle emitter at a point; holds its position.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
    private final float mX;
    private final float mY;

    public PointParticleEmitter(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }
}
