package com.taltarix.blacksmith.model;

import com.taltarix.blacksmith.model.mission.Mission;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Pattern;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Class the manage the object that need to stay on the  board
 * 
 */
public class Board {

    /**
     * Static and not final: the constructor sizes mBoard from these, so changing them after a
     * Board exists makes every loop below index past that board's array.
     */
    public static int BOARD_LINE_NB = 5;

    public static int BOARD_COLUMN_NB = 6;

    /**
     * Indexed [line][column]. A slot may be null, and a non-null BoardTile may hold no tile
     * (associateTile null); every scan below checks both.
     */
    public BoardTile[][] mBoard;

    public Board() {
        super();
        mBoard = new BoardTile[BOARD_LINE_NB][BOARD_COLUMN_NB];
    }

    /**
     * return the BoardTile at asked position. The returned tile can be null
     * @param pLine the line number between 0 and BOARD_LINE_NB
     * @param pColumn the column number between 0 and BOARD_COLUMN_NB
     * @return the BoardTile or null if pLign or pColumn are out of range 
     */
    public BoardTile getTileBoard(int pLine, int pColumn) {
        // Both upper bounds are exclusive, so lines run 0 to 4 and columns 0 to 5. An empty slot
        // also returns null, so a null result does not tell the caller whether the position was
        // off the board.
        if ((pLine >= 0) && (pLine < BOARD_LINE_NB) && (pColumn >= 0) && (pColumn < BOARD_COLUMN_NB)) {
            return mBoard[pLine][pColumn];
        }
        return null;
    }

    public ArrayList<Tile> createInitBoard() {
        return new ArrayList<Tile>();
    }

    /**
     * set in pListOfTiles all tiles adjacent (left, right, up, bottom) to pBlackTileInitial
     * The pBlackTileInitial must be set with line and column on the Board
     * @param pBlackTileInitial tile from which we want adjacent tile
     * @param plistOfTiles pointer on the list where we want to add adjacent TILE
     */
    public void getAdjacentTiles(Tile pBlackTileInitial, Set<Tile> plistOfTiles) {
        // Always recursive, so the set grows to the whole connected group, not only the four
        // direct neighbours.
        getAdjacentTiles(pBlackTileInitial, plistOfTiles, true);
    }

