/*
 * Robolectric tests of the options scene. openOptions commits saved data past the tutorial, starts
 * the activity through Screen, enters the menu and taps Options. Each button is then tapped at X
 * and one of the row constants. Checks read the labels the scene draws, the saved preferences, the
 * Player and LocalUserData singletons, the popup class name from Screen.popup and the engine's
 * music. The billing response handler and the device model are set directly to reach the restore
 * and first-launch branches.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.Consts;
import com.android.vending.billing.ResponseHandler;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.OptionScene;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.view.popup.PopupOneButton;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.audio.music.Music;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class OptionsTest {

    /** Centres of the option list's buttons (camera 480x750). */
    private static final float X = 240;
    /**
     * Rows are 66 px apart, from 206 to 602. The RESTORE row only has a button while ads are on.
     */
    private static final float MUSIC = 206, SOUND = 272, NEW_GAME = 338, TUTORIAL = 404, CREDITS = 470, THANKS = 536,
            RESTORE = 602;

    @Test
    public void musicAndSoundTogglesAreSavedAndKeptOnReturn() {
        Screen screen = openOptions();
        screen.tap(X, MUSIC);
        screen.tap(X, SOUND);
        assertNotNull(screen.text(string(screen, R.string.option_music_off_label)));
        assertNotNull(screen.text(string(screen, R.string.option_sound_off_label)));
        // The default is true, so reading false proves an explicit false was saved.
        assertFalse(Screen.saved().getBoolean("shouldPlayMusic", true));
        assertFalse(Screen.saved().getBoolean("shouldPlaySound", true));
        // Turning music off must also stop any music already playing, not just change the label.
        assertFalse(musicPlays(screen));

        // Back leaves for the menu. Reopening Options must rebuild the labels from the saved
        // choice.
        screen.back();
        tapMenuOptions(screen);
        assertNotNull(screen.text(string(screen, R.string.option_music_off_label)));
        screen.tap(X, MUSIC);
        assertNotNull(screen.text(string(screen, R.string.option_music_on_label)));
        // The default is false here, so true proves the new choice was written.
        assertTrue(Screen.saved().getBoolean("shouldPlayMusic", false));
        assertTrue(musicPlays(screen));
    }

    @Test
    public void creditsAndThanksShowTheirPopupsAndRestoreAnswersWithTheNetworkError() {
        Screen screen = openOptions();
        screen.tap(X, CREDITS);
        // Screen.popup gives the class's simple name, or the superclass's name for an anonymous
        // popup.
        assertEquals("PopupOneButton", screen.popup());
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.credits_names)[0]));
        // The close button is captured before closing so its touch registration can be checked
        // afterwards.
        Sprite close = ((PopupOneButton) screen.currentPopup()).getButton();
        screen.closePopup();
        // The X no longer takes touches once its popup is gone.
        assertFalse(screen.activity.getEngine().getCamera().getHUD().getTouchAreas().contains(close));

        screen.tap(X, THANKS);
        assertEquals("PopupOneButton", screen.popup());
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.thanks_names)[0]));
        screen.closePopup();

        screen.tap(X, RESTORE);
        screen.waitSeconds(0.5f);
        // The restore request ends in the market popup carrying the network error message.
        assertEquals("PopupMarket", screen.popup());
        assertNotNull(screen.text(string(screen, R.string.error_message_network)));
    }

    @Test
    public void restartGameAndRestartTutorialGoBackToTheMenu() {
        // A resumable game with a score of 900 makes the reset below visible in both singletons.
        Screen.saved().edit().putBoolean("shouldResumeGame", true).putInt("currentScore", 900).commit();
        Screen screen = openOptions();
        screen.tap(X, NEW_GAME);
        screen.waitSeconds(0.5f);
        // This presses the confirmation popup's action button.
        screen.pressAction();
        assertTrue(screen.scene() instanceof MainMenuScene);
        assertNull(screen.popup());
        assertEquals(0, Player.getInstance().currentScore);
        assertFalse(LocalUserData.getInstance().shouldResumeGame);

        tapMenuOptions(screen);
        screen.tap(X, TUTORIAL);
        screen.waitSeconds(0.5f);
        screen.pressAction();
        assertTrue(screen.scene() instanceof MainMenuScene);
        // Restarting the tutorial lands on the menu with the tutorial's welcome popup already
        // open.
        assertEquals("PopupTuto", screen.popup());
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.tuto_titles)[TutoManager.TUTO_WELCOME]));
    }

    // ---- rules and branches the options rest on ----

    /** The confirmation's X leaves the game as it was; a successful restore has its own message. */
    @Test
    public void restartCancelledKeepsTheGameAndARestoreThatSucceedsSaysSo() {
        Screen.saved().edit().putBoolean("shouldResumeGame", true).putInt("currentScore", 900).commit();
        Screen screen = openOptions();
        screen.tap(X, NEW_GAME);
        // Closing the popup with its X, rather than confirming, must leave both the score and the
        // resume flag untouched.
        screen.closePopup();
        assertTrue(screen.scene() instanceof OptionScene);
        assertEquals(900, Player.getInstance().currentScore);
        assertTrue(LocalUserData.getInstance().shouldResumeGame);

        // A RESULT_OK answer, given with no request, is enough for the observer to show the
        // success message.
        ResponseHandler.getPurchaseObserver().onRestoreTransactionsResponse(null, Consts.ResponseCode.RESULT_OK);
        screen.waitSeconds(0.5f);
        assertNotNull(screen.text(string(screen, R.string.restore_transactions_done)));
    }

    /** Without ads there is nothing to restore, so the option is gone. */
    @Test
    public void restoreIsOfferedOnlyWhileAdsAreOn() {
        // With ads disabled, the Credits label is checked to prove the list was drawn, so the
        // missing restore label is meaningful.
        Screen.saved().edit().putBoolean("shouldDisableAds", true).commit();
        Screen screen = openOptions();
        assertNotNull(screen.text(string(screen, R.string.credits_btn)));
        assertNull(screen.text(string(screen, R.string.restore_transactions)));
    }

    /** On its first launch on a GT-I9100 the game starts without sound; later launches keep the player's choice. */
    @Test
    public void gtI9100FirstLaunchTurnsSoundOffOnce() {
        // The model is set before the activity is built, because the first-launch check runs while
        // it starts.
        ShadowBuild.setDevice("GT-I9100T");
        new Screen();
        assertFalse(Screen.saved().getBoolean("shouldPlaySound", true));

        // Once firstLaunch is saved as false, the same device must keep the player's sound choice.
        // Each new Screen clears the singletons so the saved data is read again.
        Screen.saved().edit().putBoolean("firstLaunch", false).putBoolean("shouldPlaySound", true).commit();
        new Screen();
        assertTrue(Screen.saved().getBoolean("shouldPlaySound", false));
    }

    private static Screen openOptions() {
        Screen.pastTutorial().commit();
        Screen screen = new Screen().enterMenu();
        tapMenuOptions(screen);
        assertTrue(screen.scene() instanceof OptionScene);
        return screen;
    }

    /** The main menu's Options button, left of Highscores, 57 px above the bottom whatever the camera height. */
    private static void tapMenuOptions(Screen pScreen) {
        // With the 750 px camera that Screen sets, the tap lands at y = 693, the same row as the
        // highscores button.
        pScreen.tap(130, MainActivity.getCameraHeight() - 57);
    }

    /**
     * This returns true at the first playing music, and false when none is playing or the engine
     * has none.
     */
    private static boolean musicPlays(Screen pScreen) {
        for (Music music : pScreen.activity.getEngine().getMusicManager().getMusics()) {
            if (music.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    private static String string(Screen pScreen, int pId) {
        return pScreen.activity.getString(pId);
    }
}
