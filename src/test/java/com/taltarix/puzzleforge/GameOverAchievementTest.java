/*
 * Covers the end of a game, its score and gold arithmetic, achievements unlocking once and their
 * list scene, and a hint that shows only once. Play tests seed saved preferences with seed() and
 * act through taps, drops and swipes; the arithmetic tests start a Screen, wait four seconds for
 * it to load, then call the ScoreManager, LocalUserData and AchievementManager singletons directly
 * and read the saved preferences.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.mission.Day;
import com.taltarix.blacksmith.scene.AchievementScene;
import com.taltarix.blacksmith.scene.GameOverScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameOverAchievementTest {

    @Test
    public void aFullBoardEndsTheGameWithDayBonusGoldAndHighScore() {
        // Parts everywhere but the last cell and a hot one beside it.
        SharedPreferences.Editor editor = seed(true).putInt("currentScore", 1234).putInt("currentDay", 3)
                .putInt("highScore", 5000).putInt("slot28", 20);
        for (int i = 0; i < 28; i++) {
            editor.putInt("board" + i, 11);
        }
        Screen screen = Screen.inGame(editor);
        // The drop fills (4,5), the last free cell, and the game ends at once.
        screen.drop(4, 5, 3);
        assertTrue(screen.scene() instanceof GameOverScene);
        screen.waitSeconds(2);
        // A run on day 3 counts two days at 10000, so 1234 + 20000 = 21234.
        assertNotNull(screen.text("2x10000"));
        assertNotNull(screen.text("21234"));
        // The gold awarded goes from 40 to 82; 21234 gives 42 here and 1499 gives 2 below, both of
        // which fit rounding down a 500th.
        assertNotNull(screen.text("+42"));
        assertNotNull(screen.text(screen.activity.getString(R.string.finish_best_score_label)));
        assertEquals(82, Screen.saved().getInt("gold", 0));
        assertEquals(21234, Screen.saved().getInt("highScore", 0));
        assertFalse(Screen.saved().getBoolean("shouldResumeGame", true));
        // After the game ends the game is no longer resumable and the board is cleared to empty.
        assertEquals(0, Screen.saved().getInt("board0", -1));
    }

    @Test
    public void gameOverArithmeticAndAWorseRunKeepsTheHighScore() {
        seed(false).putInt("highScore", 50000).commit();
        Screen screen = new Screen();
        screen.waitSeconds(4);
        assertEquals(2, ScoreManager.getGoldFromFinalScore(1499));
        assertEquals(0, ScoreManager.getBonusGoldPtsThisDay(new Day(3, -300, 7, 10)));
        assertEquals(21, ScoreManager.getBonusPopPtsThisDay(new Day(3, -300, 7, 10)));

        Player.getInstance().currentScore = 900;
        LocalUserData.getInstance().saveGameOver(ScoreManager.getFinalScore(900, 2));
        // 900 + 2 x 10000 = 20900 is below 50000, so the high score stays, while the current score
        // is still reset to 0.
        assertEquals(50000, Screen.saved().getInt("highScore", 0));
        assertEquals(0, Screen.saved().getInt("currentScore", -1));
    }

    @Test
    public void anAchievementInPlayShowsItsBannerPaysItsGoldAndIsListed() {
        // a type-3 mould cast beside two minerals, over a type-1 and a type-2 part: an axe
        Screen screen = Screen.inGame(seed(true).putInt("board12", 1).putInt("board13", 1)
                .putInt("board20", 11).putInt("board26", 21).putInt("slotsMolt0", 3));
        // Tapping the slot takes the type 3 mould, and the drop casts it at (2,2), beside the
        // minerals at (2,0) and (2,1) and above the parts at (3,2) and (4,2).
        screen.tap(screen.slot());
        screen.drop(2, 2, 1.2f);
        assertNotNull(screen.text(AchievementType.WEAPON_TYPE_10.getName()));
        screen.waitSeconds(1.5f);
        // The achievement pays 40 gold, 40 to 80.
        assertEquals(80, Player.getInstance().gold);
        // After leaving with back, the saved gold matches the 80 in play.
        screen.back();
        assertEquals(80, Screen.saved().getInt("gold", 0));

        // This tap opens the achievements list, whose title shows one unlocked out of 36.
        screen.tap(350, 693);
        screen.waitSeconds(0.5f);
        assertTrue(screen.scene() instanceof AchievementScene);
        assertNotNull(screen.text(screen.activity.getString(R.string.achievements_btn) + " (1/36)"));
        swipeLeft(screen);
        // The screen's description is the failure message, so a failing page check prints what was
        // showing.
        assertNotNull(screen.describe(), screen.text("2/4"));
        // The tap opens the popup of the unlocked achievement on the second page.
        screen.tap(96, 235);
        screen.waitSeconds(1);
        assertEquals("PopupAchievement", screen.popup());
        assertNotNull(screen.text(AchievementType.WEAPON_TYPE_10.getName()));
    }

    @Test
    public void anAchievementUnlocksOnceEvenAfterReload() {
        seed(false).commit();
        Screen screen = new Screen();
        screen.waitSeconds(4);
        AchievementManager achievements = AchievementManager.getInstance();
        // SPRINTER unlocks on 5 only: 4 is short of it, and 6 is refused because it is already
        // achieved.
        assertFalse(achievements.isAchieved(AchievementType.SPRINTER, 4, false));
        assertTrue(achievements.isAchieved(AchievementType.SPRINTER, 5, false));
        assertFalse(achievements.isAchieved(AchievementType.SPRINTER, 6, false));
        // After reload, 7 is still refused, so the unlock was kept; MARATHONIEN, not yet achieved,
        // still unlocks on 10.
        AchievementManager.reload();
        assertFalse(achievements.isAchieved(AchievementType.SPRINTER, 7, false));
        assertFalse(achievements.getAchievement(AchievementType.MARATHONIEN).isAchieved());
        assertTrue(achievements.isAchieved(AchievementType.MARATHONIEN, 10, false));
    }

    @Test
    public void theHotCellHintShowsOnce() {
        // Cell 14, (2,2), starts hot at 10, and removing trigger0 to trigger9 leaves every hint
        // pending.
        SharedPreferences.Editor editor = seed(true).putInt("slot14", 10);
        for (int i = 0; i < 10; i++) {
            editor.remove("trigger" + i);
        }
        Screen screen = Screen.inGame(editor);
        String title = screen.activity.getResources().getStringArray(R.array.tuto_titles)[7];
        // Tapping the hot cell shows hint 7; ok() dismisses it by its title.
        screen.tap(screen.cell(2, 2));
        screen.ok(title);
        assertNull(screen.popup());
        // The second time no hint shows, and the hot cell refuses the dropped tile.
        screen.drop(2, 2, 1.5f);
        assertNull(screen.popup());
        assertNull(screen.cell(2, 2).associateTile);
        screen.back();
        // After leaving, trigger0 is saved as false.
        assertFalse(Screen.saved().getBoolean("trigger0", true));
    }

    // --- helpers ---

    /** Tutorial done, no hints pending, a game on day 1 with 40 gold and one knight waiting. */
    private static SharedPreferences.Editor seed(boolean pResume) {
        // Unlike CustomerShopTest's seed, this one sets whether the game resumes, so false starts
        // on the menu.
        return Screen.resumableGame().putBoolean("shouldResumeGame", pResume).putInt("gold", 40);
    }

    /** One quick finger stroke to the left, as a single 60 px move. */
    private static void swipeLeft(Screen pScreen) {
        pScreen.touch(MotionEvent.ACTION_DOWN, 400, 300);
        // The two moves go 30 px and then 60 px left of the down point, and the up event at the
        // same place ends the stroke with no further motion.
        pScreen.touch(MotionEvent.ACTION_MOVE, 370, 300);
        pScreen.touch(MotionEvent.ACTION_MOVE, 310, 300);
        pScreen.touch(MotionEvent.ACTION_UP, 310, 300);
        pScreen.waitSeconds(1);
    }
}