    /**
     * set in pListOfTiles all tiles adjacent (left, right, up, bottom) to pBlackTileInitial
     * The pBlackTileInitial must be set with line and column on the Board
     * @param pBlackTileInitial tile from which we want adjacent tile
     * @param plistOfTiles pointer on the list where we want to add adjacent TILE
     * @param pRecursive make the recursiv iteration to find all tiles of the combination
     */
    public void getAdjacentTiles(Tile pBlackTileInitial, Set<Tile> plistOfTiles, boolean pRecursive) {
        // The start tile itself is not added here, though a recursive step can add it when a
        // neighbour accepts it.
        int initLine = pBlackTileInitial.getBoardLine();
        int initColumn = pBlackTileInitial.getBoardColumn();
        if (initLine - 1 >= 0) { //we can test up block          
            addAdjacentTile(initLine - 1, initColumn, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initLine + 1 < BOARD_LINE_NB) { //we can test bottom block 
            addAdjacentTile(initLine + 1, initColumn, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initColumn - 1 >= 0) {
            addAdjacentTile(initLine, initColumn - 1, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initColumn + 1 < BOARD_COLUMN_NB) {
            addAdjacentTile(initLine, initColumn + 1, pBlackTileInitial, plistOfTiles, pRecursive);
        }
    }

    /**
     * set in pListOfTiles all tiles adjacent (left, right, up, bottom) to the position pLine, pColumn
     * @param pLine line from which we want adjacent tile
     * @param pColumn column from which we want adjacent tile
     * @param pBlackTileInitial black tile from which come the combination
     * @param plistOfTiles pointer on the list where we want to add adjacent TILE
     * @param pRecursive make the recursiv iteration to find all tiles of the combination
     */
    public void getAdjacentTiles(int pLine, int pColumn, Tile pBlackTileInitial, Set<Tile> plistOfTiles,
            boolean pRecursive) {
        // Same four-direction scan as the Tile overload, but from a raw position, so that position
        // need not hold a tile.
        int initLine = pLine;
        int initColumn = pColumn;
        if (initLine - 1 >= 0) { //we can test up block          
            addAdjacentTile(initLine - 1, initColumn, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initLine + 1 < BOARD_LINE_NB) { //we can test bottom block 
            addAdjacentTile(initLine + 1, initColumn, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initColumn - 1 >= 0) {
            addAdjacentTile(initLine, initColumn - 1, pBlackTileInitial, plistOfTiles, pRecursive);
        }
        if (initColumn + 1 < BOARD_COLUMN_NB) {
            addAdjacentTile(initLine, initColumn + 1, pBlackTileInitial, plistOfTiles, pRecursive);
        }
    }

    /**
     * search all chains of part
     * @param pPart
     * @return an array of Pattern, int each pattern a chain has been found
     */
    public ArrayList<Pattern> searchValidChainsPart(Tile pPart) {
        // Checks the 16 three-cell shapes that contain pPart: 3 vertical, 3 horizontal and 10
        // L-shapes. The slot of pPart itself is not tested. Overlapping shapes each add their own
        // Pattern, so a 2x2 block of parts with pPart at a corner yields three patterns sharing
        // tiles. With no chain the list is empty.
        ArrayList<Pattern> arrayOfValidPatterns = new ArrayList<Pattern>();
        int lLine = pPart.getBoardLine();
        int lColumn = pPart.getBoardColumn();
        // TEST VERTICAL CHAIN
        if (isPart(lLine - 1, lColumn) && isPart(lLine - 2, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn].associateTile,
                    mBoard[lLine - 2][lColumn].associateTile));
        }
        if (isPart(lLine - 1, lColumn) && isPart(lLine + 1, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn].associateTile,
                    mBoard[lLine + 1][lColumn].associateTile));
        }
        if (isPart(lLine + 1, lColumn) && isPart(lLine + 2, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn].associateTile,
                    mBoard[lLine + 2][lColumn].associateTile));
        }
        // TEST HORIZONTAL CHAIN
        if (isPart(lLine, lColumn - 2) && isPart(lLine, lColumn - 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine][lColumn - 2].associateTile,
                    mBoard[lLine][lColumn - 1].associateTile));
        }
        if (isPart(lLine, lColumn - 1) && isPart(lLine, lColumn + 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine][lColumn - 1].associateTile,
                    mBoard[lLine][lColumn + 1].associateTile));
        }
        if (isPart(lLine, lColumn + 1) && isPart(lLine, lColumn + 2)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine][lColumn + 1].associateTile,
                    mBoard[lLine][lColumn + 2].associateTile));
        }
        // TEST ANGLE CHAIN
        if (isPart(lLine - 1, lColumn - 1) && isPart(lLine, lColumn - 1)) {
            // In these eight tests pPart is one end of the L: the orthogonal neighbour is the
            // corner and the diagonal cell is the other end.
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn - 1].associateTile,
                    mBoard[lLine][lColumn - 1].associateTile));
        }
        if (isPart(lLine - 1, lColumn - 1) && isPart(lLine - 1, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn - 1].associateTile,
                    mBoard[lLine - 1][lColumn].associateTile));
        }
        if (isPart(lLine + 1, lColumn - 1) && isPart(lLine, lColumn - 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn - 1].associateTile,
                    mBoard[lLine][lColumn - 1].associateTile));
        }
        if (isPart(lLine + 1, lColumn - 1) && isPart(lLine + 1, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn - 1].associateTile,
                    mBoard[lLine + 1][lColumn].associateTile));
        }
        if (isPart(lLine - 1, lColumn + 1) && isPart(lLine - 1, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn + 1].associateTile,
                    mBoard[lLine - 1][lColumn].associateTile));
        }
        if (isPart(lLine - 1, lColumn + 1) && isPart(lLine, lColumn + 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn + 1].associateTile,
                    mBoard[lLine][lColumn + 1].associateTile));
        }
        if (isPart(lLine + 1, lColumn + 1) && isPart(lLine + 1, lColumn)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn + 1].associateTile,
                    mBoard[lLine + 1][lColumn].associateTile));
        }
        if (isPart(lLine + 1, lColumn + 1) && isPart(lLine, lColumn + 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn + 1].associateTile,
                    mBoard[lLine][lColumn + 1].associateTile));
        }
        if (isPart(lLine - 1, lColumn) && isPart(lLine, lColumn - 1)) {
            // In the last four tests pPart is the corner of the L and its two orthogonal
            // neighbours are the ends.
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn].associateTile,
                    mBoard[lLine][lColumn - 1].associateTile));
        }
        if (isPart(lLine - 1, lColumn) && isPart(lLine, lColumn + 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine - 1][lColumn].associateTile,
                    mBoard[lLine][lColumn + 1].associateTile));
        }
        if (isPart(lLine + 1, lColumn) && isPart(lLine, lColumn + 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn].associateTile,
                    mBoard[lLine][lColumn + 1].associateTile));
        }
        if (isPart(lLine + 1, lColumn) && isPart(lLine, lColumn - 1)) {
            arrayOfValidPatterns.add(new Pattern(pPart, mBoard[lLine + 1][lColumn].associateTile,
                    mBoard[lLine][lColumn - 1].associateTile));
        }
        return arrayOfValidPatterns;
    }

    private boolean isPart(int pLine, int pColumn) {
        // Bounds are checked first and && stops before mBoard is indexed, which lets the chain
        // tests above look two cells past an edge.
        return (pLine >= 0 && pLine < BOARD_LINE_NB && pColumn >= 0 && pColumn < BOARD_COLUMN_NB
                && mBoard[pLine][pColumn] != null && mBoard[pLine][pColumn].associateTile != null && mBoard[pLine][pColumn].associateTile instanceof Part);
    }

    /**
     * Test if a tile is adjacant to the black tile toward the wanted direction. 
     * @param pLine the line of the tile that we want to test adjacence
     * @param pColumn the column of the tile that we want to test adjacence
     * @param pBlackTileInitial the black tile from which come the chain
     * @param plistOfTiles the list of tiles where we add the tile if it is correctly adjacent
     * @param pRecursive method shoul be call recurively, false when used only to test existence
     * @return true if the tile has been added to plistOfTiles
     */
    private boolean addAdjacentTile(int pLine, int pColumn, Tile pBlackTileInitial, Set<Tile> plistOfTiles,
            boolean pRecursive) {
        boolean added = false;
        // No bounds check here; callers only pass positions inside the board.
        if (mBoard[pLine][pColumn] != null
            && mBoard[pLine][pColumn].associateTile != null
            && pBlackTileInitial.canBeCombinedWith(mBoard[pLine][pColumn].associateTile)
            && !plistOfTiles.contains(mBoard[pLine][pColumn].associateTile)) {
            // Added before recursing so that the contains test stops the flood fill from coming
            // back to this tile; without it two combinable neighbours would call each other
            // endlessly.
            plistOfTiles.add(mBoard[pLine][pColumn].associateTile);
            if (pRecursive) {
                // Goes through the two-argument overload, so the next step tests canBeCombinedWith
                // against this neighbour, not against pBlackTileInitial.
                getAdjacentTiles(mBoard[pLine][pColumn].associateTile, plistOfTiles);
            }
            added = true;
        }
        return added;
    }

    /**
     * Search Adjacent Tile with the max level. Level of tile must not be greater than maximumLevelToCheck
     * In case of several tiles had the same level, then return all the group of adjacent tiles 
     * @param pSetOfAdjTile
     * @return
     */
    public Set<Tile> getMaxLevelAdjacentMineral(Set<Tile> pSetOfAdjTile, int maximumLevelToCheck) {
        Set<Tile> setOfHighLevelAdjTile = new HashSet<Tile>();
        // Tiles above maximumLevelToCheck are skipped. A higher level clears the group kept so
        // far; an equal level joins it. Each kept tile also pulls in its connected group through
        // getAdjacentTiles, and those extra tiles are not level-checked.
        int maxLevel = 0;
        for (Tile tmpTile : pSetOfAdjTile) {
            if (tmpTile.getLevel() <= maximumLevelToCheck) {
                if (tmpTile.getLevel() > maxLevel) {
                    maxLevel = tmpTile.getLevel();
                    setOfHighLevelAdjTile.clear();
                    setOfHighLevelAdjTile.add(tmpTile);
                    getAdjacentTiles(tmpTile, setOfHighLevelAdjTile);
                } else if (tmpTile.getLevel() == maxLevel) {
                    setOfHighLevelAdjTile.add(tmpTile);
                    getAdjacentTiles(tmpTile, setOfHighLevelAdjTile);
                }
            }
        }
        
        // a single tile is not a group: retry with the next lower level
        if (setOfHighLevelAdjTile.size() != 0 && setOfHighLevelAdjTile.size() < 2) {
            // The retry caps at maxLevel - 1, so the current level is excluded. The cap falls on
            // every retry, so this ends with a group of two or more, or an empty set once no tile
            // is under the cap. Example: levels 3, 2, 2 with no combinable neighbours: 3 is alone,
            // the retry at 2 returns both level-2 tiles.
            setOfHighLevelAdjTile = getMaxLevelAdjacentMineral(pSetOfAdjTile, maxLevel-1);
        }
        
        return setOfHighLevelAdjTile;
    }

    /**
     * method static to compare if a Tile is of same type
     * @param pTile the tile to compare with contract
     * @param type the type of this contract
     * @return true if pTile is of the same type
     */
    public static boolean compareType(Tile pTile, int type, int pMinimumLevel) {
        // Weapons match on their own getType(); Dust and Mineral match on the mission type id
        // alone.
        return (((pTile instanceof Weapon) && (pTile.getType() == type))
                || ((pTile instanceof Dust) && (type == Mission.DUST_TYPE_ID)) || ((pTile instanceof Mineral) && (type == Mission.MINERAL_TYPE_ID)));
    }

    /**
     * Returns false as soon as a slot holds no tile
     * @return
     */
    public boolean isFullBoard() {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                if ((mBoard[i][j] == null) || (mBoard[i][j].associateTile == null)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean playGameOverAnimation() {
        // The delay grows by 0.05 per occupied slot in line-then-column order, e.g. the third tile
        // found starts at 0.1.
        float delay = 0;
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                if ((mBoard[i][j] != null) && (mBoard[i][j].associateTile != null)) {
                    mBoard[i][j].associateTile.displayGameOverAnimation(delay);
                    delay += 0.05F;
                }
            }
        }
        return true;
    }

    /**
     * Cool Down tile that has a heat level
     */
    public void coolDownTiles() {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                if (mBoard[i][j] != null && mBoard[i][j].isHot()) {
                    mBoard[i][j].coolDown();
                }
            }
        }
    }

    /**
     * Check if there is still an empty slot that is not hot
     */
    public boolean gameIsOver(int[] pObjectifTypes) {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                // A free slot that is hot does not count as playable, so the game ends once every
                // free slot is hot.
                if (((mBoard[i][j] == null)
                        || ((mBoard[i][j].associateTile == null) && !mBoard[i][j].isHot()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public void deleteAllDust() {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                if ((mBoard[i][j] != null)
                        && (mBoard[i][j].associateTile != null)
                        && (mBoard[i][j].associateTile instanceof Dust)) {
                    // goAway is called while the tile is still in the slot; the BoardTile stays in
                    // place, holding no tile.
                    mBoard[i][j].associateTile.goAway();
                    mBoard[i][j].associateTile = null;
                }
            }
        }
    }

    public Tile generateTutoTile(int pColumn) {
        if (pColumn == 0) {
            // Column 0 gives a Mineral, any other column a Molt; both start at line -1.
            return new Mineral(-1, pColumn, 1);
        } else {
            return new Molt(-1, pColumn, 2);
        }
    }

    public static Tile getTileFromSavedBoard(int pValue) {
        Tile lTile;
        if (pValue == 0) {
            lTile = null;
        } else if (pValue <= 5) {
            // Ranges are tested in order: 1 to 5 give a Mineral with the value itself, 6 to 10 a
            // Dust with value - 5, so again 1 to 5.
            lTile = new Mineral(-1, -1, pValue);
        } else if (pValue <= 10) {
            lTile = new Dust(-1, -1, pValue - 5);
        } else if (pValue <= 39) {
            // 11 to 39: e.g. 23 becomes Part(-1, -1, 3, 2); 20 and 30 give 0 as the third
            // argument.
            lTile = new Part(-1, -1, pValue % 10, pValue / 10);
        } else {
            // 40 and above: e.g. 1234567 becomes Weapon(567, 34, 11), while 40 itself becomes
            // Weapon(40, 0, -1).
            lTile = new Weapon(pValue % 1000, (pValue / 1000) % 100, (pValue / 100000) - 1);
        }
        return lTile;
    }

    /**
     * refresh every board tile
     */
    public void refreshBoardTiles() {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                // Null slots are skipped; a BoardTile is refreshed even when it holds no tile.
                if (mBoard[i][j] != null) {
                    mBoard[i][j].refresh();
                }
            }
        }
    }

    /**
     * de-refresh every board tile
     */
    public void deRefreshBoardTiles() {
        for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
            for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
                if (mBoard[i][j] != null) {
                    mBoard[i][j].deRefresh();
                }
            }
        }
    }
}
