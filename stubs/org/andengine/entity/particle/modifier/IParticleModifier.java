// Stand-in for AndEngine (GLES2): the type of a particle modifier (changes a particle over its life).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public interface IParticleModifier<T extends IEntity> {
}
