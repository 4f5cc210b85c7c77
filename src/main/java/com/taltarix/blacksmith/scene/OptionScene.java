/*
 * Builds the settings screen: a vertically centered list with a title, music and sound toggles,
 * restart and tutorial-restart buttons, credits and thanks, and a purchase-restore button that is
 * added only while ads are enabled, plus a back button to the main menu. The music and sound
 * toggles read their starting state from LocalUserData, and each click flips the SoundManager, the
 * stored flag and the button label, then saves the options. The restart, credits and thanks
 * buttons each build a ListView and hand it to createPopup. The two restart popups reset the
 * player, clear the resume flag and return to the main menu when their action button is pressed.
 */
package com.taltarix.blacksmith.scene;

import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.popup.PopupActionButton;
import com.taltarix.blacksmith.ui.view.popup.PopupOneButton;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.ButtonText;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

public class OptionScene extends TuesdayScene {

	/**
	 * musicButton and soundButton must be fields because toggleMusic and toggleSound read their
	 * toggle state and relabel them after construction; restartButton and creditButton are
	 * assigned in initLayout.
	 */
	private ButtonText musicButton, soundButton, restartButton, creditButton;

	public OptionScene() {
		super();
		// The whole layout is built once here, so every button, label and starting toggle state is
		// fixed when the scene is created.
		initLayout();
	}

