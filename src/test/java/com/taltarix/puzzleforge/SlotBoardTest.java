package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.ui.view.ButtonSlot;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.ITouchArea;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Slot, drop and merge, undo and weapon details, played on the game screen (jobs 5 to 8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SlotBoardTest {

    /**
     * A saved day-1 game to resume: tutorial done, hints already seen, one patient knight waiting
     * (so the day does not end), queues of level-1 minerals and type-1 moulds unless set.
     */
    private static SharedPreferences.Editor save() {
        SharedPreferences.Editor save = Screen.saved().edit().clear().putInt("tutoState", -1)
                .putBoolean("firstLaunch", false).putBoolean("shouldResumeGame", true)
                .putInt("mission0", 10).putInt("objectif0", 199000);
        for (int i = 0; i < 10; i++) {
            save.putBoolean("trigger" + i, false);
        }
        return save;
    }

    /** Title, main menu, Play: the seeded game on screen. */
    private static Screen play(SharedPreferences.Editor pSave) {
        pSave.commit();
        Screen screen = new Screen();
        screen.waitSeconds(4);
        screen.tap(240, 200);
        screen.waitSeconds(3);
        screen.tap(266, 396);
        screen.waitSeconds(1);
        assertTrue(screen.scene() instanceof GameScene);
        return screen;
    }

    private static BoardTile cell(Screen pScreen, int pLine, int pColumn) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof BoardTile && ((BoardTile) area).getBoardLine() == pLine && ((BoardTile) area).getBoardColumn() == pColumn) {
                return (BoardTile) area;
            }
        }
        throw new AssertionError("no cell " + pLine + "," + pColumn);
    }

    private static Tile tile(Screen pScreen, int pLine, int pColumn) {
        return cell(pScreen, pLine, pColumn).associateTile;
    }

    private static ButtonSlot slot(Screen pScreen) {
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof ButtonSlot) {
                return (ButtonSlot) area;
            }
        }
        throw new AssertionError("no slot");
    }

    private static void drop(Screen pScreen, int pLine, int pColumn, float pWait) {
        pScreen.tap(cell(pScreen, pLine, pColumn));
        pScreen.waitSeconds(pWait);
    }

    @Test
    public void tappingTheSlotSwitchesBetweenMineralAndMouldQueues() {
        Screen screen = play(save());
        ButtonSlot slot = slot(screen);
        assertTrue(slot.isTileSelected);

        screen.tap(slot);
        screen.waitSeconds(0.5f);
        assertFalse(slot.isTileSelected);
        assertEquals(1.1f, slot.listOfMolt.getFirst().getScaleX(), 0.01f);
        assertEquals(0.6f, slot.listOfTiles.getFirst().getScaleX(), 0.01f);

        screen.tap(slot);
        screen.waitSeconds(0.5f);
        assertTrue(slot.isTileSelected);
        assertEquals(1.1f, slot.listOfTiles.getFirst().getScaleX(), 0.01f);
    }

    @Test
    public void dropsMergeMineralsCastAPartForgeAWeaponAndHotOrFullCellsRefuse() {
        // two level-1 minerals on line 0; a level-1 pair on line 2 beside (2,2); two type-2 parts below it
        Screen screen = play(save().putInt("board0", 1).putInt("board1", 1).putInt("board12", 1).putInt("board13", 1)
                .putInt("board20", 21).putInt("board26", 21).putInt("slotsMolt0", 2));

        drop(screen, 0, 2, 1.5f);
        assertNull(tile(screen, 0, 0));
        assertNull(tile(screen, 0, 1));
        assertTrue(tile(screen, 0, 2) instanceof Mineral);
        assertEquals(2, tile(screen, 0, 2).getLevel());
        assertEquals(5, Player.getInstance().currentScore);

        // mould of type 2 + two level-1 minerals = part (score 10); with the two parts below: a staff
        screen.tap(slot(screen));
        drop(screen, 2, 2, 3);
        assertNull(tile(screen, 2, 1));
        assertTrue(tile(screen, 2, 2) instanceof Weapon);
        assertEquals(Weapons.STAFF.id, tile(screen, 2, 2).getType());
        assertEquals(15, Player.getInstance().currentScore);
        // the other two parts: a new mineral of their level, then an empty cell, both burnt
        assertEquals(1, tile(screen, 4, 2).getLevel());
        assertTrue(cell(screen, 4, 2).isHot());
        assertNull(tile(screen, 3, 2));
        assertTrue(cell(screen, 3, 2).isHot());

        Tile nextMould = slot(screen).listOfMolt.getFirst();
        Tile mineral = tile(screen, 0, 2);
        drop(screen, 3, 2, 0.5f);
        drop(screen, 0, 2, 0.5f);
        assertNull(tile(screen, 3, 2));
        assertSame(mineral, tile(screen, 0, 2));
        assertSame(nextMould, slot(screen).listOfMolt.getFirst());
    }

    @Test
    public void aQuickTapOnTheLastDropTakesItBackToItsQueue() {
        // a level-2 mineral in front of the queue; cell (1,1) still hot
        Screen screen = play(save().putInt("slotsTile0", 2).putInt("slot7", 20));
        ButtonSlot slot = slot(screen);
        List<Tile> queue = new ArrayList<>(slot.listOfTiles);

        drop(screen, 3, 3, 0.5f);
        Tile dropped = tile(screen, 3, 3);
        assertSame(queue.get(0), dropped);
        assertEquals(19, cell(screen, 1, 1).heatLevel);

        screen.tap(dropped);
        screen.waitSeconds(0.5f);
        assertNull(tile(screen, 3, 3));
        assertEquals(queue, slot.listOfTiles);
        assertEquals(20, cell(screen, 1, 1).heatLevel);
    }

    @Test
    public void aTapOnAWeaponOpensItsDetails() {
        // a sword of note 12 (second name of its row): damage 6 + 6*12/20, reward 12*4/8 + 4 gold
        Screen screen = play(save().putInt("board7", 6012));
        screen.tap(tile(screen, 1, 1));
        screen.waitSeconds(1);
        assertEquals("PopupWeapon", screen.popup());
        String name = screen.activity.getResources().getStringArray(R.array.weapon_names)[(Weapons.SWORD.id - 1) * 7 + 1];
        assertNotNull(screen.text(name));
        assertNotNull(screen.text(" +9"));
        assertNotNull(screen.text(screen.activity.getString(R.string.weapon_reward) + " 10"));
    }

    @Test
    public void aBrokenMouldLeavesDustThatUndoGivesBackAsTheMould() {
        Screen screen = play(save().putInt("slotsMolt0", 3));
        screen.tap(slot(screen));
        drop(screen, 2, 2, 0.5f);
        Tile dust = tile(screen, 2, 2);
        assertTrue(dust instanceof Dust);
        assertEquals(3, dust.getType());

        screen.tap(dust);
        screen.waitSeconds(0.5f);
        assertNull(tile(screen, 2, 2));
        Tile front = slot(screen).listOfMolt.getFirst();
        assertTrue(front instanceof Molt);
        assertEquals(3, front.getLevel());
    }

    @Test
    public void aMergedMineralMergesAgainWithAChainBonusButLevelFiveNeverMerges() {
        // drop at (0,2): three level 1 -> level 2, which meets two level 2 -> level 3 (+5, then +15 +10)
        Screen screen = play(save().putInt("board0", 1).putInt("board1", 1).putInt("board8", 2).putInt("board14", 2)
                .putInt("board24", 5).putInt("board25", 5).putInt("slotsTile1", 5));
        drop(screen, 0, 2, 2);
        assertEquals(3, tile(screen, 0, 2).getLevel());
        assertNull(tile(screen, 1, 2));
        assertNull(tile(screen, 2, 2));
        assertEquals(30, Player.getInstance().currentScore);

        drop(screen, 4, 2, 1.5f);
        assertEquals(5, tile(screen, 4, 0).getLevel());
        assertEquals(5, tile(screen, 4, 2).getLevel());
        assertEquals(30, Player.getInstance().currentScore);
    }
}
