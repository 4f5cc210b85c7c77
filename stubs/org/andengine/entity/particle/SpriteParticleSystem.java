// Stand-in for AndEngine (GLES2): a sprite particle system; an inert Entity that spawns nothing.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
    /**
     * Every argument is ignored here and no particle ever spawns, unlike AndEngine, which emits
     * sprites from the emitter at a bounded rate.
     */
    public SpriteParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(0, 0);
    }

    public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
    }

    public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
    }
}