	/**
	 * Items are added to one ListView in display order, and every button is passed to
	 * registerTouchArea, without which its click listener never fires. The list is laid out with
	 * display(), then centered and attached, and the back button is positioned on its own outside
	 * the list.
	 */
	private void initLayout() {
		// Tiles the asset pattern over an area the size of the camera.
		setBackground(new RepeatingSpriteBackground(MainActivity.getCameraWidth(), MainActivity.getCameraHeight(), MainActivity.getInstance().getTextureManager(), AssetBitmapTextureAtlasSource.create(
				MainActivity.getInstance().getAssets(), "spr/bg_pattern.png"), MainActivity.getInstance().getVertexBufferObjectManager()));

		ListView listView = new ListView();
		LabelText title = new LabelText(0, 0, MainActivity.getInstance().getResources().getString(R.string.settings_btn));
		listView.addItem(title);
		
		// The label starts as the "on" text and is replaced in the else branch below when music is
		// stored as off.
		musicButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.option_music_on_label), getFont(Fonts.TEXT.getTextureId()),
				new OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
						toggleMusic();
					}
				});
		// Making the button a toggle and seeding its state from shouldPlayMusic keeps isToggleOn()
		// in line with the saved preference, which toggleMusic relies on to pick a branch.
		musicButton.setToggle(true);
		if (LocalUserData.getInstance().shouldPlayMusic) {
			musicButton.setToggleOn(true);
		} else {
			musicButton.setToggleOn(false);
			musicButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_music_off_label));
		}
		registerTouchArea(musicButton);
		listView.addItem(musicButton);

		soundButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.option_sound_on_label), getFont(Fonts.TEXT.getTextureId()),
				new OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
						toggleSound();
					}
				});
		soundButton.setToggle(true);
		if (LocalUserData.getInstance().shouldPlaySound) {
			soundButton.setToggleOn(true);
		} else {
			soundButton.setToggleOn(false);
			soundButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_sound_off_label));
		}
		registerTouchArea(soundButton);
		listView.addItem(soundButton);
		
		// The confirmation popup is opened first and the click and popup sounds are played
		// afterwards; the tutorial-restart, credits and thanks buttons below follow the same
		// order.
		restartButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_title), getFont(Fonts.TEXT.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				displayRestart();
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}
		});
		registerTouchArea(restartButton);
		listView.addItem(restartButton);
		
		ButtonText restartButtonTuto = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_tuto_title), getFont(Fonts.TEXT.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				displayRestartTuto();
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}
		});
		registerTouchArea(restartButtonTuto);
		listView.addItem(restartButtonTuto);

		creditButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.credits_btn), getFont(Fonts.TEXT.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				displayCredit();
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}
		});
		registerTouchArea(creditButton);
		listView.addItem(creditButton);

		ButtonText thanksButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.specialthanks_btn),
				getFont(Fonts.TEXT.getTextureId()), new OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						displayThanks();
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
						SoundManager.getInstance().playSound(Sounds.POPUP.getId());
					}
				});
		registerTouchArea(thanksButton);
		listView.addItem(thanksButton);
		
		// The restore entry exists only while shouldDisableAds is false. When the flag is true the
		// list has one entry fewer, and because display() runs after this block, the layout and
		// centering take that into account.
		if(!LocalUserData.getInstance().shouldDisableAds) {
			ButtonText restoreButton = new ButtonText(0, 0, getTexture(Textures.BUTTON_00.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.restore_transactions),
				getFont(Fonts.TEXT.getTextureId()), new OnClickListener() {
					@Override
					public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						// The restore call needs the game-specific activity, so the engine's
						// shared instance is cast to BS_MainActivity.
						BS_MainActivity activity = (BS_MainActivity) MainActivity.getInstance();
						activity.restoreTransactions();
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
					}
				});
			registerTouchArea(restoreButton);
			listView.addItem(restoreButton);
		}

		listView.display();
		Utils.centerShape(listView);
		attachChild(listView);

		TButtonSprite backBt = new TButtonSprite(0, 0,getTexture(Textures.BUTTON_BACK.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
				SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
			}
		});
		// Pins the back button to the bottom-left with margins relative to the camera. For
		// example, on an 800-wide, 480-high camera with a 60-high button, x = 800/40 = 20 and y =
		// 480 - 60 - 480/60 = 412.
		backBt.setPosition(MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() - backBt.getHeight() - MainActivity.getCameraHeight() / 60);
		registerTouchArea(backBt);
		attachChild(backBt);
	}

	/**
	 * The branch is chosen from isToggleOn() as it stands when the click handler runs. When it
	 * reports off, music is switched on: the label, SoundManager and shouldPlayMusic all move to
	 * "on". Otherwise all three move to "off".
	 */
	private void toggleMusic() {
		if (!musicButton.isToggleOn()) {
			musicButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_music_on_label));
			SoundManager.getInstance().enableMusic();
			LocalUserData.getInstance().shouldPlayMusic = true;
		} else {
			musicButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_music_off_label));
			SoundManager.getInstance().disableMusic();
			LocalUserData.getInstance().shouldPlayMusic = false;
		}
		// Saving happens after either branch, so the new preference persists and is read back by
		// initLayout the next time this scene is built.
		LocalUserData.getInstance().saveOptions();
	}
	
	/**
	 * Works like toggleMusic, but for sound effects, using soundButton, enableSound/disableSound
	 * and shouldPlaySound.
	 */
	private void toggleSound() {
		if (!soundButton.isToggleOn()) {
			soundButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_sound_on_label));
			SoundManager.getInstance().enableSound();
			LocalUserData.getInstance().shouldPlaySound = true;
		} else {
			soundButton.setText(MainActivity.getInstance().getResources().getString(R.string.option_sound_off_label));
			SoundManager.getInstance().disableSound();
			LocalUserData.getInstance().shouldPlaySound = false;
		}
		LocalUserData.getInstance().saveOptions();
	}

	/**
	 * Builds a confirmation popup with a title, a sprite, the retry text and a longer description,
	 * and restarts the game only if the action button is pressed.
	 */
	protected void displayRestart() {
		final String title = MainActivity.getInstance().getResources().getString(R.string.retry_game_title);
		final ListView listView = new ListView(10);

		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), title, MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Sprite(0, 0, getTexture(Textures.BUTTON_CLOSE_FORGE.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_description), MainActivity
				.getInstance().getVertexBufferObjectManager()));
		
		// The supplementary description is passed through getNormalizedText with a limit of five
		// sixths of the camera width, for example 800 * 5 / 6 = 666 on an 800-wide camera, before
		// it becomes a Text.
		final String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.game_over_desc_sup),
				MainActivity.getCameraWidth() * 5 / 6);
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager()));

		listView.display();

		// On confirm, the popup is closed first, then the player gets a new game and
		// shouldResumeGame is cleared, so the main menu that is shown next has no game in progress
		// to resume.
		createPopup(new PopupActionButton(listView) {
			@Override
			public void onClickActionButton() {
				closePopup();

				Player.getInstance().newGame();
				LocalUserData.getInstance().shouldResumeGame = false;
				MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
			}
		});

	}
	
	/**
	 * Same confirmation as displayRestart, with the tutorial text instead of the sprite and long
	 * description. On confirm it also calls reInitTuto before newGame, so the tutorial restarts
	 * together with the game.
	 */
	protected void displayRestartTuto() {
		final String title = MainActivity.getInstance().getResources().getString(R.string.retry_game_title);
		final ListView listView = new ListView(10);

		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), title, MainActivity.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_description), MainActivity
				.getInstance().getVertexBufferObjectManager()));
		listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_tuto_description), MainActivity
				.getInstance().getVertexBufferObjectManager()));

		listView.display();

		createPopup(new PopupActionButton(listView) {
			@Override
			public void onClickActionButton() {
				closePopup();
				TutoManager.getInstance().reInitTuto();
				Player.getInstance().newGame();
				LocalUserData.getInstance().shouldResumeGame = false;
				MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
			}
		});

	}
	
	/**
	 * Shows a single-button popup listing the credits: a title label, the team picture, then one
	 * Text per name from the credits_names string array.
	 */
	protected void displayCredit() {
		// retrieve string name
		final String[] namesList = MainActivity.getInstance().getResources().getStringArray(R.array.credits_names);
		// set title
		String title = MainActivity.getInstance().getResources().getString(R.string.credits_title);
		// display credits
		ListView listView = new ListView(20);

		listView.addItem(new LabelText(0, 0, title));
		listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.TEAM_PICTURE.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));

		// Names appear in array order; an empty array leaves only the title and picture in the
		// popup.
		for (int i = 0; i < namesList.length; i++) {
			listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), namesList[i], MainActivity.getInstance().getVertexBufferObjectManager()));
		}
		listView.display();
		createPopup(new PopupOneButton(listView));
	}

	/**
	 * Same structure as displayCredit, but it uses the thanks_names array, the credits_thanks
	 * title and the THANKS texture.
	 */
	protected void displayThanks() {
		// retrieve string name
		final String[] namesList = MainActivity.getInstance().getResources().getStringArray(R.array.thanks_names);
		// set title
		final String title = MainActivity.getInstance().getResources().getString(R.string.credits_thanks);
		// display thanks
		ListView listView = new ListView(20);

		listView.addItem(new LabelText(0, 0, title));
		listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.THANKS.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));

		for (int i = 0; i < namesList.length; i++) {
			listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), namesList[i], MainActivity.getInstance().getVertexBufferObjectManager()));
		}
		listView.display();
		createPopup(new PopupOneButton(listView));
	}

}
