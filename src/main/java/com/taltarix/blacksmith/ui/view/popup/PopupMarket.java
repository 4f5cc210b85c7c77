/*
 * Shows a short message popup in one of two layouts. The message-only constructor puts a NOTE_01
 * sprite above plain text. The message-and-gold constructor shows the message as a label, a
 * "+amount" gold line, and a NOTE_02 sprite below. Both build a displayed ListView statically and
 * pass only that list to the superclass.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Display a popup in the game that represent a message in a Note.
 */
public class PopupMarket extends PopupActionButton {

	public PopupMarket(final String message) {
		super(getListView(message));
	}
	
	public PopupMarket(final String message, final int gold) {
		// PopupFreeGold calls this with 200, which gives a "+200" gold line.
		super(getListViewGold(message, gold));
	}

	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private static ListView getListView(String message) {
		
		ListView listView = new ListView();
		
		//---------- RECAP ----------
		
		listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_01.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), message, MainActivity.getInstance().getVertexBufferObjectManager()));
		
		//---------- RETURN ----------
		listView.display();
		return listView;
	}
	
	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private static ListView getListViewGold(String message, final int gold) {
		
		ListView listView = new ListView();
		
		//---------- RECAP ----------
		
		listView.addItem(new LabelText(0, 0, message));
		
		// The amount is joined with no space, so 200 shows as "+200", while PopupFreeGold writes
		// "+ 200".
		listView.addItem(new GoldText(0, 0, "+" + String.valueOf(gold)));
		
		listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_02.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		//---------- RETURN ----------
		listView.display();
		return listView;
	}
}
