package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

public class PopupWeapon extends PopupActionButton {

	public PopupWeapon(Font pFont, Weapon pWeapon) {
		// The list view is built in a static helper because it has to exist before the superclass
		// constructor runs, and that call must come first.
		super(getListView(pFont, pWeapon));
	}

	/**
	 * Returns a listview to display weapon information
	 * @param pWeapon The weapon
	 * @return a listview to display
	 */
	private static ListView getListView(Font pFont, Weapon pWeapon) {
		// Initialize listview
		ListView listView = new ListView();

		// Add weapon image
		Sprite weaponSprite = new Sprite(
				0, 0,
				Weapon.getTexture(pWeapon.getType(), pWeapon.note),
				MainActivity.getInstance().getVertexBufferObjectManager());
		weaponSprite.setScale(1.1f);
		listView.addItem(weaponSprite);

		// Add note level if any
		if (pWeapon.note != 0) {
			// Is unique ? add the super level
			int note = pWeapon.note;
			if (pWeapon.isUnique()) {
				// The level shown on the image includes the unique bonus, but the name colour
				// below still uses the raw note.
				note += pWeapon.unique.levelSup;
			}
			Text lvl = new Text(
					0, 0,
					MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
					String.valueOf(note),
					MainActivity.getInstance().getVertexBufferObjectManager());
			weaponSprite.attachChild(lvl);
			// The position is set after the text is attached and measured, so the level sits flush
			// in the sprite's bottom-right corner.
			lvl.setPosition(weaponSprite.getWidth() - lvl.getWidth(), weaponSprite.getHeight() - lvl.getHeight());
		}

		// Add name
		Text name = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
				pWeapon.name,
				MainActivity.getInstance().getVertexBufferObjectManager());
		// The note is converted to a real level before a colour is picked.
		changeTextColor(name, pWeapon.note);
		listView.addItem(name);

