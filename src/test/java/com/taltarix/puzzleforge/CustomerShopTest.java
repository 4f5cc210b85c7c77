package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.ui.view.ButtonNpc;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.blacksmith.ui.view.popup.PopupActionButton;
import com.taltarix.blacksmith.ui.view.popup.PopupNpc;
import com.taltarix.blacksmith.ui.view.popup.PopupShop;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Popup;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 9 (customers) and 10 (shop). The helpers below are shared with DayPopularityTest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class CustomerShopTest {

    @Test
    public void aCustomerShowsItsOrderBuysTheAskedWeaponAndSendsAWrongOneBack() {
        seed(100).putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("mission1", Npc.KNIGHT.id).putInt("objectif1", order(Weapons.AXE))
                .putInt("board0", weapon(Weapons.SWORD, 12)).putInt("board1", weapon(Weapons.AXE, 12)).commit();
        Screen screen = enterGame();
        ButtonNpc knight = npc(screen, 0);

        screen.tap(knight);
        screen.waitSeconds(1);
        assertTrue(popup(screen) instanceof PopupNpc);
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.pnj_names)[Npc.KNIGHT.id]));
        screen.tap(((PopupActionButton) popup(screen)).actionButton);
        screen.waitSeconds(1);
        assertNull(popup(screen));

        BoardTile axeCell = cell(screen, 0, 1);
        sell(screen, axeCell, knight);
        screen.waitSeconds(1.5f);
        assertEquals(Weapons.AXE.id, axeCell.associateTile.getType());
        assertArrayEquals(Screen.center(axeCell), Screen.center(axeCell.associateTile));
        assertEquals(100, Player.getInstance().gold);
        assertNotNull(npc(screen, 0));

        BoardTile swordCell = cell(screen, 0, 0);
        sell(screen, swordCell, knight);
        screen.waitSeconds(1.5f);
        assertNull(swordCell.associateTile);
        assertEquals(110, Player.getInstance().gold);
        assertEquals(250, Player.getInstance().currentScore);
        assertNull(npc(screen, 0));
        assertNotNull(npc(screen, 1));
    }

    @Test
    public void theShopSellsWhatTheGoldPaysForAndHoleAndIceActOnTheirCell() {
        seed(950).putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("board0", 1).putInt("slot1", 30).commit();
        Screen screen = enterGame();
        ButtonSlot slot = (ButtonSlot) find(screen, ButtonSlot.class);

        buy(screen, ShopItems.ACTION_HOLE);
        assertTrue(slot.shopItem instanceof ActionTile);
        assertEquals(ShopItems.ACTION_HOLE.id, slot.shopItem.getLevel());
        assertEquals(500, Player.getInstance().gold);
        screen.tap(cell(screen, 0, 0));
        screen.waitSeconds(1);
        assertNull(cell(screen, 0, 0).associateTile);
        assertNull(slot.shopItem);

        buy(screen, ShopItems.ACTION_ICE);
        assertEquals(50, Player.getInstance().gold);
        screen.tap(cell(screen, 0, 1));
        screen.waitSeconds(1);
        assertFalse(cell(screen, 0, 1).isHot());

        buy(screen, ShopItems.MINERAL_2);
        assertNotNull(screen.text(screen.activity.getString(R.string.need_gold_label)));
        assertNull(slot.shopItem);
        assertEquals(50, Player.getInstance().gold);
    }

    /** Opens the shop, taps pItem, and waits until its price has reached the gold. */
    private static void buy(Screen pScreen, ShopItems pItem) {
        pScreen.tap(MainActivity.getCameraWidth() - 52, MainActivity.getCameraHeight() - 44);
        pScreen.waitSeconds(1);
        assertTrue(popup(pScreen) instanceof PopupShop);
        pScreen.tap(PopupShop.arrayListOfSprites.get(pItem.id));
        pScreen.waitSeconds(1.5f);
    }

    // ---- helpers shared with DayPopularityTest ----

    /** The saved game a test starts from: tutorial and hints done, a game to resume, day 1, pGold. */
    static SharedPreferences.Editor seed(int pGold) {
        SharedPreferences.Editor editor = Screen.saved().edit().putBoolean("firstLaunch", false).putInt("tutoState", -1)
                .putBoolean("shouldResumeGame", true).putInt("currentDay", 1).putBoolean("isNight", false).putInt("gold", pGold);
        for (int i = 0; i < 10; i++) {
            editor.putBoolean("trigger" + i, false);
        }
        return editor;
    }

    /** Saved objective of a mission asking one pWeapon, no level, no move limit. */
    static int order(Weapons pWeapon) {
        return pWeapon.id * 100000 + 99 * 1000;
    }

    /** Saved board value of a plain pWeapon of note pNote. */
    static int weapon(Weapons pWeapon, int pNote) {
        return pWeapon.id * 1000 + pNote;
    }

    /** Title, main menu, Play, and time for the customers to walk in. */
    static Screen enterGame() {
        Screen screen = new Screen();
        screen.waitSeconds(4);
        screen.tap(240, 200);
        screen.waitSeconds(3);
        screen.tap(266, 396);
        screen.waitSeconds(3);
        assertTrue(screen.scene() instanceof GameScene);
        return screen;
    }

    static Popup popup(Screen pScreen) {
        return ((TuesdayScene) pScreen.scene()).popup;
    }

    static ITouchArea find(Screen pScreen, Class<?> pClass) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (pClass.isInstance(area)) {
                return area;
            }
        }
        return null;
    }

    static BoardTile cell(Screen pScreen, int pLine, int pColumn) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof BoardTile && ((BoardTile) area).getBoardLine() == pLine && ((BoardTile) area).getBoardColumn() == pColumn) {
                return (BoardTile) area;
            }
        }
        return null;
    }

    /** The waiting NPC of mission pMissionId that takes touches, or null once it has left. */
    static ButtonNpc npc(Screen pScreen, int pMissionId) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof ButtonNpc && ((ButtonNpc) area).missionId == pMissionId && !((ButtonNpc) area).isGoneAway) {
                return (ButtonNpc) area;
            }
        }
        return null;
    }

    /** Drags the tile of pCell so that it lands on pNpc (the game holds it a tile above the finger). */
    static void sell(Screen pScreen, BoardTile pCell, Entity pNpc) {
        float[] from = Screen.center(pCell);
        float[] to = Screen.center(pNpc);
        drag(pScreen, from[0], from[1], to[0], to[1] + pCell.getHeight());
    }

    /**
     * Press, move in steps, then rest before the release: the game moves a held tile by a short
     * modifier, so it needs a frame after the last move before it stands where the finger is.
     */
    static void drag(Screen pScreen, float pX1, float pY1, float pX2, float pY2) {
        touch(pScreen, MotionEvent.ACTION_DOWN, pX1, pY1);
        for (int i = 1; i <= 4; i++) {
            pScreen.waitSeconds(0.1f);
            touch(pScreen, MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 4, pY1 + (pY2 - pY1) * i / 4);
        }
        pScreen.waitSeconds(0.1f);
        touch(pScreen, MotionEvent.ACTION_UP, pX2, pY2);
    }

    private static void touch(Screen pScreen, int pAction, float pX, float pY) {
        RenderSurfaceView view = pScreen.activity.findViewById(R.id.tuesday_rendersurfaceview);
        float sx = view.getWidth() > 0 ? view.getWidth() / (float) MainActivity.getCameraWidth() : 1;
        float sy = view.getHeight() > 0 ? view.getHeight() / (float) MainActivity.getCameraHeight() : 1;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertArrayEquals(float[] pExpected, float[] pActual) {
        org.junit.Assert.assertArrayEquals(pExpected, pActual, 1f);
    }
}
