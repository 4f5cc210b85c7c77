/*
 * Builds the armory screen: background and board, crafted-weapon count, the player's best-selling
 * weapon with its buyer, and a four-column menu with one button per weapon type. Everything is
 * laid out once in the constructor from Player's current data. Button click handlers open
 * PopupArmory or PopupWeapon through the inherited popup support and play sounds. The back button
 * returns to the main menu.
 */
package com.taltarix.blacksmith.scene;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.blacksmith.ui.view.WeaponButton;
import com.taltarix.blacksmith.ui.view.popup.PopupArmory;
import com.taltarix.blacksmith.ui.view.popup.PopupWeapon;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Menu;

import org.andengine.R;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class ArmoryScene extends TuesdayScene
{
	// -------------------------------
	// ATTRIBUTES
	// -------------------------------
	WeaponButton[] weaponButtons = new WeaponButton[Weapons.values().length];
	// -------------------------------
	// METHODS
	// -------------------------------

	public ArmoryScene()
	{
		super();
		initLayout();
	}

	private void initLayout()
	{

		// bg
		setSpriteBackground(new Sprite(0, 0, getTexture(Textures.BG_TOP_ARMORY.getTextureId()), MainActivity.getInstance()
				.getVertexBufferObjectManager()));
		
		// board
		Sprite boardSprite = new Sprite(0, 0, getTexture(Textures.BG_DOWN.getTextureId()), MainActivity.getInstance()
				.getVertexBufferObjectManager());
		// Negative x centres a board wider than the camera: a 1000 wide board on an 800 wide
		// camera sits at -100. Its top edge is at a quarter of the screen height.
		boardSprite.setPosition(-(boardSprite.getWidth() - MainActivity.getCameraWidth()) / 2, MainActivity
				.getCameraHeight() / 4);
		attachChild(boardSprite);

		// popular view
		this.attachChild(new PopularView());

		// number total of weapons
		Text textNbWeaponTotal = new Text(
				10,
				10,
				MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.armory_nb_weapon),
				MainActivity.getInstance().getVertexBufferObjectManager());
		this.attachChild(textNbWeaponTotal);

		Text nbWeaponTotal = new Text(
				0,
				0,
				MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
				String.valueOf(Player.getInstance().nbWeaponCrafted),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// Attached as a child of the label, so its position is relative to the label: centred
		// under it.
		textNbWeaponTotal.attachChild(nbWeaponTotal);
		nbWeaponTotal.setPosition(textNbWeaponTotal.getWidth() / 2 - nbWeaponTotal.getWidth() / 2,
				textNbWeaponTotal.getHeight());

		// best seller
		final Weapon weapon = Player.getInstance().getBestWeaponSold();
		final Npc npc = Player.getInstance().getBestWeaponSoldNpc();
		// The whole best-seller block is skipped when there is no best weapon yet; npc is only
		// read inside it.
		if (weapon != null)
		{
			// button
			TButtonSprite npcBg = new TButtonSprite(
					0,
					0,
					getTexture(Textures.SKILL_BUTTON.getTextureId()),
					new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
						{

							// create the popup
							createPopup(new PopupWeapon(getFont(Fonts.TEXT.getTextureId()), weapon));

							// play sound
							SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
							SoundManager.getInstance().playSound(Sounds.POPUP.getId());
						}
					});
			// Bottom-right corner, with a margin of a tenth of the button's own size: a 200 wide
			// button on an 800 wide camera sits at x = 800 - 220 = 580.
			npcBg.setPosition(
					MainActivity.getCameraWidth() - npcBg.getWidth() * 11f / 10f,
					(MainActivity.getCameraHeight() - npcBg.getHeight() * 11f / 10f));
			this.attachChild(npcBg);
			registerTouchArea(npcBg);

			// npc
			Sprite npcSprite = new Sprite(
					0,
					0,
					getTexture(Textures.NPC_ELFE.getTextureId() + npc.id),
					MainActivity.getInstance().getVertexBufferObjectManager());
			// Aligned with the button's left edge, bottom 2 pixels above the button's bottom.
			npcSprite.setPosition(npcBg.getX(), (npcBg.getY() + npcBg.getHeight()) - npcSprite.getHeight() - 2);
			this.attachChild(npcSprite);

			// name
			Text bestWeapon = new Text(
					0,
					0,
					MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
					MainActivity.getInstance().getResources().getString(R.string.armory_best_sales_label),
					MainActivity.getInstance().getVertexBufferObjectManager());
			// The label sits directly above the NPC sprite.
			bestWeapon.setPosition(npcBg.getX(), npcSprite.getY() - bestWeapon.getHeight());
			this.attachChild(bestWeapon);

			// image
			Sprite weaponSprite = new Sprite(
					0,
					0,
					weapon.getTexture(),
					MainActivity.getInstance().getVertexBufferObjectManager());
			weaponSprite.setPosition(npcSprite.getX() + npcSprite.getWidth(), npcBg.getY());

			// nb gold
			this.attachChild(weaponSprite);
			GoldText bestWeaponGold = new GoldText(0, 0, String.valueOf(Player.getInstance().getBestWeaponSoldGold()));
			this.attachChild(bestWeaponGold);
			// Gold amount is centred under the weapon image and aligned to the button's bottom
			// edge.
			bestWeaponGold.setPosition(
					(weaponSprite.getX() + weaponSprite.getWidth() / 2) - bestWeaponGold.getWidth() / 2,
					(npcBg.getY() + npcBg.getHeight()) - bestWeaponGold.getHeight());

		}

		// label
		LabelText titleLabel = new LabelText(
				0,
				0,
				MainActivity.getInstance().getResources().getString(R.string.armory_title));
		// The board's top is at a quarter of the screen height, so the title is vertically centred
		// on that edge.
		titleLabel.setPosition(0, MainActivity.getCameraHeight() / 4 - titleLabel.getHeight() / 2);
		this.attachChild(titleLabel);

		// weapons display
		int nbColone = 4;
		int weaponsNumber = Weapons.values().length;

		// init
		Menu menuWeapons = new Menu(nbColone, MainActivity.getCameraHeight() / 15);

		// position
		menuWeapons.setPosition(menuWeapons.getX(), titleLabel.getY() + titleLabel.getHeight()
				+ titleLabel.getHeight() / 3);

		// weapon buttons
		for (int i = 0; i < weaponsNumber; i++)
		{
			// Final copy of the loop index, captured by the click listener to select the weapon
			// type.
			final int weaponNumber = i;

			// is the weapon crafted ?
			final boolean isWeaponIsCrafted = Player.getInstance().isThisTypeOfWeaponCrafted(Weapons.values()[i].id);
			int numberOfWeapon = Player.getInstance().getNumberOfWeaponCrafted(Weapons.values()[i].id);

			// The button shows the crafted count, and its handler only opens a popup for a crafted
			// weapon type when no other popup is open.
			weaponButtons[i] = new WeaponButton(Weapons.values()[i], numberOfWeapon, isWeaponIsCrafted,
					new ButtonSprite.OnClickListener() {
						@Override
						public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
						{
							// Only open if no popup is already displayed
							if ((popup == null || !popup.isDisplayed) && isWeaponIsCrafted)
							{
								createPopup(new PopupArmory(Weapons.values()[weaponNumber]));
								SoundManager.getInstance().playSound(
										Sounds.BUTTON.getId());
								SoundManager.getInstance().playSound(
										Sounds.POPUP.getId());
							}
						}
					});
			// Each button is passed to both addButton and the menu.
			addButton(weaponButtons[i]);
			menuWeapons.addItemToMenu(weaponButtons[i]);

		}

		// Displayed only after every weapon button has been added.
		menuWeapons.display();
		this.attachChild(menuWeapons);

		// back button
		TButtonSprite backBt = new TButtonSprite(
				0,
				0,
				this.getTexture(Textures.BUTTON_BACK.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
					}
				});
		// Bottom-left corner, inset by 1/40 of the camera width and 1/60 of the camera height, as
		// on the achievements screen.
		backBt.setPosition(
				MainActivity.getCameraWidth() / 40,
				(MainActivity.getCameraHeight() - backBt.getHeight())
						- MainActivity.getCameraHeight() / 60);
		registerTouchArea(backBt);
		this.attachChild(backBt);
	}
}