		// If unique, add sub name
		if (pWeapon.isUnique() && pWeapon.unique != null) {
			Text uniqueTxt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
					pWeapon.unique.name,
					MainActivity.getInstance().getVertexBufferObjectManager());
			listView.addItem(uniqueTxt);
			// This overrides the level-based colour set by changeTextColor above, so it must stay
			// after that call or unique names lose their purple.
			name.setColor(0.8f, 0.4f, 0.8f);
			uniqueTxt.setColor(0.8f, 0.4f, 0.8f);
		}

		// Add carac
		Text damageLabel = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.weapon_damage),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text speedLabel = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.weapon_speed),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text paradeLabel = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.weapon_parade),
				MainActivity.getInstance().getVertexBufferObjectManager());

		Text damage = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				" +"+pWeapon.weaponType.getDamageValue(pWeapon.note),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text speed = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				" +"+pWeapon.weaponType.getSpeedValue(pWeapon.note),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text parade = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				" +"+pWeapon.weaponType.getParadeValue(pWeapon.note),
				MainActivity.getInstance().getVertexBufferObjectManager());

		// Add text for unique if any
		Text damageUnique = null, speedUnique = null, paradeUnique = null;
		if (pWeapon.isUnique() && pWeapon.unique != null) {
			// A zero bonus gets no text and stays null, so displayRectForCarac leaves that row
			// with only the label and base value.
			if (pWeapon.unique.damage != 0) {
				damageUnique = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						"(+"+pWeapon.unique.damage+")",
						MainActivity.getInstance().getVertexBufferObjectManager());
				damageUnique.setColor(0.8f, 0.4f, 0.8f);
			}
			if (pWeapon.unique.speed != 0) {
				speedUnique = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						" (+"+pWeapon.unique.speed+")",
						MainActivity.getInstance().getVertexBufferObjectManager());
				speedUnique.setColor(0.8f, 0.4f, 0.8f);
			}
			if (pWeapon.unique.parade != 0) {
				paradeUnique = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						" (+"+pWeapon.unique.parade+")",
						MainActivity.getInstance().getVertexBufferObjectManager());
				paradeUnique.setColor(0.8f, 0.4f, 0.8f);
			}
		}

		// Add to listview
		listView.addItem(displayRectForCarac(damageLabel, damage, damageUnique));
		listView.addItem(displayRectForCarac(speedLabel, speed, speedUnique));
		listView.addItem(displayRectForCarac(paradeLabel, parade, paradeUnique));

		// Add reward
		Text value = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.weapon_reward)+" "+ScoreManager.getGold(pWeapon),
				MainActivity.getInstance().getVertexBufferObjectManager());
		
		// Add gold image
		Sprite gold = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.COIN.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager());
		value.attachChild(gold);
		// The coin is placed right after the text's measured width, so it follows the reward
		// amount whatever its length.
		gold.setPosition(value.getWidth(), 0);
		
		// Add to listview
		listView.addItem(value);
		
		// This runs after every item is added, so all items are laid out together.
		listView.display();

		return listView;
	}

	/**
	 * Create a rectangle with caracteristic text setted
	 * @param pLabel The label to display for caracteristic
	 * @param pText The value caracteristic text (with + sign)
	 * @param pUniqueTxt The unique caracteristic text or null if no unique
	 * @return a rectangle with text setted
	 */
	private static Rectangle displayRectForCarac(Text pLabel, Text pText, Text pUniqueTxt) {
		// Each row is five sixths of the camera width and 4 taller than the value text, giving a
		// margin of 2 above and below. For example, a camera width of 480 gives rows 400 wide.
		Rectangle rect = new Rectangle(0, 0,	MainActivity.getCameraWidth()*5/6,
				4+pText.getHeight(), MainActivity.getInstance().getVertexBufferObjectManager());
		rect.setAlpha(0.1f);
		rect.attachChild(pLabel);
		pLabel.setPosition(2, 2);
		rect.attachChild(pText);
		// Values start at one third of the row width, so they line up in a column whatever the
		// label length.
		pText.setPosition(rect.getWidth()/3, 2);
		if (pUniqueTxt != null) {
			rect.attachChild(pUniqueTxt);
			// The unique bonus starts one value-width past the end of the value text. For example,
			// a value at x=133 and 20 wide puts the bonus at x=173.
			pUniqueTxt.setPosition(pText.getWidth()*2+pText.getX(), 2);
		}

		return rect;
	}
	
	/**
	 * Changes text color by a level in argument
	 * @param pText The text to change the color
	 * @param pNote The level for changement (it's automatically changed for real level)
	 */
	public static void changeTextColor(Text pText, int pNote) {
		// pNote is treated as a note and converted with Weapon.getRealLevel.
		changeTextColor(pText, pNote, false);
	}

	/**
	 * Changes text color by a level in argument
	 * @param pText The text to change the color
	 * @param pNote The level for changement
	 * @param isRealNote True if pNote is a real level or false if it's a note
	 */
	public static void changeTextColor(Text pText, int pNote, boolean isRealNote) {

		// Get real level
		int realnote = pNote;
		if (!isRealNote) {
			realnote = Weapon.getRealLevel(pNote);
		}

		// Set color for text
		switch (realnote) {
		case 0:
			pText.setColor(
					Utils.convertIntColorToFloat(200),
					Utils.convertIntColorToFloat(200),
					Utils.convertIntColorToFloat(200));
			break;
		case 1:
			pText.setColor(1f, 1f, 1f);
			break;
		case 2:
			pText.setColor(
					Utils.convertIntColorToFloat(55),
					Utils.convertIntColorToFloat(130),
					Utils.convertIntColorToFloat(255));
			break;
		case 3:
			pText.setColor(
					Utils.convertIntColorToFloat(97),
					Utils.convertIntColorToFloat(255),
					Utils.convertIntColorToFloat(81));
			break;
		case 4:
			pText.setColor(
					Utils.convertIntColorToFloat(255),
					Utils.convertIntColorToFloat(143),
					Utils.convertIntColorToFloat(44));
			break;
		case 5:
			pText.setColor(
					Utils.convertIntColorToFloat(255),
					Utils.convertIntColorToFloat(249),
					Utils.convertIntColorToFloat(89));
			break;
		case 6:
			pText.setColor(
					Utils.convertIntColorToFloat(48),
					Utils.convertIntColorToFloat(255),
					Utils.convertIntColorToFloat(189));
			break;
		}

	}

}
