/*
 * A levelled tile textured from the block starting at TILE_MATERIAL_01. It combines only with a
 * Mineral of equal level and saves its level unchanged.
 */
package com.taltarix.blacksmith.model.tile;

import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Mineral extends Tile {

	public Mineral(int pLine, int pColumn, int pLevel) {
		super(pLine, pColumn, pLevel, getTexture(pLevel));
	}

	
	
	public static ITextureRegion getTexture(int pLevel){
		// Level 1 maps to TILE_MATERIAL_01 itself, and level 3 maps to the id two further on.
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_MATERIAL_01.getTextureId() - 1  + pLevel);
	}



	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return ((pTile instanceof Mineral) && (getLevel() == pTile.getLevel()));
	}
	
	
	
	@Override
	public int getValueForSave() {
		return getLevel();
	}

}
