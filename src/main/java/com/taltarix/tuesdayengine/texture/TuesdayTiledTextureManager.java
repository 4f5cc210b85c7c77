/*
 * Adds an array of tiled texture regions and keeps getTiledTexture abstract, so each subclass
 * decides how an index maps to a tiled region.
 */
package com.taltarix.tuesdayengine.texture;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class TuesdayTiledTextureManager extends TuesdayTextureManager {	
	protected ITiledTextureRegion[] tiledTextures;
	
	@Override
	public abstract TiledTextureRegion getTiledTexture(final int pTextureIndex);
}
