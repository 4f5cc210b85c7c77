/*
 * Maps the integer scene ids to scenes. getScene builds a new scene instance on every call and
 * switches the background music where a scene needs it. getPreviousScene gives the id that back
 * navigation should go to. Unknown ids fall back to the main menu in both methods.
 */
package com.taltarix.blacksmith.scene.manager;

import com.taltarix.blacksmith.scene.AchievementScene;
import com.taltarix.blacksmith.scene.ArmoryScene;
import com.taltarix.blacksmith.scene.BankScene;
import com.taltarix.blacksmith.scene.GameOverScene;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.scene.HighscoresScene;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.OptionScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.scene.SplashScene;
import com.taltarix.blacksmith.sound.Musics;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.tuesdayengine.ui.scene.manager.TuesdaySceneManager;

import org.andengine.entity.scene.Scene;

public class BS_SceneManager extends TuesdaySceneManager{
	
	// Scenes
	public final static int MAIN_MENU_SCENE = 0;
	public final static int HIGHSCORES_SCENE = 1;
	public final static int CHOOSE_OPTIONS_SCENE = 2;
	public final static int CHOOSE_ACHIEVEMENTS_SCENE = 3;
	public final static int GAME_SCENE = 4;
	public final static int SKILLS_SCENE = 5;
	public final static int ARMORY_SCENE = 6;
	public final static int GAMEOVER_SCENE = 7;
	public final static int SPLASH_SCREEN = 8;
	public final static int TITLE_SCENE = 9;
	public final static int BANK_SCENE = 10;

	@Override
	public Scene getScene(int pSceneNumber) {
		Scene s;
		
		switch (pSceneNumber) {
		case MAIN_MENU_SCENE:
			// Menu, skills and title start the menu track, and game starts the in-game track. The
			// other scenes leave the current track playing.
			s = new MainMenuScene(false);
			SoundManager.getInstance().playMusic(Musics.MENU);
			break;
		case HIGHSCORES_SCENE:
			s = new HighscoresScene();
			break;
		case CHOOSE_OPTIONS_SCENE:
			s = new OptionScene();
			break;
		case CHOOSE_ACHIEVEMENTS_SCENE:
			s = new AchievementScene();
			break;
		case GAME_SCENE:
			s = new GameScene();
			SoundManager.getInstance().playMusic(Musics.INGAME);
			break;
		case SKILLS_SCENE:
			s = new SkillsScene();
			SoundManager.getInstance().playMusic(Musics.MENU);
			break;
		case ARMORY_SCENE:
			s = new ArmoryScene();
			break;
		case GAMEOVER_SCENE:
			s = new GameOverScene();
			break;
		case SPLASH_SCREEN:
			s = new SplashScene();
			break;
		case TITLE_SCENE:
			// Title and main menu share one scene class and differ only by the constructor flag.
			s = new MainMenuScene(true);
			SoundManager.getInstance().playMusic(Musics.MENU);
			break;
		case BANK_SCENE:
			s = new BankScene();
			break;
		// An unknown id builds the main menu but, unlike MAIN_MENU_SCENE, does not switch music.
		default:
			s = new MainMenuScene(false);
			break;
		}
		return s;
	}

	@Override
	public int getPreviousScene(int pCurrentSceneId) {
		int previousScene = MAIN_MENU_SCENE;
		
		switch (pCurrentSceneId) {
		case GAME_SCENE:
			previousScene = MAIN_MENU_SCENE;
			break;
		case GAMEOVER_SCENE:
			previousScene = MAIN_MENU_SCENE;
			break;
		// Going back from the main menu leads to the title scene, so the title is the root of
		// normal navigation.
		case MAIN_MENU_SCENE:
			previousScene = TITLE_SCENE;
			break;
		case BANK_SCENE:
			previousScene = MAIN_MENU_SCENE;
			break;
		case TITLE_SCENE:
			// -1 means there is no previous scene, for both the title and the splash.
			previousScene = -1;
			break;
		case SPLASH_SCREEN:
			previousScene = -1;
			break;
		// Any id not listed, for example SKILLS_SCENE 5 or ARMORY_SCENE 6, goes back to the main
		// menu.
		default:
			previousScene = MAIN_MENU_SCENE;
			break;
		}
		
		return previousScene;
	}

}
