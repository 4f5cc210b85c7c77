// Stand-in for AndEngine (GLES2): the type of a particle initializer (sets a particle up when it spawns).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
