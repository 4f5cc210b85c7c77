package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.ui.view.ButtonSlot;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Slot, drop and merge, undo and weapon details, played on the game screen (jobs 5 to 8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SlotBoardTest {

    /** The tile on the cell at pLine, pColumn, or null. */
    private static Tile tile(Screen pScreen, int pLine, int pColumn) {
        // The tile comes from the cell's `associateTile`, which is null on an empty cell.
        return pScreen.cell(pLine, pColumn).associateTile;
    }

    @Test
    public void tappingTheSlotSwitchesBetweenMineralAndMouldQueues() {
        // A fresh resumable game starts with the mineral queue selected.
        Screen screen = Screen.inGame(Screen.resumableGame());
        ButtonSlot slot = screen.slot();
        assertTrue(slot.isTileSelected);

        screen.tap(slot);
        screen.waitSeconds(0.5f);
        assertFalse(slot.isTileSelected);
        // The selected queue's front is drawn at scale 1.1 and the other queue's front at 0.6.
        // After one tap the mould front is large.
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
        Screen screen = Screen.inGame(Screen.resumableGame().putInt("board0", 1).putInt("board1", 1).putInt("board12", 1).putInt("board13", 1)
                .putInt("board20", 21).putInt("board26", 21).putInt("slotsMolt0", 2));

        screen.drop(0, 2, 1.5f);
        assertNull(tile(screen, 0, 0));
        assertNull(tile(screen, 0, 1));
        assertTrue(tile(screen, 0, 2) instanceof Mineral);
        assertEquals(2, tile(screen, 0, 2).getLevel());
        assertEquals(5, Player.getInstance().currentScore);

        // mould of type 2 + two level-1 minerals = part (score 10); with the two parts below: a staff
        screen.tap(screen.slot());
        // The part made here joins the two type-21 tiles below it at (3,2) and (4,2) to form a
        // staff. The score goes from 5 to 15, and (2,1) is emptied.
        screen.drop(2, 2, 3);
        assertNull(tile(screen, 2, 1));
        assertTrue(tile(screen, 2, 2) instanceof Weapon);
        assertEquals(Weapons.STAFF.id, tile(screen, 2, 2).getType());
        assertEquals(15, Player.getInstance().currentScore);
        // the other two parts: a new mineral of their level, then an empty cell, both burnt
        assertEquals(1, tile(screen, 4, 2).getLevel());
        assertTrue(screen.cell(4, 2).isHot());
        assertNull(tile(screen, 3, 2));
        assertTrue(screen.cell(3, 2).isHot());

        // The front mould and the mineral at (0,2) are kept so the next two drops can be shown to
        // change nothing.
        Tile nextMould = screen.slot().listOfMolt.getFirst();
        Tile mineral = tile(screen, 0, 2);
        // (3,2) is hot and (0,2) is occupied, so both drops are refused. No tile is placed, the
        // mineral stays and the mould queue keeps its front.
        screen.drop(3, 2, 0.5f);
        screen.drop(0, 2, 0.5f);
        assertNull(tile(screen, 3, 2));
        assertSame(mineral, tile(screen, 0, 2));
        assertSame(nextMould, screen.slot().listOfMolt.getFirst());
    }

    @Test
    public void aQuickTapOnTheLastDropTakesItBackToItsQueue() {
        // a level-2 mineral in front of the queue; cell (1,1) still hot
        Screen screen = Screen.inGame(Screen.resumableGame().putInt("slotsTile0", 2).putInt("slot7", 20));
        ButtonSlot slot = screen.slot();
        List<Tile> queue = new ArrayList<>(slot.listOfTiles);

        screen.drop(3, 3, 0.5f);
        Tile dropped = tile(screen, 3, 3);
        assertSame(queue.get(0), dropped);
        // The drop cools the hot cell by one, from 20 to 19.
        assertEquals(19, screen.cell(1, 1).heatLevel);

        // A quick tap on the tile just dropped undoes the move.
        screen.tap(dropped);
        screen.waitSeconds(0.5f);
        assertNull(tile(screen, 3, 3));
        // The undo empties the cell, puts the tile back in its place in the queue and restores the
        // heat to 20.
        assertEquals(queue, slot.listOfTiles);
        assertEquals(20, screen.cell(1, 1).heatLevel);
    }

    @Test
    public void aTapOnAWeaponOpensItsDetails() {
        // a sword of note 12 (second name of its row): damage 6 + 6*12/20, reward 12*4/8 + 4 gold
        Screen screen = Screen.inGame(Screen.resumableGame().putInt("board7", 6012));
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
        // A level-3 mould dropped on (2,2), with no minerals around it, breaks into Dust of type
        // 3.
        Screen screen = Screen.inGame(Screen.resumableGame().putInt("slotsMolt0", 3));
        screen.tap(screen.slot());
        screen.drop(2, 2, 0.5f);
        Tile dust = tile(screen, 2, 2);
        assertTrue(dust instanceof Dust);
        assertEquals(3, dust.getType());

        // Tapping the dust undoes the drop and returns it to the front of the mould queue as a
        // level-3 Molt.
        screen.tap(dust);
        screen.waitSeconds(0.5f);
        assertNull(tile(screen, 2, 2));
        Tile front = screen.slot().listOfMolt.getFirst();
        assertTrue(front instanceof Molt);
        assertEquals(3, front.getLevel());
    }

    @Test
    public void aMergedMineralMergesAgainWithAChainBonusButLevelFiveNeverMerges() {
        // drop at (0,2): three level 1 -> level 2, which meets two level 2 -> level 3 (+5, then +15 +10)
        Screen screen = Screen.inGame(Screen.resumableGame().putInt("board0", 1).putInt("board1", 1).putInt("board8", 2).putInt("board14", 2)
                .putInt("board24", 5).putInt("board25", 5).putInt("slotsTile1", 5));
        screen.drop(0, 2, 2);
        assertEquals(3, tile(screen, 0, 2).getLevel());
        assertNull(tile(screen, 1, 2));
        assertNull(tile(screen, 2, 2));
        // The score is 5 for the first merge plus 15 and a chain bonus of 10 for the second, which
        // makes 30.
        assertEquals(30, Player.getInstance().currentScore);

        // The level-5 mineral now at the front lands beside two level-5s. Nothing merges and the
        // score stays 30.
        screen.drop(4, 2, 1.5f);
        assertEquals(5, tile(screen, 4, 0).getLevel());
        assertEquals(5, tile(screen, 4, 2).getLevel());
        assertEquals(30, Player.getInstance().currentScore);
    }
}
