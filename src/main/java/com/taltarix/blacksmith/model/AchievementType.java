/*
 * Lists the 36 achievements with fixed settings for each. The id matches the constant's
 * declaration position and indexes the localized name and description arrays. Each constant also
 * carries the threshold that Achievement compares scores against, a texture id from Textures, a
 * gold amount and a hidden flag. AchievementManager creates one Achievement per constant, so a new
 * constant also gets a map entry there. getAchievementWeaponByType maps weapon types 1 to 10 onto
 * the first ten constants by position.
 */
package com.taltarix.blacksmith.model;

import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.R;

/**
 * Each constant's id equals its declaration position, which getAchievementWeaponByType and the
 * string array lookups rely on; reordering or inserting constants shifts those lookups.
 */
public enum AchievementType {

    /*[00] Homemade weapon */
    WEAPON_TYPE_1(0,1, Textures.ACHIEVEMENT_00.getTextureId(), 40, false),
    /* weapon type */
    /* [01] Crossbill Weapon */
    WEAPON_TYPE_2(1,1, Textures.ACHIEVEMENT_01.getTextureId(), 40, false),
    /* [02] Lava Weapon  */
    WEAPON_TYPE_3(2,1, Textures.ACHIEVEMENT_02.getTextureId(), 40, false),
    /* [03] Ice Weapon  */
    WEAPON_TYPE_4(3,1, Textures.ACHIEVEMENT_03.getTextureId(), 40, false),
    /* [04] Healificated Weapon */
    WEAPON_TYPE_5(4,1, Textures.ACHIEVEMENT_04.getTextureId(), 40, false),
    /* [05] Blessified Weapon  */
    WEAPON_TYPE_6(5,1, Textures.ACHIEVEMENT_05.getTextureId(), 40, false),
    /* [06] Succubizated weapon */
    WEAPON_TYPE_7(6,1, Textures.ACHIEVEMENT_06.getTextureId(), 40, false),
    /* [07] Gravedeathratated Weapon */
    WEAPON_TYPE_8(7,1, Textures.ACHIEVEMENT_07.getTextureId(), 40, false),
    /* [08] Magicurised weapon */
    WEAPON_TYPE_9(8,1, Textures.ACHIEVEMENT_08.getTextureId(), 40, false),
    /* [09] Sun Master */
    WEAPON_TYPE_10(9,1, Textures.ACHIEVEMENT_09.getTextureId(), 40, false),
    /* [10] gold miner */
    COMBO_MINERAL_GOLD(10, 3, Textures.ACHIEVEMENT_10.getTextureId(), 100, false),
    /*[11] mineral hand */
    COMBO_MINERAL(11,4, Textures.ACHIEVEMENT_11.getTextureId(), 200, false),
    /*[12] the sprinter */
    SPRINTER(12,5, Textures.ACHIEVEMENT_12.getTextureId(), 100, false),
    /*[13] the marathoner */
    MARATHONIEN(13,10, Textures.ACHIEVEMENT_13.getTextureId(), 500, false),
    /*[14] Oh my god you are the best*/
    OH_MY_GOD(14,6, Textures.ACHIEVEMENT_14.getTextureId(), 1000, false),
    /* Craft modification */
    INGINEER_2(15,2, Textures.ACHIEVEMENT_15.getTextureId(), 50, false),
    /* Craft modification */
    INGINEER_4(16,4, Textures.ACHIEVEMENT_16.getTextureId(), 100, false),
    /* Craft modification */
    INGINEER(17,6, Textures.ACHIEVEMENT_17.getTextureId(), 200, false),
    /* Gold value */
    SALESMAN_JR(18,200, Textures.ACHIEVEMENT_18.getTextureId(), 100, false),
    /* Gold value */
    SALESMAN(19,400, Textures.ACHIEVEMENT_19.getTextureId(), 200, false),
    /* How many npc you met */
    VIP(20,13, Textures.ACHIEVEMENT_20.getTextureId(), 1000, false),
    /* Most gold spent in a single day */
    WHAT_A_DAY(21,1000, Textures.ACHIEVEMENT_21.getTextureId(), 500, false),
    /* Best score */
    SCORE1(22,100000, Textures.ACHIEVEMENT_22.getTextureId(), 100, false),
    /* Best score */
    SCORE2(23,1000000, Textures.ACHIEVEMENT_23.getTextureId(), 1000, false),
    /* Reach a skill 1 */
    INVESTOR(24,1, Textures.ACHIEVEMENT_24.getTextureId(), 50, false),
    /* Reach all skill level 8 */
    PERFECIONIST(25,8, Textures.ACHIEVEMENT_25.getTextureId(), 1000, false),
    /* Reach popular 5 */
    POPULAR_5(26,5, Textures.ACHIEVEMENT_26.getTextureId(), 200, false),
    /* Reach popular 10 */
    TOTAL_GRATITUDE(27,10, Textures.ACHIEVEMENT_27.getTextureId(), 1000, false),
    /* Reach popular 20 */
    POPULAR_20(28,20, Textures.ACHIEVEMENT_28.getTextureId(), 5000, false),
    /* ratio craft */
    ARMORER(29,70, Textures.ACHIEVEMENT_29.getTextureId(), 1000, false),
    /* Total weapons crafted */
    SUPPLIER_100(30,100, Textures.ACHIEVEMENT_30.getTextureId(), 100, false),
    /* Total weapons crafted */
    SUPPLIER_1000(31,1000, Textures.ACHIEVEMENT_31.getTextureId(), 500, false),
    /* suplier weapon */
    SUPPLIER(32,10000, Textures.ACHIEVEMENT_32.getTextureId(), 1000, false),
    /* picsou */
    PICSOU(33,50000, Textures.ACHIEVEMENT_33.getTextureId(), 1000, false),
    /* ouf secret */
    OUF(34, 1, Textures.ACHIEVEMENT_34.getTextureId(), 100, true),
    /* tuesday secret */
    TUESDAY(35, 1, Textures.ACHIEVEMENT_35.getTextureId(), 100, true);

