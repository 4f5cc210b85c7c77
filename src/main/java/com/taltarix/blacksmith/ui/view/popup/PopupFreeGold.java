/*
 * Offers the player free gold in two ways. A list button plays an AdColony video ad and credits
 * 200 gold when it finishes. The popup's action button closes the popup and opens the Tapjoy offer
 * wall. The video button is kept in a static field because getListView registers it as a touch
 * area on the current TuesdayScene, and closePopup must unregister that same object. Both steps
 * cast the current scene to TuesdayScene.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.jirbo.adcolony.AdColonyVideoAd;
import com.jirbo.adcolony.AdColonyVideoListener;
import com.tapjoy.TapjoyConnect;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.ButtonText;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;

/**
 * Popup that display a button that allow user to get video Ad, and a button to go to TapJoy SDK
 */
public class PopupFreeGold extends PopupActionButton {

	/**
	 * This field is static, so every instance shares it. Building a second popup replaces the
	 * reference, and closePopup then unregisters only the most recent button.
	 */
	private static ButtonText videoButton = null;

	public PopupFreeGold() {
		// The popup is 19/20 of the camera width and half its height, both in integer arithmetic.
		super(0, 0, MainActivity.getCameraWidth() * 19/20, MainActivity.getCameraHeight() * 5/10, MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()));
		
		// This constructor doesn't pass the list to super, so the list is attached afterwards with
		// addShape.
		addShape(getListView());
		
		actionButton.setText(MainActivity.getInstance().getResources().getString(R.string.offers_bt));
	}

	/**
	 * Build popup's list view.
	 * @return Popup's list view.
	 */
	private ListView getListView() {

		ListView listView = new ListView();

		//---------- FREE GOLD TITLE ----------

		listView.addItem(new LabelText(0, 0, MainActivity.getInstance().getResources().getString(R.string.free_gold_title)));

		//---------- WATCH A VIDEO TO GET GOLD ----------
		//Text
		String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.watch_video), MainActivity.getCameraWidth() * 5/6);

		// The description was wrapped with the same text font it is drawn with, to five sixths of
		// the camera width, so the wrapped lines fit that font.
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager()));

		//Display of gold that player will win
		listView.addItem(new GoldText(0, 0, "+ 200"));

		//Button to display video
		videoButton = new ButtonText(0, 0, MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.watch_video_bt),
				MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), new ButtonSprite.OnClickListener() {

			// The click handler casts the current scene to MainMenuScene. Clicking while any other
			// scene is current throws ClassCastException.
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				((MainMenuScene) MainActivity.getInstance().getEngine().getScene()).createPopup(new PopupMarket(MainActivity.getInstance().getResources().getString(R.string.market_gold_added), 200));

				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());

				//We display the video
				AdColonyVideoAd ad = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");
				
				// The listener gets separate start and finish callbacks. The flag below links the
				// two.
				ad.show(new AdColonyVideoListener() {
					
					// Each ad has its own listener, so this flag starts false for every video. A
					// finish with no start before it grants nothing.
					private boolean isVideoStarted = false;
					
					@Override
					public void onAdColonyVideoStarted() {
						isVideoStarted = true;
					}
					
					@Override
					public void onAdColonyVideoFinished() {
						if (isVideoStarted) {
							//We add the gold to player (only if the video has started)
							Player.getInstance().gold += 200;
							// The new total is saved right after it is added. The reward therefore
							// persists even when the scene check below skips the UI updates.
							LocalUserData.getInstance().saveGold(Player.getInstance().gold);
							
							Scene scene = MainActivity.getInstance().getEngine().getScene();
							// The achievement, gold view and confirmation run only if the main
							// menu is still the current scene. Otherwise the gold is still
							// credited and saved.
							if (scene instanceof MainMenuScene) {
								//Update Picsou, and the gold view
								((BS_MainActivity)MainActivity.getInstance()).checkAchievement(AchievementType.PICSOU, Player.getInstance().gold, false);
								((MainMenuScene)scene).popularView.updateGold(Player.getInstance().gold);
								//Display popup
								((MainMenuScene)scene).createPopup(new PopupMarket(MainActivity.getInstance().getResources().getString(R.string.market_gold_added), 200));
							}
						}
					}
				});

			}
		});

		// After display, the button is also registered as a touch area on the scene further down.
		// closePopup undoes that registration.
		listView.addItem(videoButton);

		//---------- TAPJOY OFFERS ----------
		//Text
		String descriptionTapJoy = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.offers), MainActivity.getCameraWidth() * 5/6);

		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), descriptionTapJoy, MainActivity.getInstance().getVertexBufferObjectManager()));

		//---------- RETURN ----------
		
		listView.display();
		
		((TuesdayScene) MainActivity.getInstance().getEngine().getScene()).registerTouchArea(videoButton);
		
		return listView;
	}

	@Override
	public void onClickActionButton() {
		// Closing first also unregisters the video button. Then the click sound plays and the
		// offer wall opens.
		closePopup();
		SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
	}
	
	@Override
	public void closePopup() {
		// The superclass close runs first, then the touch area registered in getListView is
		// removed.
		super.closePopup();
		((TuesdayScene) MainActivity.getInstance().getEngine().getScene()).unregisterTouchArea(videoButton);
	}
}
