/*
 * Builds the end-of-day recap popup for a Day. The constructor asks ScoreManager once for the
 * day's gold and popular bonus points. It passes them, with the day, to a static builder that
 * fills a ListView with a title, a note sprite chosen from those bonuses, the day's income and
 * popularity, and each bonus. The finished list, already displayed, goes to the PopupActionButton
 * superclass with a button texture and a width of three quarters of the camera width.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.mission.Day;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * Popup that displays the recapitulation of the current day.
 */
public class PopupEndOfTheDay extends PopupActionButton {

	
	public PopupEndOfTheDay(final Day pDay) {
		// The width is integer arithmetic with the multiply first, so an 800 pixel camera gives
		// 600. The list is built before the superclass runs because the static builder is called
		// inside the super argument list.
		super(MainActivity.getCameraWidth() * 3/4, getListView(pDay, ScoreManager.getBonusGoldPtsThisDay(pDay), ScoreManager.getBonusPopPtsThisDay(pDay)), MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()), 1.0f);
	}
	
	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private static ListView getListView(final Day day, final int pGoldBonusPoint, final int pPopBonusPoint) {
		
		// Two fonts are used: the title font for the heading and both bonus numbers, and the text
		// font for the two totals.
		final Font fontTitle = MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId());
		final Font fontTxt 	= MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId());
		ListView listView = new ListView();
		
		//---------- TITLE ----------
		
		listView.addItem(new Text(0, 0, fontTitle, MainActivity.getInstance().getResources().getString(R.string.recap_title_label), MainActivity.getInstance().getVertexBufferObjectManager()));
		
		//---------- RECAP ----------
		
		Sprite reputationSpr;
		
		// Both bonuses zero or less picks NOTE_00, both positive picks NOTE_02, and any mix picks
		// NOTE_01. For example, gold 5 and popular 0 fails both tests and takes the last branch.
		if (pGoldBonusPoint <= 0 && pPopBonusPoint <= 0) {
			// No bonus pts.
			reputationSpr = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_00.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		} else if (pGoldBonusPoint > 0 && pPopBonusPoint > 0) {
			// Gold + popular bonus pts.
			reputationSpr = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_02.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		} else {
			// Gold OR popular bonus pts.
			reputationSpr = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.NOTE_01.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		}
		
		listView.addItem(reputationSpr);
		
		//Display the total gold for this day
		
		Text goldTxt 		= new Text(0, 0, fontTxt, MainActivity.getInstance().getResources().getString(R.string.recap_gold_label) + day.incomeThisDay, MainActivity.getInstance().getVertexBufferObjectManager());
		Text popTxt 		= new Text(0, 0, fontTxt, MainActivity.getInstance().getResources().getString(R.string.recap_popular_label) + day.popularThisDay, MainActivity.getInstance().getVertexBufferObjectManager());
		
		// Each total is followed by its bonus in the title font, so the list runs gold total, gold
		// bonus, popular total, popular bonus.
		listView.addItem(goldTxt);
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), "+" + pGoldBonusPoint, MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(popTxt);
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), "+" + pPopBonusPoint, MainActivity.getInstance().getVertexBufferObjectManager()));
		
		//---------- RETURN ----------
		listView.display();
		return listView;
	}
}