    private int mAchievementId;
    /**
     * Score an Achievement must reach; a saved boolean true is stored as exactly this value.
     */
    private int mThresholdValue;
    private int mTextureId;
    private boolean mIsHidden;
    private int mGold;

    /**
     * Arguments are taken as id, threshold, texture id, gold, then the hidden flag.
     */
    AchievementType(int pAchievementId, int pThresholdValue, int pTextureId, int pGold, boolean isHidden) {
        mAchievementId = pAchievementId;
        mThresholdValue = pThresholdValue;
        mTextureId = pTextureId;
        mIsHidden = isHidden;
        mGold = pGold;
    }

    @Override
    public String toString() {
        // Lowercases the constant name, so WEAPON_TYPE_1 prints as weapon_type_1.
        return super.toString().toLowerCase();
    }

    public static AchievementType getAchievementWeaponByType(int pType) {
        // For example, pType 3 gives index 0 + 3 - 1 = 2, which is WEAPON_TYPE_3. pType 11 yields
        // COMBO_MINERAL_GOLD, and pType 0 or above 36 throws ArrayIndexOutOfBoundsException.
        return AchievementType.values()[WEAPON_TYPE_1.mAchievementId + pType - 1];
    }

    public int getThresholdValue() {
        return mThresholdValue;
    }

    public String getName() {
        // Reads the name by id from the achievement_names string array in the running activity's
        // resources, so that array needs an entry for every id up to 35.
        return MainActivity.getInstance().getResources().getStringArray(R.array.achievement_names)[mAchievementId];
    }

    public int getAchievementId() {
        return mAchievementId;
    }

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * Gold amount set per constant, ranging from 40 to 5000.
     */
    public int getGold() {
        return mGold;
    }

    /**
     * True only for OUF and TUESDAY.
     */
    public boolean isHidden() {
        return mIsHidden;
    }

    public String getDescription() {
        // Same lookup as getName, but in achievement_descriptions.
        return MainActivity.getInstance().getResources().getStringArray(R.array.achievement_descriptions)[mAchievementId];
    }

}
