// Stand-in for AndEngine (GLES2): creates fonts from a .ttf asset (Typeface.DEFAULT when the asset is missing).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    private FontFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** The stroke is not drawn, so it does not change the measured size. */
    public static Font createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        return new Font(pFontManager, pTexture, typefaceFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize, pAntiAlias, pColor);
    }

    private static Typeface typefaceFromAsset(final AssetManager pAssetManager, final String pPath) {
        try {
            pAssetManager.open(pPath).close();
            return Typeface.createFromAsset(pAssetManager, pPath);
        } catch (final IOException | RuntimeException e) {
            Log.w("AndEngine", "Font asset unavailable, using Typeface.DEFAULT: " + pPath, e);
            return Typeface.DEFAULT;
        }
    }
}
