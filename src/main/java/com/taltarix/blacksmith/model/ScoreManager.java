/*
 * Static formulas that turn tiles and days into score, gold and points. getScore prices a tile by
 * its kind and level, boosted by the matching skill through Skills.getModificator. getGold and
 * getPoints add 1% per popularity level above the first, taken from Player. The remaining methods
 * build the day-based bonuses and convert the final score into gold.
 */
package com.taltarix.blacksmith.model;

import com.taltarix.blacksmith.model.mission.Day;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;

public class ScoreManager {
    public static final int SCORE_BASE_WEAPON = 100;
    public static final int SCORE_BASE = 5;
    public static final int SCORE_BASE_PART = 10;

    public static final int SCORE_MULTIPLICATOR_SELL_BASE = 100;

    public static final int SCORE_MULTIPLICATOR_BASE = 3;
    public static final int GOLD_MULTIPLICATOR_BASE = 4;
    public static final int GOLD_QUALITY_MULTIPLICATOR_BASE = 4;

    public static final int FINAL_SCORE_MULTIPLICATOR_PER_DAY = 10000;
    public static final int GOLD_BONUS_FROM_FINAL_SCORE = 500;

    /**
     * Dust and Mineral use 5 * 3^(level-2) * (multiplicator+1) plus the multi-fusion bonus, scaled
     * by PURIFICATION: level 2, multiplicator 0, no fusion and no skill give 5, or 6 with
     * PURIFICATION level 1 (+20%). Part uses 10 * 3^(level-1) * (multiplicator+1) with FUSION, so
     * level 2 and multiplicator 1 give 60. Weapon uses 100 * note with HAMMER. Only Dust and
     * Mineral get the fusion bonus; any other tile scores 0.
     */
    public static int getScore(Tile pTile, int pMultiplicator, int pNbConsecutiveFusion) {
        int score = 0;
        float multiplicator = 1;
        int multiFusionScore = 0;
        if (pNbConsecutiveFusion > 0) {
            multiFusionScore = getMultifusionScore(pNbConsecutiveFusion);
        }

        if (pTile instanceof Dust || pTile instanceof Mineral) {
            multiplicator += Skills.PURIFICATION.getModificator()/100f;
            score = (int) (((SCORE_BASE * (Math.pow(SCORE_MULTIPLICATOR_BASE, pTile.getLevel() - 2)) * (pMultiplicator+1))+multiFusionScore) * multiplicator);
        } else if (pTile instanceof Part) {
            multiplicator += Skills.FUSION.getModificator()/100f;
            score = (int) (SCORE_BASE_PART * (Math.pow(SCORE_MULTIPLICATOR_BASE, pTile.getLevel()-1)) * (pMultiplicator+1) * multiplicator);
        } else if (pTile instanceof Weapon) {
            multiplicator += Skills.HAMMER.getModificator()/100f;
            score = (int) (SCORE_BASE_WEAPON * ((Weapon) pTile).note * multiplicator);
        }
        return score;
    }

    /**
     * Computes 10 * 10^(n-1): one fusion gives 10 and three give 1000. getScore calls it only when
     * n is above 0.
     */
    public static int getMultifusionScore(int pNbConsecutiveFusion) {
        return (int) (SCORE_BASE_PART * (Math.pow(10, pNbConsecutiveFusion-1)));
    }

    /**
     * Popularity level L adds (L-1)% through the multiplicator, so level 3 gives 1.02. The integer
     * division happens before scaling: a weapon with displayed note 5 gives 20/8 = 2, plus 4,
     * times 1.02, truncated to 6. Any other tile gives its level times the multiplicator.
     */
    public static int getGold(Tile pTile) {
        float multiplicator = 1+((Player.getInstance().getPopularLevel()-1)/100f);
        int value = 0;
        if (pTile instanceof Weapon) {
            value = (int) (((((Weapon) pTile).getNoteDisplayed()*GOLD_QUALITY_MULTIPLICATOR_BASE/8)+GOLD_MULTIPLICATOR_BASE) * multiplicator);
        } else {
            value = (int) ((pTile.getLevel()*GOLD_QUALITY_MULTIPLICATOR_BASE/4) * multiplicator);
        }
        return value;
    }

    /**
     * Uses the same popularity scaling as getGold: displayed note 5 gives 500/8 = 62, plus 100,
     * times 1.02 at level 3, truncated to 165. Non-weapons give 0.
     */
    public static int getPoints(Tile pTile) {
        float multiplicator = 1+((Player.getInstance().getPopularLevel()-1)/100f);
        int value = 0;
        if (pTile instanceof Weapon) {
            value = (int) (((((Weapon) pTile).getNoteDisplayed()* SCORE_MULTIPLICATOR_SELL_BASE/8)+ SCORE_MULTIPLICATOR_SELL_BASE) * multiplicator);
        }
        return value;
    }

    public static int getDayScore(int pDay) {
        return pDay*FINAL_SCORE_MULTIPLICATOR_PER_DAY;
    }

    /**
     * Adds 10000 per day, so a score of 1500 on day 3 gives 31500.
     */
    public static int getFinalScore(int pScore, int pDay) {
        pScore += getDayScore(pDay);
        return pScore;
    }

    /**
     * Integer division by 500, so 31500 gives 63 gold.
     */
    public static int getGoldFromFinalScore(int pScore) {
        return pScore/ GOLD_BONUS_FROM_FINAL_SCORE;
    }

    /**
     * Multiplies the day's income by the day id and floors a negative result at 0: income 30 on
     * day 4 gives 120.
     */
    public static int getBonusGoldPtsThisDay(Day pDay) {
        int bonus = (int) (pDay.incomeThisDay*1f*pDay.id);
        if (bonus < 0) {
            bonus = 0;
        }
        return bonus;
    }

    /**
     * Follows the same rule as the gold bonus, applied to the popularity gained that day.
     */
    public static int getBonusPopPtsThisDay(Day pDay) {
        int bonus = (int) (pDay.popularThisDay*1f*pDay.id);
        if (bonus < 0) {
            bonus = 0;
        }
        return bonus;
    }
}
