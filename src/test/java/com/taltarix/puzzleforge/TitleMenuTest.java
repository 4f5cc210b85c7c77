/*
 * Walks the title screen and the main menu by tapping camera coordinates and pressing back. The
 * intents started by the web and share buttons are read through Robolectric's shadow of the
 * activity. Scene changes are checked through `screen.scene()` and the texts shown. Saved progress
 * decides which menu buttons react. `seedVeteran` unlocks all of them, and `pastTutorial` alone
 * leaves Armory, Bank and Academy inert. The back map itself is checked directly on
 * `BS_SceneManager`, with no screen involved.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taltarix.blacksmith.scene.AchievementScene;
import com.taltarix.blacksmith.scene.ArmoryScene;
import com.taltarix.blacksmith.scene.BankScene;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.scene.HighscoresScene;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.OptionScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;

import org.andengine.entity.scene.ITouchArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class TitleMenuTest {

    /** Title buttons (camera coordinates, 480x750). */
    private static final float[] WWW = {46, 694};
    private static final float[] SHARE = {248, 694};

    @Test
    public void titleOpensWebAndShareEntersTheMenuOnATouchAndBackEnds() {
        Screen screen = new Screen();
        screen.waitSeconds(4);
        String touchLabel = screen.activity.getString(R.string.loadingStart_touch_label);
        assertNotNull(screen.text(touchLabel));

        screen.tap(WWW[0], WWW[1]);
        Intent web = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.studio.example", web.getDataString());

        // The touch area under the share spot is captured before the tap, so the test can later
        // prove that it left with the title. If several areas contain the spot, the last one wins.
        ITouchArea shareButton = null;
        for (ITouchArea area : screen.touchAreas()) {
            shareButton = area.contains(SHARE[0], SHARE[1]) ? area : shareButton;
        }
        screen.tap(SHARE[0], SHARE[1]);
        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.activity.getString(R.string.share_message)));

        // A touch on the upper title area enters the menu. The touch label goes, and the record
        // label appears with a best score of 0.
        screen.tap(240, 200);
        screen.waitSeconds(3);
        assertNull(screen.text(touchLabel));
        assertNotNull(screen.text(screen.activity.getString(R.string.loadingStart_record_label) + " 0"));
        // The share button leaves with the title.
        assertFalse(screen.scene().getTouchAreas().contains(shareButton));

        // The first back returns from the menu to the title without finishing the activity. The
        // second back, from the title, finishes it; this matches the -1 that `getPreviousScene`
        // gives for TITLE_SCENE.
        screen.back();
        screen.waitSeconds(1);
        assertNotNull(screen.text(touchLabel));
        assertFalse(screen.activity.isFinishing());
        screen.back();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void mainMenuButtonsOpenTheirScenesAndBackReturns() {
        seedVeteran();
        Screen screen = new Screen().enterMenu();
        // Each row holds an x, a y and the scene class the tap must open. The floats are boxed
        // into Float so they fit an Object table.
        Object[][] buttons = {
            {266f, 396f, GameScene.class},         // Play, centre
            {390f, 503f, SkillsScene.class},       // Academy, right
            {76f, 503f, ArmoryScene.class},        // Armory, left
            {184f, 337f, BankScene.class},         // Bank, upper left
            {240f, 693f, HighscoresScene.class},   // Highscores, bottom centre
            {130f, 693f, OptionScene.class},       // Options, left of Highscores
            {350f, 693f, AchievementScene.class},  // Achievements, right of Highscores
        };
        for (Object[] button : buttons) {
            screen.tap((Float) button[0], (Float) button[1]);
            assertEquals(button[2], screen.scene().getClass());
            // After each button, back must land on the main menu again with its record label, so
            // the next row starts from the same state.
            screen.back();
            assertTrue(screen.scene() instanceof MainMenuScene);
            assertNotNull(screen.text(screen.activity.getString(R.string.loadingStart_record_label) + " 0"));
        }
    }

    // ---- rules the menu jobs rest on ----

    /** Armory and Bank wait for a first sale, the Academy for its hint: until then their spots do nothing. */
    @Test
    public void lockedMenuButtonsStayHiddenAndInert() {
        // Past the tutorial but with no sale recorded and the hint not yet seen.
        Screen.pastTutorial().commit();
        Screen screen = new Screen().enterMenu();
        for (float[] spot : new float[][] {{390, 503}, {76, 503}, {184, 337}}) {
            screen.tap(spot[0], spot[1]);
            assertTrue(screen.scene() instanceof MainMenuScene);
        }
        // Play is never locked.
        screen.tap(266, 396);
        assertTrue(screen.scene() instanceof GameScene);
    }

    @Test
    public void backLeadsEveryScreenToTheMenuTheMenuToTheTitleAndTheTitleOut() {
        // `getPreviousScene` is a pure mapping, so a bare manager is enough here.
        BS_SceneManager manager = new BS_SceneManager();
        for (int scene : new int[] {BS_SceneManager.HIGHSCORES_SCENE, BS_SceneManager.CHOOSE_OPTIONS_SCENE,
                BS_SceneManager.CHOOSE_ACHIEVEMENTS_SCENE, BS_SceneManager.GAME_SCENE, BS_SceneManager.SKILLS_SCENE,
                BS_SceneManager.ARMORY_SCENE, BS_SceneManager.GAMEOVER_SCENE, BS_SceneManager.BANK_SCENE}) {
            assertEquals(BS_SceneManager.MAIN_MENU_SCENE, manager.getPreviousScene(scene));
        }
        assertEquals(BS_SceneManager.TITLE_SCENE, manager.getPreviousScene(BS_SceneManager.MAIN_MENU_SCENE));
        // -1 means there is no scene to go back to.
        assertEquals(-1, manager.getPreviousScene(BS_SceneManager.TITLE_SCENE));
        assertEquals(-1, manager.getPreviousScene(BS_SceneManager.SPLASH_SCREEN));
    }

    /** A player past the tutorial who has sold a weapon and seen the Academy hint. */
    private static void seedVeteran() {
        // `bestWeaponSold` and its customer and gold values record a first sale. `trigger5` set to
        // false marks the Academy hint as seen.
        Screen.pastTutorial().putInt("bestWeaponSold", 3012).putInt("bestWeaponSoldNpc", 2).putInt("bestWeaponSoldGold", 40)
                .putBoolean("trigger5", false).commit();
    }
}
