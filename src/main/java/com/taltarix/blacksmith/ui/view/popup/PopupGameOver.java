/*
 * Shows the game over recap for a final score: a note sprite, a loss title, the score, a
 * best-score line when the score beats the stored high score, and one tip chosen at random.
 * Closing the popup sends the player to the main menu scene. The action button, relabelled with
 * the retry text, switches to the scene registered as GAMEOVER_SCENE and does not call closePopup.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * Game over popup. Gives recap about the last game and allows the player to retry a game.
 */
public class PopupGameOver extends PopupActionButton {
	
	public PopupGameOver(final int finalScore) {
		// The list is built statically before super runs, and only then is the action button's
		// text replaced.
		super(getListView(finalScore), MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()), 1.0f);
		actionButton.setText(MainActivity.getInstance().getResources().getString(R.string.retry_btn));
	}
	
	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private static ListView getListView(final int finalScore) {
		
		ListView listView = new ListView();
		
		//---------- RECAP ----------
		
		listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_00.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.finish_loose_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.final_score_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		// The score is converted with String.valueOf, so a score of 0 shows "0".
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), String.valueOf(finalScore), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		// The comparison is strict, so a score of 120 against a stored 120 adds no best-score
		// line. The high score is read from LocalUserData when the list is built.
		if (finalScore > LocalUserData.getInstance(MainActivity.getInstance()).highScore) {
			listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.finish_best_score_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		}
		
		//---------- TIPS ----------
		
		String[] arrayOfTips	= MainActivity.getInstance().getResources().getStringArray(R.array.tips);
		// The index bounds are 0 and the last index of the tips array. A new tip is drawn each
		// time a popup is built.
		int random	= Utils.randomRange(0, arrayOfTips.length -1);
		// The tip is wrapped to 7/8 of the camera width, with the same font used to draw it.
		String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), arrayOfTips[random], MainActivity.getCameraWidth() * 7/8);
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager()));
		
		
		//---------- RETURN ----------
		listView.display();
		return listView;
	}
	
	@Override
	public void closePopup() {
		super.closePopup();
		// Every close, after the superclass work, leaves for the main menu.
		MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
	}

	@Override
	public void onClickActionButton() {
		// This path never calls closePopup, so the main menu change in closePopup does not happen
		// here.
		MainActivity.getInstance().changeScene(BS_SceneManager.GAMEOVER_SCENE);
	}
}
