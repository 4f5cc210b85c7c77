// Stand-in for AndEngine (GLES2): a particle emitter on a circle outline; inert.
package org.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter implements IParticleEmitter {
    public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
    }
}
