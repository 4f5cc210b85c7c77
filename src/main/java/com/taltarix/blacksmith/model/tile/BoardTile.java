/*
 * A board cell that holds at most one tile in associateTile and carries a heat level drawn as an
 * additively blended burn overlay. The add methods centre a tile on the cell, link it and copy the
 * cell's line and column onto it. cleanTile queues that tile for removal and empties the cell.
 * burn, refresh and coolDown change the heat and redraw through displayBurn, whose cold branch
 * fades the overlay out with a sound.
 */
package com.taltarix.blacksmith.model.tile;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceInOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class BoardTile extends Tile {

	/**
	 * Null when the cell is empty; addTile refuses an occupied cell, but the animated add methods
	 * overwrite this field.
	 */
	public Tile associateTile;
	public boolean isLocked;
	
	/**
	 * Any non-zero value, negative included, counts as hot.
	 */
	public int heatLevel;
	public Sprite burnSprite;
	
	public BoardTile(int pLine, int pColumn, ITextureRegion pTexture, int pHeatLevel) {
		super(pLine, pColumn, 0, pTexture);

		heatLevel = pHeatLevel;

		burnSprite = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.TILE_BURNT.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		// Additive blending makes the overlay brighten what lies beneath it rather than cover it.
		burnSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		attachChild(burnSprite);
		Utils.centerShape(this, burnSprite);
		burnSprite.setVisible(false);
		
		if (isHot()) {
			burn(heatLevel);
		}
		
	}


	/**
	 * Returns false and leaves pTile untouched when the cell is already occupied.
	 */
	public boolean addTile(Tile pTile){
		if(associateTile == null){
			Utils.centerShape(this, pTile);
			associateTile = pTile;
			associateTile.setBoardLine(getBoardLine());
			associateTile.setBoardColumn(getBoardColumn());
			associateTile.displayAddToBoard();
			
			return true;
		}else
			return false;
		
	}
	

	public void burn() {
		// Full heat is the slot maximum reduced by the ANVIL skill modifier.
		burn(Constants.SLOTS_MAX_HEAT_LEVEL - Skills.ANVIL.getModificator());
	}
	
	
	/**
	 * burn(0) takes displayBurn's cold branch, so the overlay appears and at once fades out with
	 * the cool-down sound.
	 */
	public void burn(int pBurnLevel) {
		heatLevel = pBurnLevel;
		
		burnSprite.setVisible(true);
		displayBurn();
	}
	
	
	public void refresh() {
		// Lowers heat by one step per call, and the step that reaches 0 triggers the cool-down
		// fade.
		if (heatLevel > 0) {
			heatLevel--;
			displayBurn();
		}
	}
	
	
	public void deRefresh() {
		// Does not redraw, so the overlay alpha lags until the next displayBurn.
		if (heatLevel > 0) {
			heatLevel++;
		}
	}
	
	
	public void coolDown() {
		heatLevel = 0;
		// Runs the cool-down animation and sound even when the cell was already cold.
		displayBurn();
	}
	
	
	public void displayBurn() {
		if (isHot()) {
			// Alpha is heat divided by 60 minus the ANVIL modifier, so heat 30 with modifier 0
			// gives 0.5.
			burnSprite.setAlpha(heatLevel / (60f - Skills.ANVIL.getModificator()));
		}
		else {
			// Flashes up to alpha 1 in 0.5 s and fades to 0 in 0.3 s, then hides the overlay and
			// restores alpha 1.
			burnSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					burnSprite.setVisible(false);
					burnSprite.setAlpha(1f);
				}
			}, 
			new AlphaModifier(0.5f, burnSprite.getAlpha(), 1, EaseBounceInOut.getInstance()),
			new AlphaModifier(0.3f, 1, 0, EaseStrongOut.getInstance())));
			
			
			SoundManager.getInstance().playSound(Sounds.COOL_DOWN.getId());
		}
	}
	
	
	public boolean isHot() {
		return heatLevel != 0;
	}
	
	
	public void addFromTopAnimation(Tile pTile, IEntityModifier.IEntityModifierListener pIEntityModifierListener){
		addFromTopAnimation(pTile, 0, pIEntityModifierListener);
	}
	
	public void addFromTopAnimation(Tile pTile, float pDelay, IEntityModifier.IEntityModifierListener pIEntityModifierListener){
		
		Utils.centerShape(this, pTile);
		pTile.setPosition(-100, -100);
		
		// Centres the tile on the cell: a cell at x 100 with width 80 and a tile of width 60 gives
		// lX = 100 + 40 - 30 = 110.
		final float lX = getX() + getWidth() / 2 - pTile.getWidth() / 2;
		final float lY = getY() + getHeight() / 2 - pTile.getHeight() / 2;
		
		pTile.registerEntityModifier(new SequenceEntityModifier(
										pIEntityModifierListener, 
										new DelayModifier(pDelay), 
										new MoveModifier(1.2f, lX, lX, -getHeight(), lY, EaseBounceOut.getInstance())));
		
		// The tile is linked at once, before the drop ends, and displayAddToBoard is not called
		// here.
		associateTile = pTile;
		associateTile.setBoardLine(getBoardLine());
		associateTile.setBoardColumn(getBoardColumn());
	}
	
	
	public void addTileFromSlotWithAnimation(Tile pTile, float pYDecal){
		registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.25f, 0.8f, 1, EaseBounceOut.getInstance())));
		
		final float PosX = getX() + getWidth() / 2 - pTile.getWidth() / 2;
		final float PosY = getY() + getHeight() / 2 - pTile.getHeight() / 2;
		pTile.registerEntityModifier(new ParallelEntityModifier(
										new IEntityModifier.IEntityModifierListener() {
											
											@Override
											public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
											}
											
											// Fusion runs on associateTile as it stands when the
											// 0.2 s move ends, and needs the engine's current
											// scene to be a GameScene.
											@Override
											public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
												((GameScene)MainActivity.getInstance().getEngine().getScene()).fusion(associateTile);
											}
										}, 
										new ScaleModifier(0.2f, pTile.getScaleX(), 1), 
										new MoveModifier(0.2f, pTile.getX(), PosX, pTile.getY() + pYDecal, PosY)));
		
		Utils.centerShape(this, pTile);
		associateTile = pTile;
		associateTile.setBoardLine(getBoardLine());
		associateTile.setBoardColumn(getBoardColumn());
	}

	
	public void addTileWithAnimation(Tile pTile){
		
		
		final float PosX = getX() + getWidth() / 2 - pTile.getWidth() / 2;
		final float PosY = getY() + getHeight() / 2 - pTile.getHeight() / 2;
		pTile.registerEntityModifier(new ParallelEntityModifier(
										new ScaleModifier(0.2f, pTile.getScaleX(), 1), 
										new MoveModifier(0.2f, pTile.getX(), PosX, pTile.getY(), PosY)));
		
		Utils.centerShape(this, pTile);
		associateTile = pTile;
		associateTile.setBoardLine(getBoardLine());
		associateTile.setBoardColumn(getBoardColumn());
	}


	public void cleanTile() {
		MainActivity.getInstance().addEntityToRemove(new EntityToRemove(associateTile));
		associateTile = null;
	}
	
	
	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return false;
	}


	@Override
	public int getValueForSave() {
		return 0;
	}
	
}
