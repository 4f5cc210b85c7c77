/*
 * Weapon tile defined by a 1-based type, a note and an optional Unique variant. The note comes
 * from the tile level weighted against the player's popular level. Its tier from getRealLevel
 * selects both the texture block and the localized name. A weapon is built either from stored note
 * and unique values or from a board position, where the note is computed and the unique variant is
 * rolled. The class also builds short-lived display entities that the caller attaches and that
 * queue themselves for removal, and it packs its state into one int for saving.
 */
package com.taltarix.blacksmith.model.tile;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.weapons.Unique;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class Weapon extends Tile
{
	/**
	 * Weights for getNote. For level 10 and popular level 5, the note is (4*10 + 5*1) / 5 = 9,
	 * using integer division.
	 */
	private static int NOTE_QUALITY_WEIGHT = 4;
	private static int NOTE_PLAYER_WEIGHT = 1;
	
	/*
	 * 
	 * ATTRIBUTES
	 * 
	 */
	// Note liée à l'arme.
	public int note = 0;
	public String name = "";
	public Weapons weaponType;
	public Unique unique;
	
	/*
	 * 
	 * CONSTRUCTORS
	 * 
	 */
	public Weapon(int _note, int _type, int _unique) {
		// Weapon not placed on the board: line, column and level are placeholders.
		super(-1,-1, 0,_type, getTexture(_type, _note));
		// note must be set before getName, which reads it. Types are 1-based, so weaponType uses
		// _type - 1.
		note = _note;
		name = getName();
		weaponType = Weapons.values()[_type - 1];
		// A negative _unique means not unique; any other value indexes Unique.values() directly.
		if(_unique >= 0) {
			unique = Unique.values()[_unique];
		} else {
			unique = null;
		}
		initDisplay();
	}
	
	public Weapon(int pLine, int pColumn, int pLevel, int pType) {
		// The note is computed twice because the texture must be chosen before super, which has to
		// be the first statement.
		super(pLine, pColumn, pLevel, pType, getTexture(pType, getNote(pLevel)));
		note = getNote(pLevel);
		name = getName();
		weaponType = Weapons.values()[pType - 1];
		// A new board weapon rolls its unique variant at random each time it is built.
		unique = getUnique();
		initDisplay();
	}

	
	/*
	 * 
	 * METHODS
	 * 
	 */
	private void initDisplay() {
		displayParticules();
	}
	
	/**
	 * On détermine aléatoirement si l'arme est unique.
	 */
	private Unique getUnique() {
		// The roll falls in 0 to 100 and succeeds below the skill modifier plus the base percent.
		// For example, with a sum of 5, rolls 0 to 4 give a unique weapon.
		int random = Utils.randomRange(0, 100);
		
		if(random < Skills.UNIK.getModificator() + Constants.WEAPONS_UNIQUE_PERCENT) {
			// The index normally starts at 1, so Unique.values()[0] can only be rolled when
			// Utils.isTuesday() is true.
			int randomModTuesday = 1;
			
			if(Utils.isTuesday()) {
				randomModTuesday = 0;
			}
			
			return Unique.values()[Utils.randomRange(randomModTuesday, Unique.values().length - 1)];
		} 
		
		return null;
	}
	
	public boolean isUnique() {
		return unique != null;
	}
	
	public static ITextureRegion getTexture(int pType, int pNote) {
		// Texture ids form one block per tier, each block holding one entry per Weapons value,
		// with the type as a 1-based offset. If Weapons had 5 values, type 2 at tier 1 would map
		// to base id + 6.
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_WEAPON_01_1.getTextureId() - 1 + pType + getRealLevel(pNote) * Weapons.values().length);
	}
	
	public ITextureRegion getTexture() {
		return getTexture(getType(), note);
	}
	
	public static ITextureRegion getTextureFromRealNote(int pType, int pNote) {
		// Same layout, but pNote is used directly as the tier with no threshold lookup.
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_WEAPON_01_1.getTextureId() - 1 + pType + Weapons.values().length * pNote);
	}
	
	public static int getNote(int pLevel) {
		// Integer division rounds the weighted average down.
		return (NOTE_QUALITY_WEIGHT * pLevel + Player.getInstance().getPopularLevel() * NOTE_PLAYER_WEIGHT) / (NOTE_QUALITY_WEIGHT + NOTE_PLAYER_WEIGHT);
	}
	
	public int getNoteDisplayed() {
		// Only the shown number includes levelSup; the texture and name still use the stored note.
		if(isUnique()) {
			return note + unique.levelSup;
		}
		
		return note;
	}
	
	private String getName() {
		// The names array holds WEAPONS_NAMES_PER_WEAPON entries per type, indexed inside each
		// group by tier.
		String[] lNamesList = MainActivity.getInstance().getResources().getStringArray(R.array.weapon_names);
		int noteDecal = getRealLevel(note); 
		return lNamesList[(mType - 1) * Constants.WEAPONS_NAMES_PER_WEAPON + noteDecal];
	}
	public static int getRealLevel(int pNote) {
		// The tier is one more than the last index whose threshold the note strictly exceeds. With
		// thresholds {10, 20, 30}, note 25 gives 2, note 20 gives 1, and note 5 gives 0.
		int noteDecal = 0;		
		int nbNamesPerNotes = Constants.WEAPONS_NAMES_PER_NOTES.length;
		for(int i = 0; i < nbNamesPerNotes; i++) {
			if(pNote > Constants.WEAPONS_NAMES_PER_NOTES[i]) {
				noteDecal = i + 1;
			}
		}
		
		return noteDecal;		
	}
	
	public int getRealLevel() {
		return getRealLevel(note);
	}

	public void displayParticules() {
		if(this.isUnique()) {
			// The emitter is centred at 3/7 of the tile's width and height, with a radius of 3/7
			// of its width, emitting 0 to 15 particles per second up to 20. No timer detaches it,
			// so it lasts as long as the tile.
			final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new CircleParticleEmitter(this.getWidth() * 3 / 7, this.getHeight() * 3 / 7, this.getWidth() * 3 / 7), 0, 15,
					20, BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_FIRE.getTextureId()),
					MainActivity.getInstance().getVertexBufferObjectManager());
			particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
					GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
			// Particles move only on the Y axis, at 15 to 28 units per second in the negative
			// direction.
			particleSystem.addParticleInitializer(new VelocityParticleInitializer(0, 0, -15, -28));
			// Each particle expires at 1.5 s, which is where the color and scale ranges below also
			// end.
			particleSystem.addParticleInitializer(new ExpireParticleInitializer(1.5f));
			particleSystem.addParticleModifier(new ColorParticleModifier(0,
					1.5f, 0.4f, 0.4f,
					0, 0.4f,
					0.6f, 0.9f));
			particleSystem.addParticleModifier(new AlphaParticleModifier(0,
					1f, 0, 1));
			particleSystem.addParticleModifier(new AlphaParticleModifier(1f, 1.5f, 1, 0.7f));
			// X scale shrinks from 1 to 0 while Y scale grows from 1 to 4, stretching each
			// particle into a thin streak.
			particleSystem.addParticleModifier(new ScaleParticleModifier(0, 1.5f,
					1, 0, 1, 4));
			
			this.attachChild(particleSystem);
		}
	}

	
	/**
	 * On appelle cette fonction quand une nouvelle arme de ce type est ajoutée. Ca affiche une barre légère, le truc de
	 * changement d'arme,...
	 * @param pDelay : delai avant l'apparition
	 */
	public Rectangle getNewWeaponLightDisplay(float pDelay, int pX, int pY, int pWidth) {
		// The bar is one camera height tall and ends at pY. Scale 0 keeps it invisible until the
		// modifier runs, and the caller must attach the returned rectangle.
		final Rectangle rect = new Rectangle(pX, pY- MainActivity.getCameraHeight(), pWidth, MainActivity.getCameraHeight(), MainActivity.getInstance().getVertexBufferObjectManager());
		rect.setScale(0);
		rect.setAlpha(0.5f);
		
		// The Hammer skill sets the color: level 0 gives orange, level 1 blue, and any other level
		// purple.
		if(Player.getInstance().getSkillLevel(Skills.HAMMER) == 0) {
			rect.setColor(1.0f,0.6f,0.3f);
		} else if(Player.getInstance().getSkillLevel(Skills.HAMMER) == 1) {
			rect.setColor(0.2f,0.7f,1.0f);
		} else {
			rect.setColor(0.8f,0.2f,0.9f);
		}
		
		rect.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		
		// After the delay, the bar widens from 0 to full width in 0.05 s with height unchanged,
		// holds for 0.3 s, and narrows back over 0.8 s. It then queues itself for removal.
		rect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(rect));
			}
		},new DelayModifier(pDelay), new ScaleModifier(0.05f,0,1,1,1, EaseElasticOut.getInstance()), new DelayModifier(0.3f), new ScaleModifier(0.8f,1,0,1,1, EaseStrongOut.getInstance())));
		
		return rect;
	}
	
	public void displayAppearsAnimation(float pDelay) {
		// The position comes from the board line and column, and alpha 0 hides the tile until the
		// fade-in that follows the delay.
		this.setPosition(GameScene.getXPosFromBoardColumn(getBoardColumn()), GameScene.getYPosFromBoardLine(getBoardLine()));
		this.setAlpha(0f);
		
		this.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(pDelay), new AlphaModifier(0.5f, 0.0f, 1.0f, EaseStrongOut.getInstance())));
	}
	
	/**
	 * On appelle cette fonction quand une nouvelle arme de ce type est ajoutée. Ca affiche l'arme en grand, qui
	 * rétrécit jusqu'à disparaître.
	 * @param pDelay : delai avant l'apparition
	 */
	public Sprite getNewWeaponSpriteDisplay(float pDelay, int pY) {
		// The sprite uses the weapon's own texture, is centred, and starts at twenty times its
		// size with alpha 0.
		final Sprite spriteWeapon = new Sprite(0, 0, getTexture(mType, note), MainActivity.getInstance().getVertexBufferObjectManager());
		Utils.centerShape(spriteWeapon);
		spriteWeapon.setScale(20);
		spriteWeapon.setAlpha(0f);
		
		
		// The outer sequence only waits. The visible sequence is registered when the wait ends, so
		// the woosh sound plays when the weapon appears rather than when this method is called.
		spriteWeapon.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Alpha rises to 0.5 in 0.1 s, then the sprite shrinks from 20 to 0 over 0.8 s and
				// queues itself for removal.
				spriteWeapon.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						SoundManager.getInstance().playSound(Sounds.WOOSH.getId());
					}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						MainActivity.getInstance().addEntityToRemove(new EntityToRemove(spriteWeapon));
					}
				}, new AlphaModifier(0.1f,0,0.5f), new ScaleModifier(0.8f, 20, 0, EaseStrongOut.getInstance())));
			}
		},new DelayModifier(pDelay)));
		
		return spriteWeapon;
	}
	
	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		// No weapon combines with any tile.
		return false;
	}

	@Override
	public int getValueForSave() {
		// For type 3, note 12 and unique id 2, the value is 300000 + 3000 + 12 = 303012. Fields
		// stay separate only while the note is below 1000 and type * 1000 stays below 100000. A
		// non-unique weapon leaves the hundred-thousands at zero.
		int uniquePart = 0;
		if(isUnique()) {
			uniquePart = (unique.id + 1) * 100000;
		}
		return mType * 1000 + uniquePart + note;
	}
}
