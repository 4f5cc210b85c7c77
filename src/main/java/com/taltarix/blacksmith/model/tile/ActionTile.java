/*
 * Board tile for a shop action: its texture follows the action id, it never combines with another
 * tile, and goAway shrinks it away before queueing it for removal.
 */
package com.taltarix.blacksmith.model.tile;

import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceInOut;

public class ActionTile extends Tile {

	public ActionTile(int pLine, int pColumn, int pAction) {
		super(pLine, pColumn, pAction, getTexture(pAction));
	}

	
	/**
	 * Adds the action's offset from the ACTION_HOLE shop item id to the ACTION_HOLE texture id, so
	 * that shop id itself maps to ACTION_HOLE and that id plus 2 maps to the texture id two
	 * further on.
	 */
	public static ITextureRegion getTexture(int pAction) {
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.ACTION_HOLE.getTextureId() + pAction - ShopItems.ACTION_HOLE.id);
	}


	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return false;
	}


	@Override
	public int getValueForSave() {
		return getLevel();
	}


	@Override
	public void goAway(){
		// Shrinks scale from 1 to 0 over 0.25 s and queues removal only once the shrink finishes,
		// so the tile stays on screen for the whole animation.
		registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(ActionTile.this));
			}
		}, 
		new ScaleModifier(0.25f, 1, 0, EaseBounceInOut.getInstance())
		));
	}


}
