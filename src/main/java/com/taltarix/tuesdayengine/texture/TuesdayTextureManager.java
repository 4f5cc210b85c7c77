/*
 * Base for texture managers that keep indexed arrays of fonts and texture regions, which
 * subclasses load and serve by index. The shared engine and context fields start null and are left
 * for subclasses to set.
 */
package com.taltarix.tuesdayengine.texture;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class TuesdayTextureManager {
	protected Font[] fonts;
	protected ITextureRegion[] textures;
	
	protected Engine engine = null;
	protected Context context = null;

	/**
	 * Both arrays must already be allocated, since their lengths are read; this only nulls their
	 * slots and never resizes them.
	 */
	protected void initAllTextures() {
		for (int i = 0, length = textures.length; i < length; i++) {
			textures[i] = null;
		}

		for (int i = 0, length = fonts.length; i < length; i++) {
			fonts[i] = null;
		}
	}

	public abstract void clearAllTextures();

	public abstract ITextureRegion getSplashLogo();
	
	public abstract void loadStartTextures();

	public abstract ITextureRegion getTexture(final int pTextureIndex);
	public abstract TiledTextureRegion getTiledTexture(final int pTextureIndex);

	public abstract Font getFont(int pFontIndex);
}
