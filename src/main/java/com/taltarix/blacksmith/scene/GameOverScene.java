/*
 * Shows the end-of-run summary: the raw score, the day bonus, the final score, the gold earned and
 * a random tip, plus buttons to the main menu, skills and high scores. The final score comes from
 * ScoreManager, using the current score and the mission day id minus one. Every summary element
 * starts at scale 0 and pops in through displayAnim on a staggered delay. The gold label's own
 * animation ends last, and its finish listener applies the reward: it adds gold, refreshes the
 * header, saves the game-over score and checks achievements. A new-best banner appears only when
 * the final score is above the stored high score.
 */
package com.taltarix.blacksmith.scene;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.mission.MissionGenerator;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.widget.AchievementMessage;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

public class GameOverScene extends TuesdayScene {
	
	/**
	 * Header gold display, refreshed when the gold animation ends and from updateGold after each
	 * achievement reward.
	 */
	private PopularView popularView;

	public GameOverScene() {
		initLayout();
	}

	private void initLayout() {
		setBackground(new RepeatingSpriteBackground(
				MainActivity.getCameraWidth(), MainActivity.getCameraHeight(),
				MainActivity.getInstance().getTextureManager(),
				AssetBitmapTextureAtlasSource.create(MainActivity
						.getInstance().getAssets(), "spr/bg_pattern.png"),
				MainActivity.getInstance().getVertexBufferObjectManager()));

		popularView = new PopularView();
		attachChild(popularView);
		
		// Built only to learn the current day; it receives the resume flag and the tutorial-mode
		// state.
		MissionGenerator mission = new MissionGenerator(LocalUserData.getInstance(MainActivity.getInstance()).shouldResumeGame, TutoManager.getInstance().isInTutorialMode());
		// Passes day.id - 1, the same count shown in the day row. For example, a day id of 4
		// passes 3, and the row reads "3x" followed by the multiplier.
		final int finalScoreValue = ScoreManager.getFinalScore(Player.getInstance().currentScore, mission.day.id - 1);
		Sprite gameOverTxt = new Sprite(0, 0, getTexture(Textures.GAME_OVER
				.getTextureId()), MainActivity.getInstance()
				.getVertexBufferObjectManager());
		// Scale 0 hides the entity until displayAnim grows it. Each summary row below starts the
		// same way.
		gameOverTxt.setScale(0);
		gameOverTxt.setPosition(MainActivity.getCameraWidth() / 2
				- gameOverTxt.getWidth() / 2, MainActivity.getCameraHeight() / 16);
		attachChild(gameOverTxt);
		
		// Vertical gap of one eighth of the camera height; each row's y is taken from the row
		// above, so moving one row shifts all later rows.
		final int margeUp = MainActivity.getCameraHeight() / 8;
		
		Text scoreTxt = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), MainActivity.getInstance()
				.getResources().getString(R.string.score_label),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text score = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), String
				.valueOf(Player.getInstance().currentScore),
				MainActivity.getInstance().getVertexBufferObjectManager());
		scoreTxt.attachChild(score);
		scoreTxt.setPosition(MainActivity.getCameraWidth() / 2
				- scoreTxt.getWidth() / 2, gameOverTxt.getY() + margeUp);
		// Value centred under its label in the label's local coordinates. The label itself is
		// centred on screen.
		score.setPosition(scoreTxt.getWidth() / 2 - score.getWidth() / 2,
				scoreTxt.getHeight());
		scoreTxt.setScale(0);
		attachChild(scoreTxt);

		Text dayTxt = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), MainActivity.getInstance()
				.getResources().getString(R.string.bonus_score_jour),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// The "x10000" shows ScoreManager's day multiplier, the same one the final score
		// calculation uses.
		Text day = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), mission.day.id - 1 + "x" + String.valueOf(ScoreManager.FINAL_SCORE_MULTIPLICATOR_PER_DAY),
				MainActivity.getInstance().getVertexBufferObjectManager());
		dayTxt.attachChild(day);
		dayTxt.setPosition(MainActivity.getCameraWidth() / 2
				- dayTxt.getWidth() / 2, scoreTxt.getY() + margeUp);
		day.setPosition(dayTxt.getWidth() / 2 - day.getWidth() / 2,
				dayTxt.getHeight());
		dayTxt.setScale(0);
		attachChild(dayTxt);
		
		Text finalScoreTxt = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), MainActivity.getInstance()
				.getResources().getString(R.string.final_score_label),
				MainActivity.getInstance().getVertexBufferObjectManager());
		Text finalScore = new Text(0, 0, MainActivity.getInstance().getFont(
				Fonts.TITLE.getTextureId()), String
				.valueOf(finalScoreValue),
				MainActivity.getInstance().getVertexBufferObjectManager());
		finalScoreTxt.attachChild(finalScore);
		finalScoreTxt.setPosition(MainActivity.getCameraWidth() / 2
				- finalScoreTxt.getWidth() / 2, dayTxt.getY() + margeUp);
		finalScore.setPosition(finalScoreTxt.getWidth() / 2 - finalScore.getWidth() / 2,
				finalScoreTxt.getHeight());
		finalScoreTxt.setScale(0);
		attachChild(finalScoreTxt);
		
		// The label only shows the reward. The gold is actually credited when this label's
		// animation finishes.
		final GoldText gold = new GoldText(0, 0, "+"+ScoreManager.getGoldFromFinalScore(finalScoreValue));
		attachChild(gold);
		gold.setScale(0);
		gold.setPosition(MainActivity.getCameraWidth() / 2 - gold.getWidth() / 2,
				finalScoreTxt.getY() + margeUp);
		
		String[] arrayOfTips = MainActivity.getInstance()
				.getResources().getStringArray(R.array.tips);
		// Picks a random tip, which is then wrapped to seven eighths of the camera width.
		int randomTips = Utils.randomRange(0, arrayOfTips.length - 1);
		String description = Utils.getNormalizedText(MainActivity.getInstance()
				.getFont(Fonts.TEXT.getTextureId()), arrayOfTips[randomTips],
				MainActivity.getCameraWidth() * 7 / 8);
		Text tips = new Text(0, 0, MainActivity.getInstance()
				.getFont(Fonts.TEXT.getTextureId()), description,
				MainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(tips);
		tips.setScale(0);
		tips.setPosition(MainActivity.getCameraWidth() / 2 - tips.getWidth() / 2,
				gold.getY() + margeUp);

		TButtonSprite backBt = new TButtonSprite(0, 0,
				getTexture(Textures.BUTTON_BACK.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
					}
				});

		backBt.setPosition(MainActivity.getCameraWidth() / 40,
				MainActivity.getCameraHeight() - backBt.getHeight()
						- MainActivity.getCameraHeight() / 60);

		registerTouchArea(backBt);
		attachChild(backBt);

		TButtonSprite academyBt = new TButtonSprite(0, 0,
				getTexture(Textures.BUTTON_ACADEMY.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						MainActivity.getInstance().changeScene(BS_SceneManager.SKILLS_SCENE);
					}
				});

		// Centred at the bottom edge. The score button below is aligned so its right edge sits at
		// 39/40 of the camera width.
		academyBt.setPosition(MainActivity.getCameraWidth() / 2
				- academyBt.getWidth() / 2,
				MainActivity.getCameraHeight() - academyBt.getHeight()
						- MainActivity.getCameraHeight() / 60);

		registerTouchArea(academyBt);
		attachChild(academyBt);

		TButtonSprite scoreBt = new TButtonSprite(0, 0,
				getTexture(Textures.TITLE_BUTTON_SCORE.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						MainActivity.getInstance().changeScene(BS_SceneManager.HIGHSCORES_SCENE);
					}
				});

		scoreBt.setPosition(MainActivity.getCameraWidth() * 39 / 40
				- scoreBt.getWidth(),
				MainActivity.getCameraHeight() - scoreBt.getHeight()
						- MainActivity.getCameraHeight() / 60);

		registerTouchArea(scoreBt);
		attachChild(scoreBt);
		
		// Rows appear at 0, 0.3, 0.6 and 0.9 s, and the tip at 1.8 s. The final score grows to 1.4
		// times size to stand out, and each row plays the bonus sound when it lands.
		displayAnim(gameOverTxt, 0, 1);
		displayAnim(scoreTxt, 0.3f, 1);
		displayAnim(dayTxt, 0.6f, 1);
		displayAnim(finalScoreTxt, 0.9f, 1.4f);
		displayAnim(tips, 1.8f, 1);
		
		// Strictly greater, so equalling the best gives no banner. The stored high score is read
		// here, before saveGameOver runs in the gold listener, so it still holds the previous
		// best.
		if(finalScoreValue > LocalUserData.getInstance().highScore){
			Text newHighScore = new Text(0, 0, MainActivity.getInstance().getFont(
					Fonts.TITLE.getTextureId()), MainActivity.getInstance()
					.getResources().getString(R.string.finish_best_score_label),
					MainActivity.getInstance().getVertexBufferObjectManager());
			attachChild(newHighScore);
			newHighScore.setPosition(MainActivity.getCameraWidth() / 2
					- newHighScore.getWidth() / 2, gold.getY() + margeUp/2);
			newHighScore.setScale(0);
			displayAnim(newHighScore, 1.2f, 1.5f);
		}
		
		// Waits 1.5 s, then scales from 0 to 1.2 over 0.2 s, so the reward lands at about 1.7 s.
		// Gold is added before saving and before the PICSOU check, so that check sees the total
		// including this run's reward.
		gold.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						Player.getInstance().gold += ScoreManager.getGoldFromFinalScore(finalScoreValue);
						popularView.updateGold(Player.getInstance().gold);
						LocalUserData.getInstance(MainActivity.getInstance()).saveGameOver(finalScoreValue);
						checkAchievement(AchievementType.SCORE1, Player.getInstance().currentScore, false);
						checkAchievement(AchievementType.SCORE2, Player.getInstance().currentScore, false);
						checkAchievement(AchievementType.PICSOU, Player.getInstance().gold, false);
						SoundManager.getInstance().playSound(
								Sounds.NOTIFICATION.getId());
					}
				}, new DelayModifier(1.5f), new ScaleModifier(0.2f, 0,
						1.2f, EaseBackOut.getInstance())));
		
	}
	
	/**
	 * Asks AchievementManager whether the achievement is reached with this value. If it is, the
	 * method shows a message with the achievement's name, icon and "+gold", adds its gold and
	 * plays the notification sound. Otherwise it does nothing.
	 */
	private void checkAchievement(AchievementType pAchievementType, int data, boolean pCumulative){
		if(AchievementManager.getInstance().isAchieved(pAchievementType, data, pCumulative)){
			createAchievement(new AchievementMessage(
					pAchievementType.getName(), Fonts.TITLE.getTextureId(),
					pAchievementType.getTextureId(), new GoldText(
							0, 0, "+"+String.valueOf(pAchievementType.getGold()))));
			updateGold(pAchievementType.getGold());
			SoundManager.getInstance().playSound(
					Sounds.NOTIFICATION.getId());
		}
	}
	
	/**
	 * Adds to the player's gold in memory and refreshes the header through the no-argument
	 * updateGold.
	 */
	private void updateGold(int pGoldToAdd){
		Player.getInstance().gold += pGoldToAdd;
		popularView.updateGold();
	}
	
	/**
	 * Waits pDelay seconds, then scales the entity from 0 to pFinalScale over 0.2 s with a
	 * back-out ease, which briefly overshoots. The bonus sound plays once the whole sequence ends.
	 */
	private void displayAnim(final Entity pEntity, float pDelay, float pFinalScale){
		pEntity.registerEntityModifier(new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						SoundManager.getInstance().playSound(
								Sounds.GAME_OVER_BONUS.getId());
					}
				}, new DelayModifier(pDelay), new ScaleModifier(0.2f, 0,
						pFinalScale, EaseBackOut.getInstance())));
	}
}
