/*
 * Holds the player's progress as a singleton created on first use. The constructor copies score,
 * gold, skill levels, popularity, crafted-weapon flags, met NPCs and the best sale from
 * LocalUserData, and later calls change these fields in memory; in this class, only
 * saveBestWeaponSold writes back to storage. Popularity becomes a 1-based level through the
 * popularLevels thresholds, and that level picks the current and next thresholds and the gold
 * reward. Crafted weapons live in one flat boolean array of seven notes per weapon type, addressed
 * through getIndexFromWeapon, so each type-based query walks a seven-slot block.
 */
package com.taltarix.blacksmith.model;

import android.util.Log;

import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.tuesdayengine.activity.MainActivity;

public class Player {
    public static int SLOTS_NUMBER = 4;
    public int currentScore;
    public int gold;
    public int bestScore;
    public int[] skills;
    public int popular;
    public int nbWeaponCrafted;
    public boolean[] npcMeet;
    public boolean[] weaponsCrafted;
    private Weapon bestWeaponSold;
    private int bestWeaponSoldNpcId;
    /**
     * Popularity thresholds: index i holds the minimum popularity for level i+1, so the 20 entries
     * give levels 1 to 20.
     */
    private static int[] popularLevels = new int[] {0, 6, 20, 60, 200, 400, 700, 1000, 1400, 1800, 2200, 2700, 3700, 4700, 5700, 6700, 7700, 8700, 9700, 10700};
    /**
     * Gold reward per popularity level, read at index level-1 by getGoldForNewLevel.
     */
    private static int[] goldPerLevels = new int[] {0, 50, 100, 200, 300, 500, 1000, 1000, 1000, 1000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000, 2000};
    private int bestWeaponSoldGold;
    private static Player player;

    /**
     * Reads every value from the LocalUserData instance tied to MainActivity, so both must be
     * ready before the first getInstance call. The arrays are sized from their enums and filled
     * element by element, which assumes the stored arrays are at least that long.
     */
    public Player() {
        currentScore = LocalUserData.getInstance(MainActivity.getInstance()).currentScore;
        gold = LocalUserData.getInstance(MainActivity.getInstance()).gold;
        skills = new int[Skills.values().length];
        for (int i = 0; i < skills.length; i++) {
            skills[i] = LocalUserData.getInstance(MainActivity.getInstance()).skills[i];
        }
        popular = LocalUserData.getInstance(MainActivity.getInstance()).popular;
        // Seven slots per weapon type, the same stride used by getIndexFromWeapon and by the
        // per-type block scans.
        weaponsCrafted = new boolean[Weapons.values().length*7];
        for (int i = 0, length = weaponsCrafted.length; i < length; i++) {
            weaponsCrafted[i] = LocalUserData.getInstance(MainActivity.getInstance()).weaponsCrafted[i];
        }
        nbWeaponCrafted = LocalUserData.getInstance(MainActivity.getInstance()).nbWeaponCrafted;
        // The best sold weapon is stored in saved-board form, rebuilt through
        // Board.getTileFromSavedBoard and then cast to Weapon.
        bestWeaponSold = (Weapon) Board.getTileFromSavedBoard(LocalUserData.getInstance(MainActivity.getInstance()).bestWeaponSold);
        bestWeaponSoldNpcId = LocalUserData.getInstance(MainActivity.getInstance()).bestWeaponSoldNpc;
        setBestWeaponSoldGold(LocalUserData.getInstance(MainActivity.getInstance()).bestWeaponSoldGold);

        npcMeet = new boolean[Npc.values().length];
        for (int i = 0, length = npcMeet.length; i < length; i++) {
            npcMeet[i] = LocalUserData.getInstance(MainActivity.getInstance()).npcMeet[i];
        }
    }

    /**
     * Built on the first call and reused afterwards, so later changes to LocalUserData are not
     * read again.
     */
    public static Player getInstance(){
        if (player == null) {
            player = new Player();
        }
        return player;
    }

