// Stand-in for AndEngine (GLES2): would give particles a lifetime; inert (an initializer, kept in the modifier package as the game imports it).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    public ExpireParticleInitializer(final float pLifeTime) {
    }
}
