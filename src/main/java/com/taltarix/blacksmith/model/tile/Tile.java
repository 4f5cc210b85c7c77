/*
 * Abstract board piece drawn as an AndEngine sprite that holds its board line and column, its
 * level and its type, and plays its animations through entity modifiers. Animations that end an
 * entity's life queue that entity with MainActivity.addEntityToRemove from a modifier-finished
 * listener. The can-select and roll-over loops keep their modifier in a field so the matching stop
 * method can unregister it. Starting either loop again overwrites the field, so only the latest
 * loop can then be stopped. Subclasses supply the save encoding and the rule for which tiles
 * combine.
 */
package com.taltarix.blacksmith.model.tile;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public abstract class Tile extends Sprite
{
	public boolean canBeMoved = false;
	
	// Looping modifiers kept so they can be stopped later.
	private LoopEntityModifier canSelectionModifier;
	private LoopEntityModifier rollOverModifier;
	
	/*
	 * 
	 * ATTRIBUTES
	 * 
	 */
	protected int mType;
	/* Position */
	private int mBoardLine;
	private int mBoardColumn;
	/* Power */
	private int mLevel;
	
	
	/*
	 * 
	 * CONSTRUCTOR
	 * 
	 */
	public Tile(int pLine, int pColumn, int pLevel,
			 ITextureRegion pTexture) {
		// The sprite starts at 0,0; callers place it on screen afterwards, as
		// Weapon.displayAppearsAnimation does from the board line and column.
		super(0, 0, pTexture, MainActivity.getInstance().getVertexBufferObjectManager());
		mBoardLine = pLine;
		mBoardColumn = pColumn;
		mLevel = pLevel;
	}
	
	/**
	 * Only this constructor and setType assign mType; the four-argument constructor leaves it at
	 * 0.
	 */
	public Tile(int pLine, int pColumn, int pLevel, int pType,
			 ITextureRegion pTexture) {
		this(pLine, pColumn, pLevel, pTexture);
		mType = pType;
	}
	
	/*
	 * 
	 * METHODS
	 * 
	 */	
	public void displayAddToBoard() {
		// The parallel wrapper holds a single child, so the effect is a 0.4 s bounce from half
		// size to full size; its listener does nothing.
		this.registerEntityModifier(new ParallelEntityModifier(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
		}, new ScaleModifier(0.4f, 0.5f, 1.0f, EaseBounceOut.getInstance())));
	}
	

	public void displayCanCancelAnimation() {
		// The inner loop runs the 0.3 s alpha and scale pulse three times, then a 2 s pause
		// follows. The outer loop repeats this forever, and no reference is kept, so neither stop
		// method can end it.
		registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.3f, 0.6f, 1.0f, EaseBounceIn.getInstance()), 
				new ScaleModifier(0.3f, 0.6f, 1.0f, EaseBounceOut.getInstance())), 3),
				new DelayModifier(2f))));
	}
	
	public void blinkAnimation(float pDelay) {
		// create the blink		
		Sprite blink = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.TILE_BLINK.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		// The blink is a child sprite placed at the tile's own origin, and it stays invisible
		// until its delay has passed.
		attachChild(blink);
		blink.setAlpha(0);
		// The sequence waits pDelay, snaps alpha to 1 and the color to black in about 0.02 s, and
		// brings the color back to white over 0.1 s. It then fades out over 0.1 s and queues the
		// overlay for removal, about pDelay + 0.22 s after the call.
		blink.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier,
					IEntity pItem) { 
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(blink));
			}
		}, new DelayModifier(pDelay), new AlphaModifier(0.01f, 0.0f, 1.0f),new ColorModifier(0.01f, Color.WHITE, Color.BLACK), new ColorModifier(0.1f, Color.BLACK, Color.WHITE),  new AlphaModifier(0.1f, 1.0f,0.0f)));
	}
	
	public void canSelectAnimation() {
		// Each call draws its own delay. A parallel modifier lasts as long as its longest child,
		// so each loop pass takes roughly 10 to 20 s, with the 0.6 s bounce at the start.
		float delay = Utils.randomRange(10, 20);
		canSelectionModifier = new LoopEntityModifier(new ParallelEntityModifier(			
				new ScaleModifier(0.6f, 1.2f, 1.0f, EaseBounceOut.getInstance()),
				new MoveYModifier(0.6f, this.getY() - this.getHeight() / 3, this.getY(), EaseBounceOut.getInstance()),
				new DelayModifier(delay)));
		this.registerEntityModifier(canSelectionModifier);
	}
	
	public void stopCanSelectAnimation() {
		// The null check lets a stop call come before any start.
		if(canSelectionModifier != null)
			 this.unregisterEntityModifier(canSelectionModifier);
	}
	
	public void rollOverAnimation() {
		// The loop repeats a 0.6 s bounce from 0.8 to full scale with no pause, until
		// stopRollOverAnimation unregisters it.
		rollOverModifier = new LoopEntityModifier(new ParallelEntityModifier(			
				new ScaleModifier(0.6f, 0.8f, 1.0f, EaseBounceOut.getInstance())));
		this.registerEntityModifier(rollOverModifier);
	}
	
	public void stopRollOverAnimation() {
		if(rollOverModifier != null)
			 this.unregisterEntityModifier(rollOverModifier);
	}
	
	public void goAway() {
		// Waits 0.5 s, slides to y = -100 over 1 s, and then queues the tile itself for removal.
		this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(Tile.this));
			}
		}, new DelayModifier(0.5f), new MoveYModifier(1.0f, this.getY(), -100, EaseExponentialOut.getInstance())));
	}
	
	public void generateParticules(final int nbConsecutiveFusion) {
		// Lifetime and size grow with the fusion count. Three fusions give 0.6 s and size 3, at
		// most 15 particles. Purification level 1 raises these to 0.72 and 3.6, and any other
		// non-zero level to 0.9 and 4.5. Zero fusions give zero lifetime and no particles.
		float lifetime = 0.2f * nbConsecutiveFusion;
		float particle_size = 1.0f * nbConsecutiveFusion;

		// The emitter is centred on the tile with a radius of two thirds of its width, at 90 to
		// 100 particles per second, capped at five per fusion.
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new CircleParticleEmitter(this.getWidth()/2, this.getHeight() / 2, this.getWidth() * 2 / 3), 90, 100, nbConsecutiveFusion * 5, BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_FIRE.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// Additive blending, so overlapping particles brighten.
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
				GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		particleSystem.addParticleInitializer(new VelocityParticleInitializer(-120, 120, -120, 120));
		

		// Level 0 and level 1 each get their own color ramp; every other level, negative ones
		// included, takes the last branch.
		if(Player.getInstance().getSkillLevel(Skills.PURIFICATION) == 0) {
			// Red stays at 1 and blue at 0 while green falls from 1 to 0, so particles shift from
			// yellow to red.
			particleSystem.addParticleModifier(new ColorParticleModifier(0,
					lifetime, 1, 1, 1, 0,
					0, 0));
		} else if(Player.getInstance().getSkillLevel(Skills.PURIFICATION) == 1) {
			lifetime *= 1.2f;
			particle_size *= 1.2f;
			particleSystem.addParticleModifier(new ColorParticleModifier(0,
					lifetime, 0.2f, 0,
					0.3f, 0.2f,
					0.5f, 1f));
		} else {
			lifetime *= 1.5f;
			particle_size *= 1.5f;
			particleSystem.addParticleModifier(new ColorParticleModifier(0,
					lifetime, 0.4f, 0.3f,
					0.3f, 0f,
					0.4f, 1f));
		}
		// This must come after the skill branch, because the branch multiplies lifetime and
		// particle_size that the modifiers below use.
		particleSystem.addParticleModifier(new ScaleParticleModifier(0, lifetime,
				particle_size, 0));
		// The particles fade in over the first half of their lifetime and down to 0.1 alpha over
		// the second half.
		particleSystem
				.addParticleModifier(new AlphaParticleModifier(0, lifetime / 2, 0, 1));
		particleSystem
		.addParticleModifier(new AlphaParticleModifier(lifetime / 2, lifetime, 1, 0.1f));

		this.attachChild(particleSystem);
		// A one-shot one-second timer removes the system whatever the lifetime is. For example,
		// seven fusions give a 1.4 s lifetime, but the system still goes after one second.
		this.registerUpdateHandler(new TimerHandler(1,false, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler unregisters itself so it does not stay on the tile.
				Tile.this.unregisterUpdateHandler(pTimerHandler);
				Tile.this.detachChild(particleSystem);
				MainActivity.getInstance().addEntityToRemove(particleSystem);
			}
		}));

	}
	
	/*
	 * 
	 * GETTERS AND SETTERS
	 * 
	 */
	public void setLevel(int l) {
		mLevel = l;
	}
	
	public int getLevel() {
		return mLevel;
	}
	
	public void setBoardLine(int l) {
		mBoardLine = l;
	}

	public int getBoardLine() {
		return mBoardLine;
	}
	
	public void setBoardColumn(int c) {
		mBoardColumn = c;
	}

	public int getBoardColumn() {
		return mBoardColumn;
	}
	
	public int getType() {
		return mType;
	}
	
	public void setType(int pType) {
		this.mType = pType;
	}
	
	/**
	 * Weapon packs its type, unique variant and note into this value.
	 */
	public abstract int getValueForSave();
	
	public void displayGameOverAnimation(float delay) {
		// After the delay, the tile moves in 0.5 s with a back-in ease to the camera height plus
		// its own height, so its top edge passes the bottom of the view. It is then queued for
		// removal.
		this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(Tile.this));
			}
		}, new DelayModifier(delay), new MoveYModifier(0.5f, this.getY(), MainActivity.getCameraHeight() + this.getHeight(), EaseBackIn.getInstance())));
	}

	/**
	 * Weapon always returns false here.
	 */
	public abstract boolean canBeCombinedWith(Tile pTile);	
}
