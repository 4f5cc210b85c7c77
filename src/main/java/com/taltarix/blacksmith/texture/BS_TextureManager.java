/*
 * Loads and hands out the game's graphics on top of the engine's texture and font managers. One
 * lazily created instance builds every sprite atlas, the nine-piece popup atlas and three fonts
 * from assets when loadStartTextures runs. Sprites go into the textures array at their Textures
 * id, and fonts go into the fonts array at their Fonts id. Getters then read those slots by id and
 * return null with a warning for slots that were never filled.
 */
package com.taltarix.blacksmith.texture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.texture.TuesdayTextureManager;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BS_TextureManager extends TuesdayTextureManager {
	
	//=========================================================
	// ATTRIBUTES
	//=========================================================
	private static BS_TextureManager textureManager = null;
	
	public static int TEXTURES_ID_COUNT = 0;
	
	private ITextureRegion[] popupTexture;
	
	//=========================================================
	// CONSTRUCTOR
	//=========================================================
	private BS_TextureManager(Engine pEngine, Context pContext) {
		// Both base paths must be set before any createFromAsset call, because the sprite and font
		// file names used below are relative to "spr/" and "font/".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("spr/");
		FontFactory.setAssetBasePath("font/");
		
		this.engine = pEngine;
		this.context = pContext;
        
        // One slot per Textures constant, so any id from Textures.getTextureId() is a valid index.
        textures = new TextureRegion[Textures.values().length];
        fonts = new Font[Fonts.FONTS_COUNT];

        initAllTextures();
        
        // Nine slots, matching the nine popup pieces loaded by buildPopupTextures. They stay null
        // until that method runs.
        popupTexture = new TextureRegion[9];
	}
	
	//=========================================================
	// GETTER/SETTER
	//=========================================================
	@Override
	public void loadStartTextures() {
		// Each call fills a half-open id range [start, end), so the +1 makes the last named
		// constant part of the same atlas. This relies on the constants of each group being
		// contiguous in the enum.
		buildTextures(512, 1024, Textures.TITLE.getTextureId(), Textures.BUTTON_CLOSE.getTextureId()+1, TextureOptions.BILINEAR);
		buildTextures(1024, 1024, Textures.BG_INGAME.getTextureId(), Textures.BG_INGAME.getTextureId()+1, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		buildTextures(2048, 2048, Textures.BG_TOP.getTextureId(), Textures.BG_BANK.getTextureId()+1, TextureOptions.BILINEAR);
		buildTextures(1024, 1024, Textures.TILE_MATERIAL_01.getTextureId(), Textures.NOTE_04.getTextureId()+1, TextureOptions.BILINEAR);
		buildTextures(1024, 1024, Textures.DAY_BG.getTextureId(), Textures.NPC_JOVIPO.getTextureId()+1, TextureOptions.BILINEAR);

		// Popup pieces are not Textures constants, so they get their own atlas and array.
		buildPopupTextures(512, 256, TextureOptions.DEFAULT);
		
		buildTextures(512, 1024, Textures.TUTO_IMG_00.getTextureId(), Textures.TUTO_IMG_06.getTextureId()+1, TextureOptions.BILINEAR);
		buildTextures(1024, 1024, Textures.ACHIEVEMENT_00.getTextureId(), Textures.ACHIEVEMENT_EMPTY.getTextureId()+1, TextureOptions.BILINEAR);
		
		// TITLE and GOLD are drawn from the asset file with a stroke. TEXT passes false and uses
		// the system default typeface.
		buildFonts(512, 512, Fonts.TITLE.getTextureId(), TextureOptions.BILINEAR, true);
		buildFonts(512, 512, Fonts.GOLD.getTextureId(), TextureOptions.BILINEAR, true);
		buildFonts(512, 512, Fonts.TEXT.getTextureId(), TextureOptions.BILINEAR, false);
	}
	
	/**
	 * Gestion du Singleton
	 * @return TextureManager
	 */
	public static BS_TextureManager getInstance(MainActivity pMainActivity) {
		// The first call builds the instance from the activity's engine. Later calls ignore the
		// argument and return that same instance until clearAllTextures resets it.
		if (textureManager == null)
			textureManager = new BS_TextureManager(pMainActivity.getEngine(), pMainActivity);
		
		return textureManager;
	}
	
	/**
	 * Création d'une texture buildable (plusieurs img dans une seule texture)
	 * 
	 * @param pTotalWidth Taille en x de la texture
	 * @param pTotalHeight Taille en y de la texture
	 * @param pTextureStart Index de début du tableau ITextureList
	 * @param pTextureEnd Index de fin du tableau ITextureList
	 * @param pTextureOptions Options de la texture
	 */
	 @SuppressWarnings("unchecked")
	private void buildTextures(int pTotalWidth, int pTotalHeight, int pTextureStart, int pTextureEnd, TextureOptions pTextureOptions) {
		// The atlas size must be large enough to pack every image in the range. Otherwise the
		// builder throws and the error is only printed.
		BuildableBitmapTextureAtlas	lBuildableTexture = new BuildableBitmapTextureAtlas(engine.getTextureManager(), pTotalWidth, pTotalHeight, pTextureOptions);
		Textures[] bsTextures = Textures.values();
			
    	// The same index i is used for the enum array and the textures array, so each constant's
    	// texture id has to equal its position in Textures.values().
    	for (int i = pTextureStart; i < pTextureEnd; i++) {
    		textures[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lBuildableTexture, context, bsTextures[i].getTextureName());
    	}
    	
    	try {
	    	// The regions are only placed in the atlas here, after all sources are added. A build
	    	// failure is printed and loading still continues.
	    	lBuildableTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 0, 1));
    	} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
    		
        // Loading after build sends the packed atlas to the engine's texture manager.
        engine.getTextureManager().loadTexture(lBuildableTexture);
	}
	 
	
	 /**
	  * Création d'une police d'écriture
	  * 
	  * @param pTotalWidth Taille en x de la texture
	  * @param pTotalHeight Taille en y de la texture
	  * @param pFontId Identifiant de la police
	  * @param pTextureOptions Options de la texture
	  */
	 public void buildFonts(int pTotalWidth, int pTotalHeight, int pFontId, TextureOptions pTextureOptions, boolean isSpecificFont) {		//Texture font
		// The font id also indexes Fonts.values(), so ids must match enum order (TEXT 0, GOLD 1,
		// TITLE 2).
		Fonts[] bsFonts = Fonts.values();
		ITexture textureTmp = new BitmapTextureAtlas(engine.getTextureManager(), pTotalWidth, pTotalHeight, TextureOptions.BILINEAR);
		
		// Color.rgb packs the 0 to 255 components. For GOLD, (255, 225, 58) gives the font color
		// and (91, 41, 0) gives the stroke color.
		int colorFont = Color.rgb(bsFonts[pFontId].colorR, bsFonts[pFontId].colorG, bsFonts[pFontId].colorB);
		int colorStroke = Color.rgb(bsFonts[pFontId].strokeColorR, bsFonts[pFontId].strokeColorG, bsFonts[pFontId].strokeColorB);
		
		if (isSpecificFont)
			fonts[pFontId] = FontFactory.createStrokeFromAsset(engine.getFontManager(), textureTmp, MainActivity.getInstance().getAssets(), bsFonts[pFontId].getTextureName(), bsFonts[pFontId].getFontSize(), true, colorFont, bsFonts[pFontId].stroke, colorStroke);
		else
			fonts[pFontId] =  new Font(engine.getFontManager(), textureTmp, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), bsFonts[pFontId].getFontSize(), true, colorFont);
		
		// The texture is loaded before the font that draws into it is registered with the font
		// manager.
		engine.getTextureManager().loadTexture(textureTmp); 
		engine.getFontManager().loadFont(fonts[pFontId]);
	}
	 
    /**
     * Permet de récupérer la bonne image selon la feuille métallique choisie
     * 
     * @param pLevel Niveau de la feuille métallique
     * @return texture du matériau
     */
    public ITextureRegion getMaterialTexture(int pLevel) {
    	// Levels start at 1. Level 1 maps to TILE_MATERIAL_01's id, and level 3 maps to that id
    	// plus 2. No bounds check is done, so the level must stay within the material range.
    	return getTexture(Textures.TILE_MATERIAL_01.getTextureId() + pLevel - 1);
    }
    

    /**
     * Création d'une texture buildable (plusieurs img dans une seule texture)
     * 
     * @param pTotalWidth Taille en x de la texture
     * @param pTotalHeight Taille en y de la texture
     * @param pTextureOptions Options de la texture
     */
    @SuppressWarnings("unchecked")
	public void buildPopupTextures(int pTotalWidth, int pTotalHeight, TextureOptions pTextureOptions) {
            BuildableBitmapTextureAtlas lBuildableTexture = new BuildableBitmapTextureAtlas(engine.getTextureManager(), pTotalWidth, pTotalHeight, pTextureOptions);
            
            for (int i = 0; i < 9; i++) {
            	// The names run from "ui_popup_00.png" to "ui_popup_08.png". The single "0" prefix
            	// only gives two digits while i stays below 10.
            	String namePopupText = "ui_popup_0" + i +".png";
            	popupTexture[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lBuildableTexture, context, namePopupText);
            }
            
            try {
                    // Unlike the sprite atlases, this builder call uses (0, 1, 0) instead of (1,
                    // 0, 1).
                    lBuildableTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
            } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                    e.printStackTrace();
            }
                    
        engine.getTextureManager().loadTexture(lBuildableTexture);
    }


    /**
     * The array itself is returned, so callers see and share the same slots.
     */
    public ITextureRegion[] getPopupTextures() {
    	return popupTexture;
    }
    
	/**
	 * Permet de charger le logo de l'écran de démarrage
	 * @return Résultat de la texture
	 */
	@Override
	public ITextureRegion getSplashLogo() {
		// Each call builds and loads a new 512x512 atlas just for the splash image. It is
		// independent of the singleton arrays.
		BuildableBitmapTextureAtlas lBuildableTexture = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.BILINEAR);
		ITextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(lBuildableTexture, context, "splash_screen.png");
		
		//Build
    	try {
	    	lBuildableTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 0));
    	} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
    		e.printStackTrace();
    	}
		
    	//Load
        engine.getTextureManager().loadTexture(lBuildableTexture);
        return textureRegion;
	}
	
	/**
	 * Gestion de la suppression de l'instance du gestionnaire de textures
	 */
	@Override
	public void clearAllTextures() {
		// Only the static reference is dropped. No atlas or font is unloaded here, and the next
		// getInstance call constructs a fresh manager.
		textureManager = null;
	}
	
	@Override
	public Font getFont(int pFontId) {
		// The result stays null when the slot is empty. An id outside 0..FONTS_COUNT-1 throws
		// instead.
		Font ms_otto = null;
		
		if ( fonts[pFontId] != null) {
			ms_otto = fonts[pFontId];
		} else {
			// The font's asset name is logged to identify which slot was requested before loading.
			Log.w("TextureManager", "Font inconnue : " + Fonts.values()[pFontId].getTextureName());
		}
			
		return ms_otto;
	}
	
	@Override
	public ITextureRegion getTexture(int pTextureId) {
		// The result is null when the slot was not filled by any buildTextures range.
		ITextureRegion texture = null;
		
		if ( textures[pTextureId] != null) {
			texture = textures[pTextureId];
		} else {
			Log.w("TextureManager", "Texture inconnu : " + Textures.values()[pTextureId].getTextureName());
		}
		
		return texture;
	}
	
	@Override
	public TiledTextureRegion getTiledTexture(int pTextureId) {
		// Tiled regions are never built by this manager, so callers always get null.
		return null;
	}
}
