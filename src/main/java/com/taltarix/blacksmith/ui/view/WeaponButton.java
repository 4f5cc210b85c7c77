/*
 * A board-tile button for one weapon type shows the sprite of the best crafted version, or a
 * merchant icon if none has been crafted, centred on the tile with a count label below it.
 * Everything is built once in the constructor and nothing updates it later.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class WeaponButton extends ButtonSprite {

	public WeaponButton(Weapons pWeapon, int pNumberOfWeapon, boolean pIsWeaponCrafted, 
			OnClickListener pOnClickListener) {
		super(0, 0, MainActivity.getInstance().getTexture(Textures.TILE_BOARD.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager(), pOnClickListener);
		initLayout(pWeapon, pNumberOfWeapon, pIsWeaponCrafted);
	} 
	
	/**
	 * When pIsWeaponCrafted is true, the sprite comes from Weapon.getTextureFromRealNote, using
	 * the best level of this type that Player has crafted.
	 */
	private void initLayout(Weapons pWeapon, int pNumberOfWeapon, boolean pIsWeaponCrafted) {
		Sprite weapon;
		if (pIsWeaponCrafted) {
			weapon = new Sprite(0, 0, 
					Weapon.getTextureFromRealNote(pWeapon.id, Player.getInstance().getBestWeaponCraftedLevelFromType(pWeapon.id)),
					MainActivity.getInstance().getVertexBufferObjectManager());
		} else {
			weapon = new Sprite(0, 0, 
					MainActivity.getInstance().getTexture(Textures.ICON_MERCHANT.getTextureId()),
					MainActivity.getInstance().getVertexBufferObjectManager());
		}
		this.attachChild(weapon);
		Utils.centerShape(this, weapon);
		// The label reads pNumberOfWeapon followed by "/7", so 3 gives "3/7". It is then centred
		// horizontally at y equal to the tile height, which places it just below the tile.
		Text countTxt = new Text(this.getWidth(), 0,
				MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				pNumberOfWeapon+"/"+7,
				MainActivity.getInstance().getVertexBufferObjectManager());
		this.attachChild(countTxt);
		countTxt.setPosition(this.getWidth()/2 - countTxt.getWidth()/2,
				this.getHeight());
	}
}
