/*
 * Shows a non-negative integer as a row of animated sprites, where each sprite's tile index is the
 * digit it shows. Sprite i holds the 10^i digit, and the sprites are laid out right to left, so
 * sprite 0 is the rightmost. setText fills the digits, greys them when setGrayMessage was set, and
 * hides leading zeros. When the row is left aligned, setText also shifts it using the anchor that
 * setPosition recorded.
 */
package com.taltarix.tuesdayengine.ui.text;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class CustomFonts extends RectangularShape{

	public static final short HORIZONTAL_ALIGN_LEFT		= 0;
	public static final short HORIZONTAL_ALIGN_RIGHT	= 1;
	
	private AnimatedSprite[] 	mCharacterSprites; 
	private short 				mHorizontalAlign 	= HORIZONTAL_ALIGN_RIGHT;
	private short				mCharacDisplayed	= 0;
	private float 				xInit;
	private boolean				mInGray					= false;
	private final int 			mCharMax;
	private final float			mPadding;
	
	public CustomFonts(TiledTextureRegion pTiledTextureRegion, int charMax, float padding, short align,
			VertexBufferObjectManager pVertexBufferObjectManager){
		this(pTiledTextureRegion, charMax, padding, pVertexBufferObjectManager);
		mHorizontalAlign = align;
	}
	
	public CustomFonts(TiledTextureRegion pTiledTextureRegion, int charMax, float padding,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// Width reserves charMax slots of tile width plus padding: 3 slots of a 20 wide tile with
		// padding 2 give 66.
		super(0, 0, 
				(pTiledTextureRegion.getWidth(0)+padding) * charMax, pTiledTextureRegion.getHeight(0), 
				PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		// The container is made fully transparent; only the child digit sprites show.
		setAlpha(0.0f);
		
		mCharMax 		= 			charMax;
		mPadding						= padding;
		mCharacterSprites 	= 	new AnimatedSprite[mCharMax];
		
		for(int i=0;i<mCharMax;i++){
			
			// Sprite i sits in slot charMax-1-i from the left, so in the example above sprite 0
			// sits at x 44 and sprite 2 at x 0.
			mCharacterSprites[i] = new AnimatedSprite((mCharMax-1-i)*(mPadding+pTiledTextureRegion.getWidth(0)), 0, pTiledTextureRegion, pVertexBufferObjectManager);
			attachChild(mCharacterSprites[i]);
		}
		
		xInit = 0;
		
		setText(0, true);
	}
	
	@Override
	protected void onUpdateVertices() {

	}	

	@Override
	public void setPosition(float pX, float pY){
		
		// xInit is kept as the anchor: the right edge when right aligned, or the left edge of the
		// visible digits once the next setText shifts a left-aligned row.
		xInit = pX;
		
		if(mHorizontalAlign==HORIZONTAL_ALIGN_RIGHT)
			super.setPosition(pX - getWidth(), pY);
		else
			super.setPosition(pX, pY);
	}
	
	public void setGrayMessage(boolean value){
		mInGray = value;
	}
	
	public void chooseUpdateAnim(){
		
		
	}
	
	private void displayScaleUpAnim(int nbAffiche, int value){
		
		float dislayedWidth = getWidth() * mCharacDisplayed/mCharMax;
		
		setX(xInit + dislayedWidth - getWidth());
		// stopAnimation(value) freezes the sprite on tile value, then a 0.3 second bounce scales
		// it from 0.6 to 1.
		mCharacterSprites[nbAffiche].stopAnimation(value);
		mCharacterSprites[nbAffiche].clearEntityModifiers();
		mCharacterSprites[nbAffiche].registerEntityModifier(new ScaleModifier(0.3f, 0.6f, 1, EaseBounceOut.getInstance()));
	}
	
	public void setText(int aText){
		
		setText(aText, true);
	}
	
	
	
	public void setText(int aText, boolean directUpdate) {
		
		int lastIndexSupToZero = 0;
		// The units digit is always shown, so 0 displays as a single 0.
		mCharacterSprites[0].stopAnimation(aText%10);
		
		if(mInGray)
			mCharacterSprites[0].setColor(0.5f, 0.5f, 0.5f);
		else 
			mCharacterSprites[0].setColor(1, 1, 1);
		
		int lNumber = aText/10;
		for(int i=1;i<mCharMax;i++){
			int digit = lNumber%10;
			
			// lastIndexSupToZero ends as the index of the highest nonzero digit. For 305 with
			// charMax 4 it is 2, so sprites 0 to 2 show 5, 0 and 3, and sprite 3 is hidden. Digits
			// beyond charMax are dropped.
			if(digit>0) lastIndexSupToZero = i;
			
			mCharacterSprites[i].setVisible(true);
			
			if(mCharacterSprites[i].getCurrentTileIndex() != digit){
				
				mCharacterSprites[i].stopAnimation(digit);
			
			}
			if(mInGray)
				mCharacterSprites[i].setColor(0.5f, 0.5f, 0.5f);
			else 
				mCharacterSprites[i].setColor(1, 1, 1);
			lNumber/=10;
		}
		
		//Display s'il le faut
		mCharacDisplayed = 0;
		for(int i=0;i<mCharMax;i++){
			
			if(i<=lastIndexSupToZero){
				mCharacterSprites[i].setVisible(true);
				mCharacDisplayed++;
			}
			else{
				
				mCharacterSprites[i].setVisible(false);
				
			}
		}		
			
		if(mHorizontalAlign==HORIZONTAL_ALIGN_LEFT){
			// Shifts left by the hidden slots so the shown digits start at xInit: with 4 slots
			// totalling 80 and 3 shown, x becomes xInit - 20.
			float dislayedWidth = getWidth() * mCharacDisplayed/mCharMax;
			setX(xInit + dislayedWidth - getWidth());
		}
	}
	
	public float getDisplayedWidth(){
		
		return getWidth() * mCharacDisplayed/mCharMax;
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		
		return null;
	}
}
