/*
 * A tile with both a type and a level, textured from blocks of five textures per type. It combines
 * with any other Part regardless of type or level. Its save value packs type and level into one
 * int. generateParticules attaches a 1.5 s burst whose tint follows the player's FUSION skill
 * level and removes that burst on a timer.
 */
package com.taltarix.blacksmith.model.tile;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Part extends Tile {

	
	
	public Part(int pLine, int pColumn, int pLevel, int pType) {
		super(pLine, pColumn, pLevel, pType, getTexture(pType, pLevel));
	}


	

	public static ITextureRegion getTexture(int pType, int pLevel){
		// Each type owns five consecutive ids from TILE_PART_01_LEVEL_01, so type 2 at level 3
		// gives base + 5 + 2 = base + 7. A level above 5 reaches into the next type's block.
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_PART_01_LEVEL_01.getTextureId() + (pType - 1) * 5 + (pLevel - 1));
	}
	
	
	
	
	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return (pTile instanceof Part);
	}
	
	
	
	@Override
	public int getValueForSave() {
		// Type times ten plus level, so type 2 at level 3 saves as 23.
		return getType() * 10 + getLevel();
	}

	
	
	public void generateParticules() {

		// Particles spawn at a single point a third of the way into the tile, at 20 to 40 per
		// second, with at most 8 alive.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(
										new PointParticleEmitter(getWidth() / 3, getHeight() / 3),
										20, 
										40, 
										8, 
										BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_CLOUD.getTextureId()), 
										MainActivity.getInstance().getVertexBufferObjectManager());
		
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0.9f, 0.9f, 0.9f, 0.9f));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-80, 80, 80, -80));
		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));
		
		
		// Each particle grows to scale 1.8 by 0.3 s and shrinks to 0 by 1.5 s, while fading from
		// alpha 1 to 0.6.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 0.3f, 0, 1.8f));
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.3f, 1.5f, 1.8f, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 1, 0, 180.0f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0.3f, 1.5f, 1, 0.6f));
		
		// Each branch starts from its own red, green and blue values and reaches white (1, 1, 1)
		// at 1 s. Any level other than 0 or 1 takes the last tint (0.9, 0.5, 0.8).
		if(Player.getInstance().getSkillLevel(Skills.FUSION) == 0){
			//RED
			particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1, 1, 1, 0.5f, 1, 0.3f, 1));			
		}else if(Player.getInstance().getSkillLevel(Skills.FUSION) == 1){
			//BLUE
			particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1, 0.3f, 1, 0.6f, 1, 1, 1));			
		}else{
			particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1, 0.9f, 1, 0.5f, 1, 0.8f, 1));
		}
		
		attachChild(particleSystem);
		
		// The 1.5 s timer matches the end of the longest scale and alpha modifiers before the
		// system is detached and queued for removal.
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
	
	
	@Override
	public int getType(){
		return mType;
	}

	
	
	@Override
	public void setType(int pType){
		mType = pType;
	}
}
