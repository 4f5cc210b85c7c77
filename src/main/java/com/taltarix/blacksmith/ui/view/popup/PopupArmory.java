/*
 * A popup for one weapon family shows a title, a wrapped description and a grid with the sprite
 * and name of each weapon level. Levels the player has not crafted are darkened and named " ??? ".
 * The content is built in a static method and passed to PopupActionButton, which sizes the popup
 * around it and adds the OK button.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.ui.view.Menu;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class PopupArmory extends PopupActionButton
{
	public PopupArmory(Weapons pWeapon)
	{
		super(getListView(pWeapon));
	}

	/**
	 * pWeapon.id is used 1-based: id-1 indexes armory_names and armory_description, and selects
	 * this family's block in weapon_names.
	 */
	private static ListView getListView(Weapons pWeapon)
	{
		ListView listView = new ListView(-MainActivity.getCameraHeight()/80, 1);

		listView.addItem(new LabelText(0, 0,
				MainActivity.getInstance().getResources().getStringArray(R.array.armory_names)[pWeapon.id-1]));

		// Load all weapon names:
		String[] lNamesList = MainActivity.getInstance().getResources().getStringArray(R.array.weapon_names);

		// Description:
		String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getStringArray(R.array.armory_description)[pWeapon.id-1],
				MainActivity.getCameraWidth()*5/6);
		listView.addItem(new Text(0, 0,
				MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description,
				MainActivity.getInstance().getVertexBufferObjectManager()));

		Menu menuWeapons = new Menu(3, MainActivity.getCameraHeight()/100);
		menuWeapons.setWidth(MainActivity.getCameraWidth()*4/5);
		// Weapons:
		Sprite weaponSpriteTmp;
		Text nameTxtTmp;
		// Each family owns WEAPONS_NAMES_PER_WEAPON consecutive names, so level i is at
		// (id-1)*WEAPONS_NAMES_PER_WEAPON+i. For example, weapon 2's first name is at index
		// WEAPONS_NAMES_PER_WEAPON.
		for (int i=0 ; i<Constants.WEAPONS_NAMES_PER_WEAPON; i++)
		{
			weaponSpriteTmp = new Sprite(0, 0,
					Weapon.getTextureFromRealNote(pWeapon.id, i),
					MainActivity.getInstance().getVertexBufferObjectManager());
			// A crafted level shows its real name, coloured by PopupWeapon.changeTextColor
			// according to the level index.
			if (Player.getInstance().isWeaponCrafted(pWeapon.id, i))
			{
				nameTxtTmp = new Text(0, 0, 
						MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						lNamesList[(pWeapon.id-1)*Constants.WEAPONS_NAMES_PER_WEAPON+i],
						MainActivity.getInstance().getVertexBufferObjectManager());
				PopupWeapon.changeTextColor(nameTxtTmp, i, true);
			}
			else
			{
				// A black tint at alpha 0.7 turns an uncrafted weapon into a silhouette.
				weaponSpriteTmp.setColor(Color.BLACK);
				weaponSpriteTmp.setAlpha(0.7f);
				nameTxtTmp = new Text(0, 0, 
						MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						" ??? ",
						MainActivity.getInstance().getVertexBufferObjectManager());
			}
			// The name is centred under its sprite and attached to it, so it moves with the sprite
			// inside the menu.
			nameTxtTmp.setPosition(weaponSpriteTmp.getWidth()/2-nameTxtTmp.getWidth()/2, 
					weaponSpriteTmp.getHeight());
			weaponSpriteTmp.attachChild(nameTxtTmp);
			menuWeapons.addItemToMenu(weaponSpriteTmp);
		}
		// The menu is displayed before it goes into the list, and the list is displayed last, once
		// all items are in place.
		menuWeapons.display();
		listView.addItem(menuWeapons);
		listView.display();
		return listView;
	}

}
