// Stand-in for AndEngine (GLES2): a particle emitter on a filled circle; inert.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
    public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
    }
}