    /**
     * Gives the threshold of the level after the current one. Popular 25 is level 3, so this
     * returns popularLevels[3] = 60. At level 20 the index runs past the table, so 0 is returned.
     */
    public int getMaxPopularForNextLevel() {
        if (getPopularLevel() < popularLevels.length) {
            return popularLevels[getPopularLevel()];
        }
        return 0;
    }

    /**
     * Gives the threshold of the current level, popularLevels[level-1]; popular 25 gives 20. Level
     * 0, which only a negative popularity reaches, returns 0.
     */
    public int getPopularForThisLevel() {
        if (getPopularLevel()-1 >= 0) {
            return popularLevels[getPopularLevel()-1];
        }
        return 0;
    }

    public int getPopularLevel() {
        return getPopularLevel(popular);
    }

    /**
     * Scans from the highest threshold down and returns one more than the first index whose
     * threshold is met. So 0 to 5 gives level 1, 6 gives level 2, and 10700 or more gives level
     * 20. Only a negative value reaches the final 0.
     */
    public static int getPopularLevel(int pPopular) {
        for (int i = popularLevels.length-1; i >= 0; i--) {
            if (pPopular >= popularLevels[i]) {
                return i+1;
            }
        }
        return 0;
    }

    /**
     * Adds a gain or a loss, then keeps popularity at 1 or more, so a result of 0 or below lands
     * on 1, which is still level 1.
     */
    public void updatePopular(int pPopularToAdd) {
        popular += pPopularToAdd;
        if (popular <= 0) {
            popular = 1;
        }
    }

    /*
    * return : the amount of decrease
     */
    public int decreasePopular(int pPopularToRemove) {
        // Leaves popular unchanged and only computes the amount. If the drop would fall below the
        // current level, the amount only goes down to that level's floor. For example, popular 25
        // minus 10 gives 20 - 25 = -5. A drop that stays within the level, such as minus 3, gives
        // -3.
        int newPopular = popular - pPopularToRemove;
        int levelPopular = getPopularLevel();
        int newLevelPopular = getPopularLevel(newPopular);
        int amount = -pPopularToRemove;

        if (newLevelPopular < levelPopular) {
            // On met a jour que le niveau
            amount = popularLevels[getPopularLevel()-1] - popular;
        }
        return amount;
    }

    /**
     * Starts a run: the score goes back to 0 while gold carries over, raised to 0 only if it had
     * gone negative.
     */
    public void newGame() {
        currentScore = 0;
        if (gold <= 0) {
            gold = 0;
        }
    }

    public void setSkillLevel(int pSkillIndex, int pSkillLevel) {
        skills[pSkillIndex] = pSkillLevel;
    }

    /**
     * An index at or past the skill count logs an error and reads as level 0 instead of throwing.
     */
    public int getSkillLevel(int pSkillIndex) {
        if (pSkillIndex < skills.length) {
            return skills[pSkillIndex];
        }
        Log.e("Player getskill", "index trop grand : "+pSkillIndex);
        return 0;
    }

    public int getSkillLevel(Skills pSkills) {
        if (pSkills.id < skills.length) {
            return skills[pSkills.id];
        }
        Log.e("Player getskill", "index trop grand : "+pSkills.id);
        return 0;
    }

    public boolean hasOneSkill() {
        boolean hasOne = false;
        for (int i = 0, length = skills.length; i < length; i++) {
            if (skills[i] > 0) {
                hasOne = true;
                break;
            }
        }
        return hasOne;
    }

    /**
     * Counts how many skills sit exactly at Constants.SKILLS_MAX_LEVEL; it does not return the
     * highest level reached.
     */
    public int getSkillMaxLevel() {
        int nb = 0;
        for (int i = 0, length = skills.length; i < length; i++) {
            if (skills[i] == Constants.SKILLS_MAX_LEVEL) {
                nb++;
            }
        }
        return nb;
    }

    public boolean isThisTypeOfWeaponCrafted(int pType) {
        return getNumberOfWeaponCrafted(pType) != 0;
    }

