/*
 * Describes each font the game uses: an id matching its enum position, a font file name, a size, a
 * fill color and optional stroke width and color. Chained constructors let shorter declarations
 * leave colors and stroke at 0. FONTS_COUNT is derived from TITLE's id, which is also the last
 * constant (2 + 1 = 3), and it sizes the texture manager's font array.
 */
package com.taltarix.blacksmith.texture;

public enum Fonts {
	
	// ===========================================================
	// Elements
	// ===========================================================
	
	// Textures
	TEXT(0, "mail_ray_stuff.ttf", 24, 255, 255, 189, 1, 0, 0, 0),
	/**
	 * Here stroke is 1 with a dark brown stroke color. TEXT also declares a stroke, but the
	 * texture manager draws TEXT without one.
	 */
	GOLD(1, "mail_ray_stuff.ttf", 25, 255, 225, 58, 1, 91, 41, 0),
	TITLE(2, "mail_ray_stuff.ttf", 30, 255, 255, 189, 1, 0, 0, 0);
	
	// Count
	public static int		FONTS_COUNT = Fonts.TITLE.getTextureId()+1;
	
    // ===========================================================
    // Fields
    // ===========================================================
    
	// Texture
	private int 			mTextureId;
	private String  		mTextureName;
	public int				colorR = 0, colorG = 0, colorB = 0;
	public int				stroke = 0;
	public int				strokeColorR = 0, strokeColorG = 0, strokeColorB = 0;
	
	// Size font
	private int				mFontSize;

	// ===========================================================
	// Constructors
	// ===========================================================

	Fonts(int pTextureId, String pTextureName, int pFontSize) {
		// The shortest form sets only id, name and size. Colors and stroke keep their 0 defaults,
		// which gives black with no stroke.
		setTextureId(pTextureId);
		setTextureName(pTextureName);
		setFontSize(pFontSize);
	}
	
	Fonts(int pTextureId, String pTextureName, int pFontSize, int pColorR, int pColorG, int pColorB) {
		// Chaining keeps the id, name and size setup in one place for every constructor.
		this(pTextureId, pTextureName, pFontSize);
		
		colorR = pColorR; colorG = pColorG; colorB = pColorB;
	}
	
	Fonts(int pTextureId, String pTextureName, int pFontSize, int pColorR, int pColorG, int pColorB, int pStroke, int pStrokeColorR, int pStrokeColorG, int pStrokeColorB) {
		// Adds stroke width and stroke color on top of the color constructor. These are used when
		// a font is built as a stroke font.
		this(pTextureId, pTextureName, pFontSize, pColorR, pColorG, pColorB);
		
		stroke = pStroke; strokeColorR = pStrokeColorR; strokeColorG = pStrokeColorG; strokeColorB = pStrokeColorB;
	}

	// ===========================================================
	// Setters
	// ===========================================================
	
	public void setTextureId(int pTextureId) 			{ this.mTextureId = pTextureId; }
	public void setTextureName(String pTextureName) 	{ this.mTextureName = pTextureName; }
	public void setFontSize(int pFontSize) 				{ this.mFontSize = pFontSize; }

	// ===========================================================
	// Getters
	// ===========================================================

	public int getTextureId() 			{ return this.mTextureId; }
	public String getTextureName() 		{ return this.mTextureName; }
	public int getFontSize() 			{ return this.mFontSize; }
}
