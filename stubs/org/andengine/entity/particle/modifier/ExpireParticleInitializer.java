// Stand-in for AndEngine (GLES2): gives particles a lifetime (an initializer, kept in the modifier package as the game imports it).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
    private final float mLifeTime;

    public ExpireParticleInitializer(final float pLifeTime) {
        this.mLifeTime = pLifeTime;
    }
}
