/*
 * Plays customers and the shop through the running game: each test seeds saved preferences,
 * resumes into play with Screen.inGame, then taps, drags and waits so the scenes' own timers
 * finish before it checks Player, the board cells and the popups. The static helpers build saved
 * mission and board values and find waiting NPC buttons; DayPopularityTest imports them, so
 * changing their values changes both classes.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.ui.view.ButtonNpc;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.blacksmith.ui.view.popup.PopupNpc;
import com.taltarix.blacksmith.ui.view.popup.PopupShop;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.scene.ITouchArea;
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
        // The +10 on the third objective fills the low digits that order() leaves at zero, giving
        // that customer a quality to ask, which the final check reads.
        Screen screen = Screen.inGame(seed(100).putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("mission1", Npc.KNIGHT.id).putInt("objectif1", order(Weapons.AXE))
                .putInt("mission2", Npc.GRUMPH.id).putInt("objectif2", order(Weapons.ARMOR) + 10)
                .putInt("board0", weapon(Weapons.SWORD, 12)).putInt("board1", weapon(Weapons.AXE, 12)));
        // Mission 0 is the knight asking a sword; mission 1, a second knight, waits behind him.
        ButtonNpc knight = npc(screen, 0);

        screen.tap(knight);
        // Each wait lets the popup open or close before it is checked.
        screen.waitSeconds(1);
        assertTrue(screen.currentPopup() instanceof PopupNpc);
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.pnj_names)[Npc.KNIGHT.id]));
        screen.pressAction();
        screen.waitSeconds(1);
        assertNull(screen.currentPopup());

        BoardTile axeCell = screen.cell(0, 1);
        // The axe is not what mission 0 asked for, so the sale is refused.
        screen.sell(axeCell, knight);
        screen.waitSeconds(1.5f);
        assertEquals(Weapons.AXE.id, axeCell.associateTile.getType());
        // A difference of at most 1 on each coordinate shows that the refused axe went back to its
        // own cell.
        assertArrayEquals(Screen.center(axeCell), Screen.center(axeCell.associateTile));
        assertEquals(100, Player.getInstance().gold);
        assertNotNull(npc(screen, 0));

        BoardTile swordCell = screen.cell(0, 0);
        // The right weapon empties its cell, pays 10 gold and 250 score, and sends the knight
        // away, which leaves mission 1 the one waiting.
        screen.sell(swordCell, knight);
        screen.waitSeconds(1.5f);
        assertNull(swordCell.associateTile);
        assertEquals(110, Player.getInstance().gold);
        assertEquals(250, Player.getInstance().currentScore);
        assertNull(npc(screen, 0));
        assertNotNull(npc(screen, 1));

        // A restored hero asking a quality shows the bonus that selling to him pays (10 x 2 x 3).
        screen.tap(npc(screen, 2));
        screen.waitSeconds(1);
        assertNotNull(screen.text(screen.activity.getString(R.string.weapon_prime) + 60));
    }

    @Test
    public void theShopSellsWhatTheGoldPaysForAndHoleAndIceActOnTheirCell() {
        Screen screen = Screen.inGame(seed(950).putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("board0", 1).putInt("slot1", 30));
        ButtonSlot slot = screen.slot();

        // The hole costs 450 gold, 950 down to 500, and the bought item waits in the slot until it
        // is dropped.
        buy(screen, ShopItems.ACTION_HOLE);
        assertTrue(slot.shopItem instanceof ActionTile);
        assertEquals(ShopItems.ACTION_HOLE.id, slot.shopItem.getLevel());
        assertEquals(500, Player.getInstance().gold);
        // The hole removes the cell's mineral and uses up the slot item.
        screen.drop(0, 0, 1);
        assertNull(screen.cell(0, 0).associateTile);
        assertNull(slot.shopItem);

        buy(screen, ShopItems.ACTION_ICE);
        // Ice also costs 450, leaving 50 gold.
        assertEquals(50, Player.getInstance().gold);
        screen.drop(0, 1, 1);
        assertFalse(screen.cell(0, 1).isHot());

        buy(screen, ShopItems.MINERAL_2);
        // With 50 gold the mineral cannot be bought: the missing-gold label shows, the slot stays
        // empty and no gold is taken.
        assertNotNull(screen.text(screen.activity.getString(R.string.need_gold_label)));
        assertNull(slot.shopItem);
        assertEquals(50, Player.getInstance().gold);
    }

    /** Opens the shop, taps pItem, and waits until its price has reached the gold. */
    private static void buy(Screen pScreen, ShopItems pItem) {
        // The shop button is placed from the bottom-right corner of the camera, so this tap works
        // at any camera size.
        pScreen.tap(MainActivity.getCameraWidth() - 52, MainActivity.getCameraHeight() - 44);
        pScreen.waitSeconds(1);
        assertTrue(pScreen.currentPopup() instanceof PopupShop);
        // The popup's sprites are in item-id order, so the item's id picks its sprite.
        pScreen.tap(((PopupShop) pScreen.currentPopup()).arrayListOfSprites.get(pItem.id));
        pScreen.waitSeconds(1.5f);
    }

    // ---- helpers shared with DayPopularityTest ----

    /** The saved game a test starts from: tutorial and hints done, a game to resume, day 1, pGold. */
    static SharedPreferences.Editor seed(int pGold) {
        // The editor comes back uncommitted, so callers can chain more keys before Screen.inGame
        // or commit() writes them.
        return Screen.resumableGame().putInt("currentDay", 1).putBoolean("isNight", false).putInt("gold", pGold);
    }

    /** Saved objective of a mission asking one pWeapon, no level, no move limit. */
    static int order(Weapons pWeapon) {
        // The weapon id sits above the 99 in the thousands, so ids stay apart from it: a weapon id
        // of 2 gives 200000 + 99000 = 299000.
        return pWeapon.id * 100000 + 99 * 1000;
    }

    /** Saved board value of a plain pWeapon of note pNote. */
    static int weapon(Weapons pWeapon, int pNote) {
        // The note takes the three low digits, so it must stay under 1000: a type 3 weapon of note
        // 12 gives 3012.
        return pWeapon.id * 1000 + pNote;
    }

    /** The waiting NPC of mission pMissionId that takes touches, or null once it has left. */
    static ButtonNpc npc(Screen pScreen, int pMissionId) {
        // The first button that matches is returned, and one that has gone away is skipped, so a
        // served customer reads as null.
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof ButtonNpc && ((ButtonNpc) area).missionId == pMissionId && !((ButtonNpc) area).isGoneAway) {
                return (ButtonNpc) area;
            }
        }
        return null;
    }

    private static void assertArrayEquals(float[] pExpected, float[] pActual) {
        // Positions are floats, so a difference of up to 1 on each coordinate is accepted.
        org.junit.Assert.assertArrayEquals(pExpected, pActual, 1f);
    }
}
