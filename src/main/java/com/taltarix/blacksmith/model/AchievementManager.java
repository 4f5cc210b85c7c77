/*
 * Keeps one Achievement per AchievementType in an EnumMap, seeded from LocalUserData and Player
 * when the single instance is first created or reloaded. Callers report progress through
 * isAchieved. It either compares the value directly or adds it to the saved score, and raises the
 * best score when the value improves on it. It hands improved entries to
 * localUserData.saveAchievements and returns true only on the call that first crosses the
 * threshold. getNbAchievementsAchieved counts the unlocked entries.
 */
package com.taltarix.blacksmith.model;

import java.util.EnumMap;
import java.util.Map;

public class AchievementManager {

    /**
     * Created on the first getInstance call, which also fills the map.
     */
    private static AchievementManager instance;

    private Map<AchievementType, Achievement> achievements;
    private LocalUserData localUserData;

    private AchievementManager() { }
    public static AchievementManager getInstance() {
        if (instance == null) {
            instance = new AchievementManager();
            instance.loadAchievements();
        }
        return instance;
    }

    /**
     * Rebuilds every entry from stored data, so best scores raised in memory since the last load
     * are replaced.
     */
    public static void reload() {
        getInstance().loadAchievements();
    }

    private void loadAchievements() {
        // A new map replaces the old one, so a map obtained earlier from getAchievements keeps the
        // old Achievement objects.
        achievements = new EnumMap<>(AchievementType.class);
        for (AchievementType type : AchievementType.values()) {
            achievements.put(type, new Achievement(type));
        }

        // achievement value save in local
        localUserData = LocalUserData.getInstance();
        // The setSavedScore overload matching each getter's type is used: a boolean stores the
        // full threshold or 0, and a number stores itself.
        achievements.get(AchievementType.COMBO_MINERAL).setSavedScore(localUserData.hasDoneComboMineral());
        achievements.get(AchievementType.COMBO_MINERAL_GOLD).setSavedScore(localUserData.hasDoneComboMineralGold());
        // One stored value can feed several types with different thresholds; here the max day
        // unlocks SPRINTER at 5 and MARATHONIEN at 10.
        achievements.get(AchievementType.SPRINTER).setSavedScore(localUserData.getMaxDayReached());
        achievements.get(AchievementType.MARATHONIEN).setSavedScore(localUserData.getMaxDayReached());
        achievements.get(AchievementType.OH_MY_GOD).setSavedScore(localUserData.getHasDoneDivineWeapon());
        achievements.get(AchievementType.INGINEER).setSavedScore(localUserData.getHasDoneComboWeapon());
        achievements.get(AchievementType.INGINEER_2).setSavedScore(localUserData.getHasDoneComboWeapon2());
        achievements.get(AchievementType.INGINEER_4).setSavedScore(localUserData.getHasDoneComboWeapon4());
        achievements.get(AchievementType.SALESMAN).setSavedScore(localUserData.bestWeaponSoldGold);
        achievements.get(AchievementType.SALESMAN_JR).setSavedScore(localUserData.bestWeaponSoldGold);
        // Some progress comes from Player rather than LocalUserData, so Player.getInstance must be
        // callable when this runs.
        achievements.get(AchievementType.VIP).setSavedScore(Player.getInstance().getNumberNpcMeet());
        achievements.get(AchievementType.WHAT_A_DAY).setSavedScore(localUserData.getMaxSpendInADay());
        // Uses the larger of highScore and currentScore, checked against SCORE1 (100000) and
        // SCORE2 (1000000).
        achievements.get(AchievementType.SCORE1).setSavedScore(Math.max(localUserData.highScore, localUserData.currentScore));
        achievements.get(AchievementType.SCORE2).setSavedScore(Math.max(localUserData.highScore, localUserData.currentScore));
        achievements.get(AchievementType.INVESTOR).setSavedScore(Player.getInstance().hasOneSkill());
        achievements.get(AchievementType.PERFECIONIST).setSavedScore(Player.getInstance().getSkillMaxLevel());
        achievements.get(AchievementType.WEAPON_TYPE_1).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(1));
        achievements.get(AchievementType.WEAPON_TYPE_2).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(2));
        achievements.get(AchievementType.WEAPON_TYPE_3).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(3));
        achievements.get(AchievementType.WEAPON_TYPE_4).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(4));
        achievements.get(AchievementType.WEAPON_TYPE_5).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(5));
        achievements.get(AchievementType.WEAPON_TYPE_6).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(6));
        achievements.get(AchievementType.WEAPON_TYPE_7).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(7));
        achievements.get(AchievementType.WEAPON_TYPE_8).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(8));
        achievements.get(AchievementType.WEAPON_TYPE_9).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(9));
        achievements.get(AchievementType.WEAPON_TYPE_10).setSavedScore(Player.getInstance().isThisTypeOfWeaponCrafted(10));
        achievements.get(AchievementType.TOTAL_GRATITUDE).setSavedScore(Player.getInstance().getPopularLevel());
        achievements.get(AchievementType.POPULAR_5).setSavedScore(Player.getInstance().getPopularLevel());
        achievements.get(AchievementType.POPULAR_20).setSavedScore(Player.getInstance().getPopularLevel());
        achievements.get(AchievementType.ARMORER).setSavedScore(Player.getInstance().getTypeCraftNumber());
        achievements.get(AchievementType.SUPPLIER).setSavedScore(localUserData.getWeaponCraftedTotalNumber());
        achievements.get(AchievementType.SUPPLIER_100).setSavedScore(localUserData.getWeaponCraftedTotalNumber());
        achievements.get(AchievementType.SUPPLIER_1000).setSavedScore(localUserData.getWeaponCraftedTotalNumber());
        achievements.get(AchievementType.PICSOU).setSavedScore(localUserData.getHasReachedMaxGold());
        achievements.get(AchievementType.OUF).setSavedScore(localUserData.getHasSellWeaponJustInTime());
        achievements.get(AchievementType.TUESDAY).setSavedScore(localUserData.hasWonTuesday());

    }

    public Achievement getAchievement(AchievementType pAchievementType) {
        return achievements.get(pAchievementType);
    }

    public Map<AchievementType, Achievement> getAchievements() {
        return achievements;
    }

    /**
     * Counts over every type, since loadAchievements creates one entry per constant.
     */
    public int getNbAchievementsAchieved() {
        int nbAchievementsAchieved = 0;
        for (Achievement achievement: getAchievements().values()) {
            if (achievement.isAchieved()) nbAchievementsAchieved ++;
        }
        return nbAchievementsAchieved;
    }


    /**
     * Returns true only when this call takes a not-yet-achieved entry to its threshold; calls on
     * an already achieved entry return false.
     */
    private boolean achieve(Achievement pAchiev, int data, boolean cumulativeValue) {
        boolean newAchiv = false;

        // Cumulative progress is added to the saved score from loading, which this method never
        // changes; for example, saved 95 plus data 5 gives 100, meeting SUPPLIER_100's threshold
        // of 100.
        if (cumulativeValue) data = pAchiev.getSavedScore() + data;
        if (!pAchiev.isAchieved() && data >= pAchiev.getType().getThresholdValue()) {
            newAchiv = true;
        }
        // A non-cumulative value is stored only on the unlocking call; 3 days toward SPRINTER's 5
        // keeps nothing. Cumulative totals are stored whenever they beat the best score.
        if (data > pAchiev.getBestScore()
                && (newAchiv || cumulativeValue)) {
            pAchiev.setBestScore(data);
            localUserData.saveAchievements(pAchiev);
        }
        return newAchiv;
    }

    /**
     * Unlike Achievement.isAchieved, this records the reported progress and answers whether it
     * caused a new unlock.
     */
    public boolean isAchieved(AchievementType pAchievType, int data, boolean cumulativeValue) {
        return achieve(achievements.get(pAchievType), data, cumulativeValue);
    }
}
