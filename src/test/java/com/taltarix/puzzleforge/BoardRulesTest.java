/*
 * Checks the board model's rules by calling it directly instead of through taps: grouping of equal
 * neighbours, mould pairing, forge chains and part trios, merge scoring with skills, save-code
 * round trips and per-cell heat. Each test builds a fixed board with the board() helper from save
 * codes, then calls Board, Pattern, Weapon, ScoreManager and LocalUserData and compares the
 * results with hand-worked numbers. Skill levels and saved data live in the Player and
 * LocalUserData singletons, so the tests set and read them there.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.model.Board;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Pattern;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The board, merge, forge, score, save-code and heat rules that the slot and board jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class BoardRulesTest {

    @Before
    public void launch() {
        // Tiles are sprites: they need the running activity and its textures.
        new Screen();
    }

    /** A 5x6 board of cells, filled from save codes in reading order (0 = empty). */
    private static Board board(int... pCodes) {
        // A bare Board leaves its cells unbuilt (the heat test shows such a board never ends the
        // game), so every cell is created here.
        Board board = new Board();
        // Index i walks the cells in reading order, with i / 6 as the line and i % 6 as the
        // column: the sixteenth code (i = 15) lands at (2,3) and i = 29 at (4,5).
        for (int i = 0; i < Board.BOARD_LINE_NB * Board.BOARD_COLUMN_NB; i++) {
            BoardTile cell = new BoardTile(i / 6, i % 6, MainActivity.getInstance().getTexture(Textures.TILE_BOARD.getTextureId()), 0);
            board.mBoard[i / 6][i % 6] = cell;
            // Zeros, and any index past the end of pCodes, leave the cell empty, so a short list
            // fills only the first lines and the rest of the board stays clear.
            if (i < pCodes.length && pCodes[i] != 0) {
                // Decoding with the same routine a saved game uses means each cell holds what a
                // save with that code would restore.
                cell.addTile(Board.getTileFromSavedBoard(pCodes[i]));
            }
        }
        return board;
    }

    /**
     * The tile placed on the cell, or null when the cell is empty.
     */
    private static Tile at(Board pBoard, int pLine, int pColumn) {
        return pBoard.mBoard[pLine][pColumn].associateTile;
    }

    @Test
    public void groupsFollowEqualOrthogonalNeighboursAndAMouldTakesTheHighestPair() {
        Board board = board(
                1, 1, 2, 0, 0, 0,
                0, 1, 0, 3, 0, 0,
                1, 2, 2, 0, 0, 0);
        Set<Tile> group = new HashSet<>();
        // getAdjacentTiles fills the set it is given by following equal tiles up, down, left and
        // right from (0,0), reaching (0,1) and then (1,1); (2,0) touches (1,1) only at a corner.
        board.getAdjacentTiles(at(board, 0, 0), group);
        // the L of three level-1 minerals, not the diagonal one nor the level 2 beside it
        assertEquals(Set.of(at(board, 0, 0), at(board, 0, 1), at(board, 1, 1)), group);

        // a mould at (1,2) touches a lone level 3, two level 2 groups and the level 1 group: the lone 3
        // is passed over and both level 2 groups are taken
        board.mBoard[1][2].addTile(new Molt(-1, -1, 2));
        Set<Tile> mould = new HashSet<>();
        // Counting the groups the mould touches gives 1 (the level 2 above) + 2 (the level 2 pair
        // below) + 3 (the level 1 L) + 1 (the level 3) = 7, so the mould cell itself is not
        // counted.
        board.getAdjacentTiles(at(board, 1, 2), mould);
        assertEquals(7, mould.size());
        // The level 1 L is the largest group, yet the result holds only the level 2 tiles.
        assertEquals(Set.of(at(board, 0, 2), at(board, 2, 2), at(board, 2, 1)), board.getMaxLevelAdjacentMineral(mould, 6));
    }

    @Test
    public void forgeFindsEveryShapeAndEachTypeTrioMakesItsOwnWeapon() {
        // a new part at the end of a line, in the middle of a line, at a corner of a 2x2 block, and apart
        Board board = board(
                21, 21, 21, 0, 21, 0,
                0, 0, 0, 0, 0, 0,
                11, 11, 0, 0, 0, 0,
                11, 11, 0, 0, 0, 0);
        assertEquals(1, board.searchValidChainsPart(at(board, 0, 0)).size());
        assertEquals(1, board.searchValidChainsPart(at(board, 0, 1)).size());
        // The corner of the 2x2 block of equal parts is in three chains; (0,4) is cut off from the
        // line by the empty (0,3), so it is in none.
        assertEquals(3, board.searchValidChainsPart(at(board, 2, 0)).size());
        assertEquals(0, board.searchValidChainsPart(at(board, 0, 4)).size());

        Set<Weapons> found = EnumSet.noneOf(Weapons.class);
        // With b starting at a and c starting at b, each multiset of three types from 1 to 3 comes
        // up once: 10 trios in all.
        for (int a = 1; a <= 3; a++) {
            for (int b = a; b <= 3; b++) {
                for (int c = b; c <= 3; c++) {
                    Pattern trio = new Pattern(new Part(-1, -1, 1, a), new Part(-1, -1, 1, b), new Part(-1, -1, 1, c));
                    Weapons weapon = null;
                    // The first enum constant whose parts match the trio is kept; the assertion
                    // below then requires the constant to list its parts in the same sorted order.
                    for (Weapons candidate : Weapons.values()) {
                        if (weapon == null && trio.isEqual(candidate)) {
                            weapon = candidate;
                        }
                    }
                    assertEquals(a + "" + b + c, "" + weapon.mPart1 + weapon.mPart2 + weapon.mPart3);
                    found.add(weapon);
                }
            }
        }
        // Ten trios that give ten distinct constants show that no two trios make the same weapon.
        assertEquals(10, found.size());

        // quality 0 + 5 + 15 = 20, note (4*20 + popularity level 1) / 5 = 16, second name row
        Pattern mixed = new Pattern(new Part(-1, -1, 1, 1), new Part(-1, -1, 2, 1), new Part(-1, -1, 3, 1));
        assertEquals(20, mixed.getLevel());
        assertEquals(3, mixed.getHigherLevel());
        assertEquals(16, Weapon.getNote(mixed.getLevel()));
        assertEquals(0, Weapon.getRealLevel(4));
        assertEquals(1, Weapon.getRealLevel(16));
        assertEquals(6, Weapon.getRealLevel(216));
    }

    @Test
    public void mergeScoresGrowWithLevelGroupChainAndSkills() {
        assertEquals(5, ScoreManager.getScore(new Mineral(0, 0, 2), 0, 0));
        // Raising the second argument from 0 to 1 doubles the score, 5 to 10 here and 10 to 20 for
        // the part below.
        assertEquals(10, ScoreManager.getScore(new Mineral(0, 0, 2), 1, 0));
        assertEquals(25, ScoreManager.getScore(new Mineral(0, 0, 3), 0, 1));
        assertEquals(1135, ScoreManager.getScore(new Mineral(0, 0, 5), 0, 3));
        assertEquals(5, ScoreManager.getScore(new Dust(0, 0, 2), 0, 0));
        assertEquals(10, ScoreManager.getScore(new Part(0, 0, 1, 2), 0, 0));
        assertEquals(20, ScoreManager.getScore(new Part(0, 0, 1, 2), 1, 0));
        assertEquals(90, ScoreManager.getScore(new Part(0, 0, 3, 2), 0, 0));
        Weapon sword = new Weapon(12, Weapons.SWORD.id, -1);
        assertEquals(1200, ScoreManager.getScore(sword, 0, 0));

        // ScoreManager reads these skill levels from the Player singleton while it scores, so
        // setting them here changes the next results: purification 2 takes a level 2 mineral from
        // 5 to 7, fusion 1 takes a part from 10 to 12, and hammer 1 takes the note 12 sword from
        // 1200 to 1440, a factor of 1.2.
        Player.getInstance().skills[Skills.PURIFICATION.id] = 2;
        Player.getInstance().skills[Skills.FUSION.id] = 1;
        Player.getInstance().skills[Skills.HAMMER.id] = 1;
        assertEquals(7, ScoreManager.getScore(new Mineral(0, 0, 2), 0, 0));
        assertEquals(12, ScoreManager.getScore(new Part(0, 0, 1, 2), 0, 0));
        assertEquals(1440, ScoreManager.getScore(sword, 0, 0));
    }

    @Test
    public void saveCodesGiveBackTheSameTiles() {
        Tile[] tiles = {new Mineral(-1, -1, 5), new Dust(-1, -1, 2), new Part(-1, -1, 2, 3),
            new Weapon(12, Weapons.AXE.id, -1), new Weapon(324, Weapons.STAFF.id, 15)};
        // Each tile is written with getValueForSave and read back; weapons are compared on note
        // and unique instead of level.
        for (Tile tile : tiles) {
            Tile back = Board.getTileFromSavedBoard(tile.getValueForSave());
            assertEquals(tile.getClass(), back.getClass());
            assertEquals(tile.getType(), back.getType());
            if (tile instanceof Weapon) {
                assertEquals(((Weapon) tile).note, ((Weapon) back).note);
                assertEquals(((Weapon) tile).unique, ((Weapon) back).unique);
            } else {
                assertEquals(tile.getLevel(), back.getLevel());
            }
        }
        // Code 0 decodes to no tile, matching the rule board() keeps when it skips zeros.
        assertNull(Board.getTileFromSavedBoard(0));

        // the board is saved in reading order with each cell's heat
        Board board = board(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32);
        // Only this cell is burnt, so every other heat slot in the save stays at its unburnt
        // value.
        board.mBoard[4][5].burn(40);
        LocalUserData saved = LocalUserData.getInstance();
        saved.saveBoard(board, null);
        // Both saved arrays are indexed line * 6 + column, so (2,3) is slot 15 and (4,5) is slot
        // 29.
        assertEquals(32, saved.savedBoard[15]);
        assertEquals(40, saved.savedBurnsSlots[29]);

        // a bought item waiting in the slot: mineral level x10, mould type, action x100
        saved.shopSlot = 30;
        // getShopTile decodes shopSlot again on each call, so changing the field between calls
        // tests each form: 30 gives a level 3 mineral, 2 a type 2 mould and 700 a level 7 action.
        assertTrue(saved.getShopTile() instanceof Mineral && saved.getShopTile().getLevel() == 3);
        saved.shopSlot = 2;
        assertTrue(saved.getShopTile() instanceof Molt && saved.getShopTile().getLevel() == 2);
        saved.shopSlot = 700;
        assertTrue(saved.getShopTile() instanceof ActionTile && saved.getShopTile().getLevel() == 7);
    }

    @Test
    public void heatCoolsOnePerMoveUndoWarmsOnlyHotCellsAndAFullBoardEndsTheGame() {
        int[] codes = new int[30];
        java.util.Arrays.fill(codes, 1);
        // Thirty level 1 minerals leave no empty cell.
        assertTrue(board(codes).isFullBoard());
        // A board whose cells are not built yet has room left.
        assertFalse(new Board().gameIsOver(null));
        codes[0] = 0;
        codes[1] = 0;
        Board board = board(codes);
        assertFalse(board.isFullBoard());
        BoardTile hot = board.mBoard[0][0];
        BoardTile warm = board.mBoard[0][1];
        // With no argument burn sets the heat to 60; burn(1) leaves (0,1) one step from cooling.
        hot.burn();
        warm.burn(1);
        assertEquals(60, hot.heatLevel);
        // Both empty cells are hot, so the game ends although isFullBoard is false: a hot empty
        // cell gives no room.
        assertTrue(board.gameIsOver(null));

        // refreshBoardTiles takes one from each hot cell, 60 to 59 and 1 to 0, which frees (0,1)
        // so the game goes on, while a cold cell stays at 0 instead of going below it.
        board.refreshBoardTiles();
        assertEquals(59, hot.heatLevel);
        assertFalse(warm.isHot());
        assertFalse(board.gameIsOver(null));
        assertEquals(0, board.mBoard[2][2].heatLevel);

        // deRefreshBoardTiles adds the step back only to cells still hot: (0,0) returns to 60
        // while (0,1), cooled to 0, stays at 0.
        board.deRefreshBoardTiles();
        assertEquals(60, hot.heatLevel);
        assertEquals(0, warm.heatLevel);

        // coolDownTiles clears all of the heat at once, where a refresh takes off one step.
        board.coolDownTiles();
        assertFalse(hot.isHot());
    }
}
