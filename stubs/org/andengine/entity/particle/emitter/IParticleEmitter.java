// Stand-in for AndEngine (GLES2): the type of a particle emitter (where particles would appear).
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
