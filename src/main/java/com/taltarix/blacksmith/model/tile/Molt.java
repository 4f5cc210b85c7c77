/*
 * A tile whose type selects a texture from the block starting at TILE_CULIN_01. The type is handed
 * to the superclass in the position the other tiles use for the level. It combines with any
 * Mineral, whatever that Mineral's level. generateParticules attaches a short cloud burst as a
 * child and schedules its cleanup 1.5 s later.
 */
package com.taltarix.blacksmith.model.tile;

import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Molt extends Tile {

	public Molt(int pLine, int pColumn, int pType) {
		super(pLine, pColumn, pType, getTexture(pType));
	}

	
	
	public static ITextureRegion getTexture(int pType){
		// Type 1 maps to TILE_CULIN_01, and type 2 maps to the next texture id.
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_CULIN_01.getTextureId() - 1  + pType);
	}



	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return ((pTile instanceof Mineral));
	}
	
	
	
	@Override
	public int getValueForSave() {
		return getLevel();
	}



	public void generateParticules() {

		// Particles spawn on a circle of radius one third of the tile's width around its centre,
		// at 40 to 80 per second, with at most 8 alive at once.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
										new CircleOutlineParticleEmitter(getWidth() / 2, getHeight() / 2, getWidth() / 3),
										40, 
										80, 
										8, 
										BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_CLOUD.getTextureId()), 
										MainActivity.getInstance().getVertexBufferObjectManager());
		
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0.1f, 0.5f, 0.01f, 0.05f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-30, 30, -50, -80));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
 		
 		
		// Each particle shrinks from 2.5 to 1.5 over its first second and rotates from 0 to 80
		// degrees by 0.3 s, then again from 0 to 80 by 1 s. It fades in to 0.5 alpha by 0.4 s and
		// back to 0 between 0.5 and 0.8 s.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 2.5f, 1.5f));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 0.3f, 0, 80.0f));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.3f, 1, 0, 80.0f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 0.4f, 0, 0.5f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.5f, 0.8f, 0.5f, 0));
		
		attachChild(particleSystem);
		
		// A one-shot 1.5 s timer that fires after every modifier has ended; it unregisters itself,
		// detaches the system and queues it for removal.
		registerUpdateHandler(new TimerHandler(1.5f, false,
				new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						unregisterUpdateHandler(pTimerHandler);
						detachChild(particleSystem);
						MainActivity.getInstance().addEntityToRemove(particleSystem);
					}
				}));
	}

}
