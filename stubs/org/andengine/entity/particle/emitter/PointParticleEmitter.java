// Stand-in for AndEngine (GLES2): a particle emitter at a point; inert.
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter implements IParticleEmitter {
    public PointParticleEmitter(final float pX, final float pY) {
    }
}
