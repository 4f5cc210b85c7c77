/*
 * Drives the game through the Screen helper on a fixed Robolectric portrait screen, then checks
 * both the scene shown and the preferences read through Screen.saved(). The first test walks the
 * tutorial popup by popup and expects tutoState to end at -1. The other two call seedGame before
 * building the Screen, so the menu opens with a game to resume. They check that leaving and
 * replaying restores it, that a retry wipes it, and that the academy keeps its gold.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.ui.view.ButtonNpc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The fixed size and density keep the raw tap coordinates used below, such as the row at y 698, on
 * the same buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class TutorialSaveTest {

    @Test
    public void tutorialRunsFromTheWelcomePopupToItsEnd() {
        // A fresh install, but a rare unique weapon must not slip its hint in between the steps.
        Screen.saved().edit().putBoolean("trigger8", false).commit();
        Screen screen = new Screen().enterMenu();
        String[] titles = screen.activity.getResources().getStringArray(R.array.tuto_titles);
        assertTrue(screen.scene() instanceof MainMenuScene);
        screen.ok(titles[0]);
        screen.play();
        screen.ok(titles[1]);
        screen.drop(3, 0, 0.8f);
        screen.drop(4, 0, 0.8f);
        screen.ok(titles[2]);
        // Column 0 already took drop(3, …) and drop(4, …) before the third popup, so only columns
        // 1 and 2 tap the slot and repeat those two; every column then gets drop(2, …).
        for (int column = 0; column < 3; column++) {
            if (column > 0) {
                screen.tap(screen.slot());
                screen.drop(3, column, 0.8f);
                screen.drop(4, column, 0.8f);
            }
            screen.tap(screen.slot());
            screen.drop(2, column, 0.8f);
            if (column == 0) {
                screen.ok(titles[3]);
            }
        }
        screen.waitSeconds(1.5f);
        screen.ok(titles[4]);
        screen.waitSeconds(1);
        screen.sell(screen.cell(2, 2), screen.find(ButtonNpc.class));
        screen.waitSeconds(2);
        screen.ok(titles[5]);
        screen.ok(titles[6]);
        screen.back();
        // The default 0 would be read if the key were missing, so -1 proves the finished tutorial
        // was actually saved.
        assertEquals(-1, Screen.saved().getInt("tutoState", 0));
    }

    @Test
    public void backToTheMenuAndPlayAgainRestoresTheGame() {
        seedGame();
        Screen screen = new Screen().enterMenu().play();
        // the score and the day are the first texts of the game scene
        assertEquals("777", screen.texts().get(0).getText().toString());
        screen.drop(4, 5, 0.8f);
        screen.tap(52, 698);
        screen.waitSeconds(0.5f);
        assertTrue(screen.scene() instanceof MainMenuScene);
        // Going back to the menu must write the board. The tile dropped at cell(4, 5) is read as
        // board29 with value 1.
        assertEquals(1, Screen.saved().getInt("board29", 0));
        // Seeded as 1, slotsTile0 reads 2 here, so the slot is saved after the drop rather than
        // left as seeded.
        assertEquals(2, Screen.saved().getInt("slotsTile0", 0));

        screen.play();
        assertEquals(1, screen.cell(4, 5).associateTile.getValueForSave());
        assertEquals(23, screen.cell(0, 0).associateTile.getValueForSave());
        assertEquals(2, screen.slot().listOfTiles.getFirst().getLevel());
        assertEquals(3, screen.slot().listOfMolt.getFirst().getLevel());
        assertEquals("777", screen.texts().get(0).getText().toString());
        assertEquals("4", screen.texts().get(1).getText().toString());
    }

    @Test
    public void newGameAndAcademyFromTheGame() {
        seedGame();
        Screen screen = new Screen().enterMenu().play();
        GameScene game = (GameScene) screen.scene();
        screen.tap(180, 698);
        screen.ok(screen.activity.getString(R.string.retry_game_title));
        // The retry must build a new GameScene, not keep the old instance.
        assertTrue(screen.scene() instanceof GameScene && screen.scene() != game);
        assertEquals("0", screen.texts().get(0).getText().toString());
        assertEquals("1", screen.texts().get(1).getText().toString());
        assertNull(screen.cell(0, 0).associateTile);
        // After a retry there is nothing to resume, and board0 goes from the seeded 23 to 0.
        assertFalse(Screen.saved().getBoolean("shouldResumeGame", true));
        assertEquals(0, Screen.saved().getInt("board0", -1));

        screen.tap(300, 698);
        screen.waitSeconds(0.5f);
        assertTrue(screen.scene() instanceof SkillsScene);
        // Leaving for the academy marks the game resumable again, and gold stays at the seeded 40.
        assertTrue(Screen.saved().getBoolean("shouldResumeGame", false));
        assertEquals(40, Screen.saved().getInt("gold", 0));
    }

    // --- helpers ---

    /** A game to resume on day 4 with 777 points: a part in the corner, one knight waiting. */
    private static void seedGame() {
        // The value 23 in board0 is the corner part read back at cell(0, 0).
        SharedPreferences.Editor editor = Screen.resumableGame().putInt("currentScore", 777).putInt("currentDay", 4)
                .putInt("gold", 40).putInt("board0", 23);
        int[] minerals = {1, 2, 1, 1};
        int[] molts = {3, 1, 2, 3};
        // Each slot entry i pairs minerals[i] with molts[i]. For example, slot 0 holds mineral 1
        // and molt 3.
        for (int i = 0; i < 4; i++) {
            editor.putInt("slotsTile" + i, minerals[i]).putInt("slotsMolt" + i, molts[i]);
        }
        editor.commit();
    }
}
