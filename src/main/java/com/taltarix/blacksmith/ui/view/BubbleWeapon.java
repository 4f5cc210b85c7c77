/*
 * Draws a speech bubble sprite with a weapon icon. When the move limit is not 99, it also shows a
 * chrono icon and the move count on its right edge. The bubble texture is chosen by adding
 * pBubbleId to the BUBBLE texture id.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class BubbleWeapon extends Sprite {
	public Text quality;
	public Text mvtMax;
	public BubbleWeapon(float pX, float pY, int pWeaponId,int pBubbleId, int pQuality, int pMvtMax) {
		super(pX,pY,  MainActivity.getInstance().getTuesdayTextureManager().getTexture(Textures.BUBBLE.getTextureId() + pBubbleId), MainActivity.getInstance().getVertexBufferObjectManager());
		
		// Weapon icons are numbered from ICON_WEAPON_01, so pWeaponId is 1-based: id 1 gives
		// ICON_WEAPON_01, and id 3 gives the texture two ids later.
		Sprite weapon =  new Sprite(0, 0, MainActivity.getInstance().getTuesdayTextureManager().getTexture(Textures.ICON_WEAPON_01.getTextureId() + (pWeaponId - 1)), MainActivity.getInstance().getVertexBufferObjectManager());
        attachChild(weapon);
        Utils.centerShape(this,weapon);
       
        // 99 stands for "no move limit": no chrono is shown then
        if(pMvtMax != 99){
        	Sprite waitingSprite = new Sprite(0,0, MainActivity.getInstance().getTexture(Textures.BUBBLE_CHRONO.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
            attachChild(waitingSprite);
            // Chrono and count are centered vertically and overhang the right edge by half their
            // width, since x is the bubble width minus half their own width.
            waitingSprite.setPosition(getWidth()-waitingSprite.getWidth()/2, (getHeight()/2) - (waitingSprite.getHeight()/2));
            
            mvtMax = new Text(0,0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), String.valueOf(pMvtMax), MainActivity.getInstance().getVertexBufferObjectManager());
            attachChild(mvtMax);
            mvtMax.setPosition(getWidth()-mvtMax.getWidth()/2, (getHeight()/2) - (mvtMax.getHeight()/2));
        }
	}

	/**
	 * mvtMax exists only when the bubble was built with a limit other than 99. Values are clamped
	 * to 0..99, so 150 shows 99 and -3 shows 0. The text is then placed again because its width
	 * changes.
	 */
	public void setMvtMax(int pMaxMvt) {
		if(pMaxMvt > 99){
			pMaxMvt = 99;
		} else if(pMaxMvt < 0){
			pMaxMvt = 0;
		}
		mvtMax.setText(String.valueOf(pMaxMvt));
		mvtMax.setPosition(getWidth()-mvtMax.getWidth()/2, (getHeight()/2) - (mvtMax.getHeight()/2));
	}
	
}
