package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.taltarix.blacksmith.model.Board;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.ui.view.ButtonNpc;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.blacksmith.ui.view.popup.PopupActionButton;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class TutorialSaveTest {

    @Test
    public void tutorialRunsFromTheWelcomePopupToItsEnd() {
        // A fresh install, but a rare unique weapon must not slip its hint in between the steps.
        Screen.saved().edit().putBoolean("trigger8", false).commit();
        Screen screen = new Screen();
        String[] titles = screen.activity.getResources().getStringArray(R.array.tuto_titles);
        screen.waitSeconds(4);
        screen.tap(240, 200);
        screen.waitSeconds(3);
        assertTrue(screen.scene() instanceof MainMenuScene);
        ok(screen, titles[0]);
        screen.tap(266, 396);
        screen.waitSeconds(1);
        ok(screen, titles[1]);
        drop(screen, 3, 0);
        drop(screen, 4, 0);
        ok(screen, titles[2]);
        for (int column = 0; column < 3; column++) {
            if (column > 0) {
                screen.tap(slot(screen));
                drop(screen, 3, column);
                drop(screen, 4, column);
            }
            screen.tap(slot(screen));
            drop(screen, 2, column);
            if (column == 0) {
                ok(screen, titles[3]);
            }
        }
        screen.waitSeconds(1.5f);
        ok(screen, titles[4]);
        screen.waitSeconds(1);
        sell(screen, cell(screen, 2, 2), npc(screen));
        screen.waitSeconds(2);
        ok(screen, titles[5]);
        ok(screen, titles[6]);
        screen.back();
        assertEquals(-1, Screen.saved().getInt("tutoState", 0));
    }

    @Test
    public void backToTheMenuAndPlayAgainRestoresTheGame() {
        seedGame();
        Screen screen = menu();
        screen.tap(266, 396);
        screen.waitSeconds(1);
        // the score and the day are the first texts of the game scene
        assertEquals("777", screen.texts().get(0).getText().toString());
        drop(screen, 4, 5);
        screen.tap(52, 698);
        screen.waitSeconds(0.5f);
        assertTrue(screen.scene() instanceof MainMenuScene);
        assertEquals(1, Screen.saved().getInt("board29", 0));
        assertEquals(2, Screen.saved().getInt("slotsTile0", 0));

        screen.tap(266, 396);
        screen.waitSeconds(1);
        assertTrue(screen.scene() instanceof GameScene);
        assertEquals(1, cell(screen, 4, 5).associateTile.getValueForSave());
        assertEquals(23, cell(screen, 0, 0).associateTile.getValueForSave());
        assertEquals(2, slot(screen).listOfTiles.getFirst().getLevel());
        assertEquals(3, slot(screen).listOfMolt.getFirst().getLevel());
        assertEquals("777", screen.texts().get(0).getText().toString());
        assertEquals("4", screen.texts().get(1).getText().toString());
    }

    @Test
    public void newGameAndAcademyFromTheGame() {
        seedGame();
        Screen screen = menu();
        screen.tap(266, 396);
        screen.waitSeconds(1);
        GameScene game = (GameScene) screen.scene();
        screen.tap(180, 698);
        ok(screen, screen.activity.getString(R.string.retry_game_title));
        assertTrue(screen.scene() instanceof GameScene && screen.scene() != game);
        assertEquals("0", screen.texts().get(0).getText().toString());
        assertEquals("1", screen.texts().get(1).getText().toString());
        assertNull(cell(screen, 0, 0).associateTile);
        assertFalse(Screen.saved().getBoolean("shouldResumeGame", true));
        assertEquals(0, Screen.saved().getInt("board0", -1));

        screen.tap(300, 698);
        screen.waitSeconds(0.5f);
        assertTrue(screen.scene() instanceof SkillsScene);
        assertTrue(Screen.saved().getBoolean("shouldResumeGame", false));
        assertEquals(40, Screen.saved().getInt("gold", 0));
    }

    @Test
    public void savedCodesReadBackAsTheSameTiles() {
        Screen screen = new Screen();
        screen.waitSeconds(4);
        // mineral 2, dust 2, part type 2 level 3, weapon type 3 note 12, the same weapon unique (id 1)
        Class<?>[] kinds = {Mineral.class, Dust.class, Part.class, Weapon.class, Weapon.class};
        int[] codes = {2, 7, 23, 3012, 203012};
        for (int i = 0; i < codes.length; i++) {
            Tile tile = Board.getTileFromSavedBoard(codes[i]);
            assertEquals(kinds[i], tile.getClass());
            assertEquals(codes[i], tile.getValueForSave());
        }
        assertNull(Board.getTileFromSavedBoard(0));
        assertEquals(12, ((Weapon) Board.getTileFromSavedBoard(3012)).getNoteDisplayed());

        LocalUserData data = LocalUserData.getInstance();
        int[] shopCodes = {2, 40, 700};
        Class<?>[] shopKinds = {Molt.class, Mineral.class, ActionTile.class};
        int[] shopLevels = {2, 4, 7};
        for (int i = 0; i < shopCodes.length; i++) {
            data.shopSlot = shopCodes[i];
            assertEquals(shopKinds[i], data.getShopTile().getClass());
            assertEquals(shopLevels[i], data.getShopTile().getLevel());
        }
    }

    // --- helpers ---

    /** A game to resume on day 4 with 777 points: a part in the corner, one knight waiting. */
    private static void seedGame() {
        SharedPreferences.Editor editor = Screen.saved().edit()
                .putInt("tutoState", -1).putBoolean("firstLaunch", false)
                .putBoolean("shouldResumeGame", true).putInt("currentScore", 777).putInt("currentDay", 4)
                .putInt("gold", 40).putInt("board0", 23).putInt("mission0", 10).putInt("objectif0", 199000);
        int[] minerals = {1, 2, 1, 1};
        int[] molts = {3, 1, 2, 3};
        for (int i = 0; i < 4; i++) {
            editor.putInt("slotsTile" + i, minerals[i]).putInt("slotsMolt" + i, molts[i]);
        }
        for (int i = 0; i < 10; i++) {
            editor.putBoolean("trigger" + i, false);
        }
        editor.commit();
    }

    /** Starts the game and enters the main menu from the title. */
    private static Screen menu() {
        Screen screen = new Screen();
        screen.waitSeconds(4);
        screen.tap(240, 200);
        screen.waitSeconds(3);
        return screen;
    }

    /** Waits for the popup titled pTitle to slide in, then presses its OK button. */
    private static void ok(Screen pScreen, String pTitle) {
        pScreen.waitSeconds(1.5f);
        assertNotNull(pScreen.describe(), pScreen.text(pTitle));
        pScreen.tap(((PopupActionButton) ((TuesdayScene) pScreen.scene()).popup).actionButton);
        pScreen.waitSeconds(0.5f);
    }

    private static void drop(Screen pScreen, int pLine, int pColumn) {
        pScreen.tap(cell(pScreen, pLine, pColumn));
        pScreen.waitSeconds(0.8f);
    }

    private static BoardTile cell(Screen pScreen, int pLine, int pColumn) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof BoardTile && ((BoardTile) area).getBoardLine() == pLine && ((BoardTile) area).getBoardColumn() == pColumn) {
                return (BoardTile) area;
            }
        }
        throw new AssertionError("no cell " + pLine + "," + pColumn);
    }

    private static ButtonSlot slot(Screen pScreen) {
        return find(pScreen, ButtonSlot.class);
    }

    private static ButtonNpc npc(Screen pScreen) {
        return find(pScreen, ButtonNpc.class);
    }

    private static <T> T find(Screen pScreen, Class<T> pClass) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (pClass.isInstance(area)) {
                return pClass.cast(area);
            }
        }
        throw new AssertionError(pScreen.describe());
    }

    /** Picks the tile of pCell up and lays it on pNpc, the way a finger drags it. */
    private static void sell(Screen pScreen, BoardTile pCell, Entity pNpc) {
        float[] from = Screen.center(pCell);
        float[] to = Screen.center(pNpc);
        touch(pScreen, MotionEvent.ACTION_DOWN, from[0], from[1]);
        pScreen.waitSeconds(0.3f);
        touch(pScreen, MotionEvent.ACTION_MOVE, to[0], to[1] + pCell.getHeight());
        pScreen.waitSeconds(0.1f);
        touch(pScreen, MotionEvent.ACTION_MOVE, to[0], to[1] + pCell.getHeight());
        pScreen.waitSeconds(0.1f);
        touch(pScreen, MotionEvent.ACTION_UP, to[0], to[1] + pCell.getHeight());
    }

    private static void touch(Screen pScreen, int pAction, float pX, float pY) {
        RenderSurfaceView view = pScreen.activity.findViewById(R.id.tuesday_rendersurfaceview);
        float sx = view.getWidth() > 0 ? view.getWidth() / (float) MainActivity.getCameraWidth() : 1;
        float sy = view.getHeight() > 0 ? view.getHeight() / (float) MainActivity.getCameraHeight() : 1;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        pScreen.waitSeconds(0.02f);
    }
}
