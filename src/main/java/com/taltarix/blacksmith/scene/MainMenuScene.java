/*
 * Builds the game's main menu scene. It sets up a background with hopping NPC sprites and a smoke
 * particle effect, and adds a remove-ads button while ads are enabled. Then it either shows a
 * title screen (when coming from the splash) or builds the full menu at once through initLayout.
 * On the splash path the title scales in, and its finish listener adds a blinking prompt, a
 * web-link button and a share button. The first scene touch after that fades the title and slides
 * the background up by BACKGROUND_DECAL, then calls initLayout. The flags isFromSplash,
 * titleIsDisplayed and menuIsDisplayed gate that touch transition so it runs at most once.
 */
package com.taltarix.blacksmith.scene;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.net.Uri;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.mission.MissionGenerator;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.blacksmith.ui.view.popup.PopupRateIt;
import com.taltarix.blacksmith.ui.view.popup.PopupRemoveAds;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class MainMenuScene extends TuesdayScene {

	/**
	 * One third of the camera height. The splash path shifts the background down by this amount,
	 * and the touch transition slides it back up by the same amount (camera height 720 gives 240).
	 */
	private static final int BACKGROUND_DECAL = MainActivity.getCameraHeight()
			/ 3;

	/**
	 * Set by the first touch that starts the title-to-menu transition, so later touches cannot
	 * start it again.
	 */
	private boolean menuIsDisplayed = false;
	/**
	 * Becomes true only when the title's scale-in animation ends; touches before that are ignored
	 * by onSceneTouchEvent.
	 */
	private boolean titleIsDisplayed = false;

	/**
	 * Chooses between the title screen and an immediate initLayout, and is also part of the touch
	 * gate.
	 */
	private boolean isFromSplash = false;

	private Sprite title;
	private Sprite background;
	/**
	 * Assigned only inside the title animation's finish listener, so it stays null when the scene
	 * is not built from the splash or the title never finished.
	 */
	private ButtonSprite tqButton;

	/**
	 * Only the size of its mission list is read here, to decide how many queue sprites to draw.
	 */
	private MissionGenerator missionGenerator;

	/**
	 * Assigned in initLayout, so it is null until the menu layout has been built.
	 */
	public PopularView popularView;

	/***************************** CONSTRUCTORS ***************************/

	public MainMenuScene(boolean pIsfromSplash) {

		isFromSplash = pIsfromSplash;

		/** create background **/
		setBackground(new Background(new Color(Utils.convertIntColorToFloat(157),
				Utils.convertIntColorToFloat(203),
				Utils.convertIntColorToFloat(255))));

		// Created at the origin and then centered; the NPC sprites and the particle system are
		// attached to it so they move with it during the slide.
		background = new Sprite(
				0f,
				0f,
				getTexture(Textures.BG_INGAME.getTextureId()), MainActivity
						.getInstance().getVertexBufferObjectManager());
		Utils.centerShape(background);
		attachChild(background);

		// Built with the resume flag and tutorial mode; only listOfMissions.size() is used
		// afterwards.
		missionGenerator = new MissionGenerator(LocalUserData.getInstance(
				MainActivity.getInstance()).shouldResumeGame, TutoManager
				.getInstance().isInTutorialMode());

		int npcNumbers = missionGenerator.listOfMissions.size();

		// Caps the queue at 10 sprites however many missions exist.
		if (npcNumbers > 10)
			npcNumbers = 10;

		for (int i = 0; i < npcNumbers; i++) {
			Sprite npcTmp = new Sprite(0f, 0f,
					getTexture(Textures.TITLE_NPC.getTextureId()), MainActivity
							.getInstance().getVertexBufferObjectManager());
			background.attachChild(npcTmp);

			float xRandom = Utils
					.randomRange(-10, 10);

			// Positions are in the background's local space: each next NPC moves left by a third
			// of its width and down by a sixth of its height, forming a diagonal queue, plus up to
			// 10 px of random x jitter. With background width 800 and NPC width 60, i=0 gives
			// x=360+j and i=2 gives x=320+j.
			npcTmp.setPosition(18 * background.getWidth() / 40 - i	* npcTmp.getWidth() / 3 + xRandom, 23 * background.getHeight() / 40 + i
					* npcTmp.getHeight() / 6);

			// Random 4 to 10 s per NPC, so the hops fall out of sync.
			float delay = Utils.randomRange(4, 10);

			// Each loop runs a 0.6 s bounce (scale 1.2 to 1, drop from a third of its height above
			// the Y read now) in parallel with the delay. A parallel modifier lasts as long as its
			// longest child, so the loop period equals the delay.
			npcTmp.registerEntityModifier(new LoopEntityModifier(
					new ParallelEntityModifier(new ScaleModifier(0.6f, 1.2f,
							1f, EaseBounceOut.getInstance()),
							new MoveYModifier(0.6f, npcTmp.getY()
									- npcTmp.getHeight() / 3, npcTmp.getY(),
									EaseBounceOut.getInstance()),
							new DelayModifier(delay))));
		}

		// Needs background to exist, since the emitter position and parent come from it.
		displaySmoke();

		// The remove-ads button is shown only while ads are not disabled.
		if (!LocalUserData.getInstance().shouldDisableAds) {

			ButtonSprite deleteAdButton = new ButtonSprite(0f, 0f,
					getTexture(Textures.REMOVE_AD.getTextureId()),
					MainActivity.getInstance()
							.getVertexBufferObjectManager(),
					new ButtonSprite.OnClickListener() {

						@Override
						public void onClick(ButtonSprite pButtonSprite,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {

							createPopup(new PopupRemoveAds());

							SoundManager.getInstance().playSound(
									Sounds.BUTTON.getId());
							SoundManager.getInstance().playSound(
									Sounds.POPUP.getId());
						}
					});

			// Right edge sits at 39/40 of the camera width, and the bottom is flush with the
			// camera bottom.
			deleteAdButton.setPosition(MainActivity.getCameraWidth()
					* 39 / 40
					- deleteAdButton.getWidth(),
					MainActivity.getCameraHeight()
							- deleteAdButton.getHeight());
			attachChild(deleteAdButton);
			// Without a registered touch area the button would never receive clicks.
			registerTouchArea(deleteAdButton);
		}

		if (isFromSplash) {

			// Pushes the background down so the title has room; onSceneTouchEvent moves it back up
			// by the same amount.
			background.setPosition(background.getX(), background.getY()
					+ BACKGROUND_DECAL);

			// Placed at 1/20 of the camera height, then centered horizontally.
			title = new Sprite(
					0f,
					MainActivity.getCameraHeight() / 20,
					getTexture(Textures.TITLE.getTextureId()), MainActivity
							.getInstance().getVertexBufferObjectManager());
			Utils.centerXShape(title);

			attachChild(title);

			/** Starting from splash, display title screen **/
			title.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						// Runs after the 0.4 s bounce scale from 0.5 to 1. The prompt and buttons
						// are children of title, so they disappear when the title is removed.
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {

							// Opens the touch gate in onSceneTouchEvent.
							titleIsDisplayed = true;
							/** Display Text **/
							Text buttonText = new Text(
									0f,
									0f,
									MainActivity
											.getInstance()
											.getFont(Fonts.TITLE.getTextureId()),
									MainActivity
											.getInstance()
											.getResources()
											.getString(
													R.string.loadingStart_touch_label),
									MainActivity.getInstance()
											.getVertexBufferObjectManager());
							title.attachChild(buttonText);

							// Centered horizontally within the title and placed just above
							// mid-camera height, in the title's local coordinates.
							buttonText.setPosition(title.getWidth() / 2
									- buttonText.getWidth() / 2,
									MainActivity.getCameraHeight() / 2
											- MainActivity.getCameraHeight()
											/ 20);

							// Alpha goes from 1 to 0.2 over 2 s and then restarts at 1, so the
							// prompt pulses with a jump back to full.
							buttonText
									.registerEntityModifier(new LoopEntityModifier(
											new SequenceEntityModifier(
													new AlphaModifier(
															2,
															1f,
															0.2f))));

							// Kept in a field so initLayout can unregister its touch area.
							tqButton = new ButtonSprite(
									0f,
									0f,
									getTexture(Textures.WWW_LINK.getTextureId()),
									MainActivity.getInstance()
											.getVertexBufferObjectManager(),
									new ButtonSprite.OnClickListener() {

										@Override
										public void onClick(
												ButtonSprite pButtonSprite,
												float pTouchAreaLocalX,
												float pTouchAreaLocalY) {
											String url = "http://www.studio.example";
											// Opens the fixed address in an external viewer
											// through an ACTION_VIEW intent.
											Intent i = new Intent(
													Intent.ACTION_VIEW);
											i.setData(Uri.parse(url));
											MainActivity.getInstance()
													.startActivity(i);
										}

									});
							// The negative x makes the button stick out two fifths of its width
							// past the title's left edge; y is 5/6 of the camera height in title
							// space.
							tqButton.setPosition(
									-(tqButton.getWidth() * 2) / 5,
									MainActivity.getCameraHeight()
											* 5
											/ 6);

							title.attachChild(tqButton);
							registerTouchArea(tqButton);

							// Label drawn over the button, centered horizontally at two thirds of
							// its height.
							Text textTQLink = new Text(
									0f,
									0f,
									getFont(Fonts.TEXT.getTextureId()),
									"www",
									MainActivity.getInstance()
											.getVertexBufferObjectManager());
							tqButton.attachChild(textTQLink);
							textTQLink.setPosition(tqButton.getWidth() / 2
									- textTQLink.getWidth() / 2, (tqButton
									.getHeight() * 2) / 3);

							// Stored in the field declared after the constructor, so initLayout
							// can unregister it.
							shareButton = new ButtonSprite(
									0f,
									0f,
									getTexture(Textures.BUTTON_SHARE
											.getTextureId()),
									MainActivity.getInstance()
											.getVertexBufferObjectManager(),
									new ButtonSprite.OnClickListener() {

										@Override
										public void onClick(
												ButtonSprite pButtonSprite,
												float pTouchAreaLocalX,
												float pTouchAreaLocalY) {
											shareAction();
										}
									});

							// The right edge is placed at title.getX() plus half the title's
							// width, at the same height as the link button.
							shareButton.setPosition(title.getX()
									+ title.getWidth() / 2
									- shareButton.getWidth(),
									MainActivity.getCameraHeight() * 5 / 6);

							title.attachChild(shareButton);
							registerTouchArea(shareButton);

						}
					}, new ScaleModifier(0.4f, 0.5f, 1f, EaseBounceOut
							.getInstance())));
		} else {
			// Not from the splash: the background stays centered and the menu is built
			// immediately.
			initLayout();
		}
	}

	/**
	 * Set only by the title finish listener; otherwise null, which initLayout checks.
	 */
	private ButtonSprite shareButton;

	/**
	 * Builds the menu. It is reached either from the constructor or after the slide-up animation,
	 * and onSceneTouchEvent's gate lets the animated path run only once.
	 */
	private void initLayout() {

		/*********** TUTORIAL ********************/

		int tutoState = TutoManager.getInstance().tutoState;

		// tqButton and shareButton exist only on the splash path, and only after the title
		// animation finished. Their touch areas are dropped because the title they hang on is
		// being removed.
		if (tqButton != null)
			unregisterTouchArea(tqButton);
		if (shareButton != null)
			unregisterTouchArea(shareButton);

		// Top banner, centered horizontally at y=0.
		Sprite littleBg = new Sprite(0f, 0f, getTexture(Textures.BG_MAIN_MENU_TOP.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager());
		littleBg.setPosition(MainActivity.getCameraWidth() / 2 - littleBg.getWidth()/2, 0);
		attachChild(littleBg);

		// Uses KNIGHT's id as the count, so the first KNIGHT.id constants of Npc, in declaration
		// order, each get a head.
		int nbNpcTotal = Npc.KNIGHT.id;
		for (int i = 0; i < nbNpcTotal; i++) {

			Sprite headNpc;

			// A head is unlocked when the player's popularity level reaches the NPC's
			// popularMinimum. Its texture id is MINI_NPC_ELFE's id offset by the NPC id, so those
			// textures must follow the NPC id order.
			if (Npc.values()[i].popularMinimum <= Player.getInstance()
					.getPopularLevel()) {
				headNpc = new Sprite(0f, 0f,
						getTexture(Textures.MINI_NPC_ELFE.getTextureId() + Npc.values()[i].id),
						MainActivity.getInstance()
								.getVertexBufferObjectManager());
			} else {
				headNpc = new Sprite(0f, 0f,
						getTexture(Textures.MINI_NPC_EMPTY.getTextureId()),
						MainActivity.getInstance()
								.getVertexBufferObjectManager());
			}
			// Heads run right to left, overlapping by 20%. With camera width 800 and head width
			// 50, i=0 gives x=750 and i=1 gives x=710. Each head's bottom sits 0.15 head heights
			// above the banner's bottom.
			headNpc.setPosition(
					MainActivity.getCameraWidth()
							- headNpc.getWidth() * (i + 1) * 0.8f - 10f,
					littleBg.getHeight() - headNpc.getHeight() * 1.15f);
			attachChild(headNpc);
		}

		popularView = new PopularView();
		attachChild(popularView);

		// The popularity level indexes popular_names directly, so it must stay within that array's
		// bounds.
		LabelText popularTxt = new LabelText(
				MainActivity.getCameraWidth() / 20,
				10f,
				MainActivity
						.getInstance()
						.getResources()
						.getStringArray(R.array.popular_names)[Player
						.getInstance().getPopularLevel()]);

		attachChild(popularTxt);

		Text highScore = new Text(0f, 0f,
				getFont(Fonts.TITLE.getTextureId()),
				MainActivity
						.getInstance()
						.getResources()
						.getString(R.string.loadingStart_record_label)
						+ " "
						+ String.valueOf(LocalUserData.getInstance(
								MainActivity.getInstance()).highScore),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// Placed directly below the popularity label.
		highScore.setPosition(MainActivity.getCameraWidth()
				/ 20, popularTxt.getY()
				+ popularTxt.getHeight());
		attachChild(highScore);

		/** Main buttons **/

		/** Play **/

		TButtonSprite btPlay = new TButtonSprite(
				0f,
				0f,
				getTexture(Textures.TITLE_TEXT_LABEL.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.GAME_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});
		
		// The four round buttons share one texture and each loops a full 5 s rotation.
		btPlay.setPosition(MainActivity.getCameraWidth() / 2 - btPlay.getWidth() * 0.3f,
				MainActivity.getCameraHeight() / 2 - btPlay.getHeight()/3);
		btPlay.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new RotationModifier(
						5f, 0f, 360f))));
		attachChild(btPlay);
		// Additive blending (SRC_ALPHA, ONE) makes the spinning label brighten whatever lies
		// beneath it.
		btPlay.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		registerTouchArea(btPlay);

		/** Skills **/

		TButtonSprite btSkills = new TButtonSprite(
				0f,
				0f,
				getTexture(Textures.TITLE_TEXT_LABEL.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.SKILLS_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});
		// Right side, half a button height below center.
		btSkills.setPosition(MainActivity.getCameraWidth()
				- btSkills.getWidth() * 6 / 5, MainActivity.getCameraHeight()
				/ 2 + btSkills.getHeight()/2);

		btSkills.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new RotationModifier(5f, 0f, 360f))));
		attachChild(btSkills);
		btSkills.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		registerTouchArea(btSkills);

		/** Armory **/

		TButtonSprite btArmory = new TButtonSprite(
				0f,
				0f,
				getTexture(Textures.TITLE_TEXT_LABEL.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.ARMORY_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// Left side, at the same height as the skills button.
		btArmory.setPosition(MainActivity.getCameraWidth()
				/ 40, MainActivity.getCameraHeight()
				/ 2 + btArmory.getHeight() /2);
		
		btArmory.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new RotationModifier(5f, 0f, 360f))));
		attachChild(btArmory);
		btArmory.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		registerTouchArea(btArmory);

		/** Free gold **/

		TButtonSprite btFreeGold = new TButtonSprite(
				0f,
				0f,
				getTexture(Textures.TITLE_TEXT_LABEL.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.BANK_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// At a quarter of the camera width, above center; it opens the bank scene.
		btFreeGold.setPosition(
				MainActivity.getCameraWidth() * 0.25f, MainActivity.getCameraHeight()
				/ 2 - btFreeGold.getHeight() * 0.8f);

		btFreeGold.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new RotationModifier(5f, 0f, 360f))));
		attachChild(btFreeGold);
		btFreeGold.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		registerTouchArea(btFreeGold);

		/** BUTTON SCORE **/

		TButtonSprite score = new TButtonSprite(0f,
				0f,
				getTexture(Textures.TITLE_BUTTON_SCORE.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.HIGHSCORES_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// Centered after attaching, then y is set to leave a gap of a seventh of its height at the
		// bottom.
		attachChild(score);
		registerTouchArea(score);
		Utils.centerXShape(score);
		score.setPosition(score.getX(), MainActivity.getCameraHeight()
				- 8 * score.getHeight() / 7);

		/** BUTTON OPTION **/

		TButtonSprite option = new TButtonSprite(
				-5 * score.getWidth() / 4,
				0f,
				getTexture(Textures.TITLE_BUTTON_OPTION.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.CHOOSE_OPTIONS_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// As a child of score, its x of -5/4 of score's width is local, so it sits left of score
		// and follows it.
		score.attachChild(option);
		registerTouchArea(option);

		/** BUTTON SUCCESS **/

		TButtonSprite success = new TButtonSprite(
				5 * score.getWidth() / 4,
				0f,
				getTexture(Textures.TITLE_BUTTON_SUCCESS.getTextureId()),
				new ButtonSprite.OnClickListener() {

					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {

						MainActivity.getInstance().changeScene(BS_SceneManager.CHOOSE_ACHIEVEMENTS_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// Mirror of the option button, at +5/4 of score's width.
		score.attachChild(success);
		registerTouchArea(success);

		/** Display number of achievements on success button **/

		AchievementManager.reload();

		// Counted right after AchievementManager.reload; it shows achieved over the total number
		// of AchievementType constants, for example 3/20.
		Text achievementsNb = new Text(0f, 0f,
				MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				AchievementManager.getInstance().getNbAchievementsAchieved()
				+ "/" + AchievementType.values().length,
				MainActivity.getInstance()
				.getVertexBufferObjectManager());

		success.attachChild(achievementsNb);

		// Centered above the success button, one text height over its top.
		achievementsNb.setPosition(
				success.getWidth() / 2 - achievementsNb.getWidth() / 2,
				-achievementsNb.getHeight());

		/*********** TUTORIAL ********************/

		if (TutoManager.getInstance().mustShowTrigger(TutoManager.TRIGGER_SKILL)) {
			// The skills button is hidden while the skill tutorial trigger is still pending.
			btSkills.setVisible(false);
		}

		// Until any weapon has been sold, the bank and armory buttons stay hidden.
		if (Player.getInstance().getBestWeaponSold() == null) {
			btFreeGold.setVisible(false);
			btArmory.setVisible(false);
		}

		// Uses the tutorial state read at the start of the method.
		if (tutoState == TutoManager.TUTO_WELCOME) {
			createPopup(TutoManager.getInstance().getTutoPopup(
					TutoManager.TUTO_WELCOME));
		}

		// This popup can be created in addition to the welcome popup; both go through createPopup.
		if (LocalUserData.getInstance().mustShowRateItPopup()) {
			createPopup(new PopupRateIt());
		}

		// Called last, after the popup checks above have run.
		LocalUserData.getInstance().setFirstLaunchDone();

	}

	/**
	 * Sends a plain-text ACTION_SEND intent with a subject and a message that ends with a store
	 * link. It is wrapped in a chooser titled share_via so the user picks the app.
	 */
	private void shareAction() {

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent
				.putExtra(
						android.content.Intent.EXTRA_SUBJECT,
						MainActivity.getInstance().getResources()
								.getString(R.string.share_subject));
		String shareMessage = MainActivity.getInstance().getResources()
				.getString(R.string.share_message)
				+ " http://market.android.com/details?id="
				+ "com.example.puzzleforge";
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
		MainActivity.getInstance().startActivity(
				Intent.createChooser(shareIntent, MainActivity.getInstance()
						.getResources().getString(R.string.share_via)));
	}

	/** Display cloud **/
	private void displaySmoke() {

		// The emitter is a radius-1 circle at 37/80 of the background's width and 17/40 of its
		// height, in background space. It spawns 0.2 to 1 particles per second, with at most 15
		// alive.
		SpriteParticleSystem particleSystem = new SpriteParticleSystem(
				new CircleParticleEmitter(37 * background.getWidth()
						/ 80, 17
						* background.getHeight() / 40, 1),
				0.2f, 1f, 15, BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_CLOUD.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager());
		
		// Each particle lives 10 s.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(10f));
		// x velocity is 5 to 20 and y velocity is -20 to -40, so the clouds drift right and
		// upward.
		particleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						5f, 20f,
						-20f, -40f));
		// Scale grows from 0.5 to 2 over the first 5 s.
		particleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(
						0f, 5f, 0.5f,
						2f));
		// Each color channel goes from 0.3 to 1 over the 10 s life, turning grey into white.
		particleSystem
				.addParticleModifier(new ColorParticleModifier<Sprite>(
						0f, 10f, 0.3f, 1f,
						0.3f, 1f, 0.3f, 1f));
		// Fades from 2 s to 10 s, reaching zero alpha as the particle expires.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
				2f, 10f, 1f,
				0f));

		background.attachChild(particleSystem);

	}

	/************************* LISTENERS ********************************/

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {

		// Called first so registered touch areas, such as the title buttons, still get the event.
		super.onSceneTouchEvent(pSceneTouchEvent);

		// The transition runs only on the splash path, after the title finished, and only once.
		// Setting menuIsDisplayed first stops touches during the 0.2 s fade or 2 s slide from
		// starting it again.
		if (!menuIsDisplayed && titleIsDisplayed && isFromSplash) {
			menuIsDisplayed = true;
			// Fades the title from 1 to 0 in 0.2 s before the removal and slide are queued.
			title.registerEntityModifier(new SequenceEntityModifier(
					new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {

							// The title is handed to addEntityToRemove rather than detached here.
							MainActivity.getInstance().addEntityToRemove(title);

							// Slides the background up by BACKGROUND_DECAL over 2 s, back to its
							// centered position; the start sound plays as the slide begins.
							background.registerEntityModifier(new SequenceEntityModifier(
									new IEntityModifier.IEntityModifierListener() {

										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {

											SoundManager
													.getInstance()
													.playSound(
															Sounds.TITLE_START
																	.getId());

										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {

											// The scene id is switched to the main menu before
											// initLayout builds the buttons.
											MainActivity.getInstance()
													.changeCurrentSceneId(BS_SceneManager.MAIN_MENU_SCENE);

											initLayout();

										}
									}, new MoveYModifier(2f, background.getY(),
											background.getY()
													- BACKGROUND_DECAL)));
						}
					}, new AlphaModifier(0.2f, 1f, 0f)));
		}

		// Always returns false, whatever the touch did.
		return false;
	}
}
