/*
 * A tile whose level picks a texture from the block starting at TILE_CULIN_BROKEN. It combines
 * only with a Dust of the same level.
 */
package com.taltarix.blacksmith.model.tile;

import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.opengl.texture.region.ITextureRegion;

public class Dust extends Tile{

	public Dust(int pLine, int pColumn, int pLevel) {
		super(pLine, pColumn, pLevel, getTexture(pLevel));
	}

	
	
	public static ITextureRegion getTexture(int pLevel){
		return BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.TILE_CULIN_BROKEN.getTextureId() - 1  + pLevel);
	}



	@Override
	public boolean canBeCombinedWith(Tile pTile) {
		return ((pTile instanceof Dust) && (getLevel() == pTile.getLevel()));
	}



	@Override
	public int getValueForSave() {
		// Saved as the level plus 5, so level 1 saves as 6.
		return getLevel() + 5;
	}

}