    /**
     * Weapon types start at 1 and notes run from 0 to 6: type 2 with note 3 maps to 3 + 7 = 10.
     */
    private int getIndexFromWeapon(int pType, int pNote) {
        return pNote + (7 * (pType - 1));
    }

    /**
     * Uses the weapon's note after Weapon.getRealLevel, which must fall in 0 to 6 for the slot to
     * stay inside its type's block.
     */
    private int getIndexFromWeapon(Weapon pWeapon) {
        return getIndexFromWeapon(pWeapon.getType(), Weapon.getRealLevel(pWeapon.note));
    }

    /**
     * Counts every crafted type-and-note slot across all types, not the number of distinct types.
     */
    public int getTypeCraftNumber() {
        int nb = 0;
        for (int i = 0, size = weaponsCrafted.length; i < size; i++) {
            if (weaponsCrafted[i]) {
                nb++;
            }
        }
        return nb;
    }

    public int getNumberOfWeaponCrafted(int pType) {
        int nb = 0;
        int start = 7 * (pType - 1);
        for (int i = start; i < start + 7; i++) {
            if (weaponsCrafted[i]) {
                nb++;
            }
        }
        return nb;
    }

    /**
     * Returns the offset of the last crafted slot in the type's block, that is, its highest
     * crafted note. A type with nothing crafted and a type with only note 0 both give 0.
     */
    public int getBestWeaponCraftedLevelFromType(int pType) {
        int nb = 0;
        int start = 7 * (pType - 1);
        for (int i = start; i < start + 7; i++) {
            Log.d("weaponsCrafted : ", " "+i);
            if (weaponsCrafted[i]) {
                nb = i - start;
            }
        }
        return nb;
    }

    public void setWeaponCrafted(Weapon pWeapon) {
        weaponsCrafted[getIndexFromWeapon(pWeapon)] = true;
    }

    /**
     * Ignores tiles that are not weapons. A sale replaces the record when none exists or when its
     * gold equals or beats the amount stored in LocalUserData, so a tie also replaces it; the new
     * record is then persisted through saveBestWeapon.
     */
    public void saveBestWeaponSold(Tile pWeapon, int pNpcId, int pBestWeaponSoldGold) {
        if (!(pWeapon instanceof Weapon)) {
            return;
        }
        if (bestWeaponSold == null || pBestWeaponSoldGold >= LocalUserData.getInstance().bestWeaponSoldGold) {
            bestWeaponSold = (Weapon) pWeapon;
            bestWeaponSoldNpcId = pNpcId;
            bestWeaponSoldGold = pBestWeaponSoldGold;

            LocalUserData.getInstance(MainActivity.getInstance()).saveBestWeapon((Weapon) pWeapon, pNpcId, pBestWeaponSoldGold);
        }
    }

    public boolean isWeaponCrafted(int pType, int pNote) {
        return weaponsCrafted[getIndexFromWeapon(pType, pNote)];
    }

    public Weapon getBestWeaponSold() {
        return bestWeaponSold;
    }
    /**
     * Maps the stored id to an Npc by its position in Npc.values().
     */
    public Npc getBestWeaponSoldNpc() {
        return Npc.values()[bestWeaponSoldNpcId];
    }

    /**
     * Reads goldPerLevels at index level-1: popular 25 is level 3 and gives 100. This needs a
     * level of at least 1, which holds whenever popularity is not negative.
     */
    public int getGoldForNewLevel() {
        return goldPerLevels[getPopularLevel()-1];
    }

    public int getGoldLevelModificator() {
        return getPopularLevel();
    }

    public void setBestWeaponSoldGold(int bestWeaponSoldGold) {
        this.bestWeaponSoldGold = bestWeaponSoldGold;
    }

    public int getBestWeaponSoldGold() {
        return bestWeaponSoldGold;
    }

    public int getNumberNpcMeet() {
        int nb = 0;
        for (int i = 0, length = npcMeet.length; i < length; i++) {
            if (npcMeet[i]) {
                nb++;
            }
        }
        return nb;
    }
}
