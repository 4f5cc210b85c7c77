/*
 * Announces a new popularity level, using values read from the Player singleton when the list is
 * built. It shows the level's name, a note sprite with the level number animated beside it, the
 * gold prime for the level, and the price and weapon-selling percentages. Everything is built in a
 * static method before the superclass constructor runs, so the popup shows the player's state at
 * the moment it is created.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;

import org.andengine.R;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Popup that shows information about a new level.
 * 
 */
public class PopupNewLevel extends PopupActionButton {

	public PopupNewLevel() {
		super(getListView(), 1f);
	}

	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private static ListView getListView() {

		ListView listView = new ListView();

		//---------- POPULAR TITLE ----------

		listView.addItem(new LabelText(0, 0, MainActivity.getInstance().getResources().getStringArray(R.array.popular_names)[Player.getInstance().getPopularLevel()]));

		//---------- RECAP ----------
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.popular_up_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		Sprite reputationSpr 	= new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_02.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		Text levelTxt 			= new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), String.valueOf(Player.getInstance().getPopularLevel()), MainActivity.getInstance().getVertexBufferObjectManager());
		
		//Attach the level beside the note sprite, vertically centered
		reputationSpr.attachChild(levelTxt);
		
		// Child coordinates are relative to the sprite. For a 100 by 60 sprite and 20 by 20 text,
		// the text lands at (110, 20): past the right edge and vertically centered.
		levelTxt.setPosition(reputationSpr.getWidth() + levelTxt.getWidth()/2, reputationSpr.getHeight()/2 - levelTxt.getHeight()/2);
		
		// The scale goes from 1 to 2 over one second with a bounce-out ease. The loop then
		// restarts at 1, so the number keeps popping outward.
		levelTxt.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(1, 1, 2, EaseBounceOut.getInstance()))));
		
		// Only the sprite is added to the list. The level text moves with it because it is the
		// sprite's child.
		listView.addItem(reputationSpr);

		//Display prime to buy menu
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.popular_prime_label), MainActivity.getInstance().getVertexBufferObjectManager()));

		// The gold amount is the player's prime for reaching this level, shown with a space after
		// the plus sign.
		listView.addItem(new GoldText(0, 0, "+ " + String.valueOf(Player.getInstance().getGoldForNewLevel())));

		//Display new price for items
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.popular_price_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), "+ " + Player.getInstance().getGoldLevelModificator() + "%", MainActivity.getInstance().getVertexBufferObjectManager()));
		//New weapon selling display
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.popular_weapon_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		// Both percentage lines show the same getGoldLevelModificator value: the first under the
		// item price label, this one under the weapon selling label.
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), "+ " + Player.getInstance().getGoldLevelModificator() + "%", MainActivity.getInstance().getVertexBufferObjectManager()));

		//---------- RETURN ----------
		listView.display();
		return listView;
	}
}
