/*
 * Holds game tuning values as static fields read directly by other classes: starting mineral
 * counts, per-level percentage tables, mission limits, gold and popularity amounts, heat limit and
 * weapon naming tables. Most are final compile-time constants, but DAY_BEFORE_SHOW_RATE_IT,
 * TRIGGERS_NUMBER and MINERAL_MAX_LEVEL are plain static ints that any code can reassign at
 * runtime. TRIGGERS_NUMBER is one more than TutoManager.TRIGGER_MINERAL_NIV2, so it must change
 * whenever that id changes.
 */
package com.taltarix.blacksmith.model;

import com.taltarix.blacksmith.tuto.TutoManager;

public class Constants {
    public static final int INIT_NB_MAT1_ON_BOARD = 5;
    public static final int INIT_NB_MAT2_ON_BOARD = 4;
    public static final int INIT_NB_MAT3_ON_BOARD = 3;
    public static final int INIT_NB_MAT4_ON_BOARD = 2;
    public static final int INIT_NB_MAT5_ON_BOARD = 1;
    /**
     * Sum of the five per-level counts above, so it stays consistent if one changes: 5+4+3+2+1
     * gives 15.
     */
    public static final int INIT_NB_MAT_TOTAL_ON_BOARD = INIT_NB_MAT1_ON_BOARD +
                                                            INIT_NB_MAT2_ON_BOARD +
                                                            INIT_NB_MAT3_ON_BOARD + 
                                                            INIT_NB_MAT4_ON_BOARD +
                                                            INIT_NB_MAT5_ON_BOARD;
    
    /**
     * Compile-time booleans, so code guarded by them can be dropped by the compiler when false.
     */
    public static final boolean DEBUG_NO_MINERAL_AT_START = true;
    public static final boolean DEBUG_DONT_CHECK_OBJECTIVE = false;
    public static final boolean SPECIAL_TUESDAY = false;

    public static int DAY_BEFORE_SHOW_RATE_IT = 3;

    public static final int ACTION_PER_DAY = 10;
    public static final int GOLD_NEW_GAME = 0;
    /**
     * Negative amount, a loss of 800 gold rather than a gain.
     */
    public static final int GOLD_ABORD_MISSION = -800;
    
    /**
     * Within each set of five, the values never decrease and reach 100 by the last level: here 95
     * then 100.
     */
    public static final int TILE_MAT1_PERCENTAGE = 95;
    public static final int TILE_MAT2_PERCENTAGE = 100;
    public static final int TILE_MAT3_PERCENTAGE = 100;
    public static final int TILE_MAT4_PERCENTAGE = 100;
    public static final int TILE_MAT5_PERCENTAGE = 100;
    
    /**
     * Same layout as the base set but lower at levels 1 and 2: 93, 99.
     */
    public static final int TILE_MAT1_PERCENTAGE_EXTRACTOR_1 = 93;
    public static final int TILE_MAT2_PERCENTAGE_EXTRACTOR_1 = 99;
    public static final int TILE_MAT3_PERCENTAGE_EXTRACTOR_1 = 100;
    public static final int TILE_MAT4_PERCENTAGE_EXTRACTOR_1 = 100;
    public static final int TILE_MAT5_PERCENTAGE_EXTRACTOR_1 = 100;
    
    /**
     * Lowest first values of the three sets: 90, 97, 99.
     */
    public static final int TILE_MAT1_PERCENTAGE_EXTRACTOR_2 = 90;
    public static final int TILE_MAT2_PERCENTAGE_EXTRACTOR_2 = 97;
    public static final int TILE_MAT3_PERCENTAGE_EXTRACTOR_2 = 99;
    public static final int TILE_MAT4_PERCENTAGE_EXTRACTOR_2 = 100;
    public static final int TILE_MAT5_PERCENTAGE_EXTRACTOR_2 = 100;
    
    // Triggers
    public static int TRIGGERS_NUMBER = TutoManager.TRIGGER_MINERAL_NIV2 + 1;
    
    public static int MINERAL_MAX_LEVEL = 5;

    public static final int MISSION_NORMAL_NUMBER_MAX = 10;
    public static final int MISSION_HEROES_NUMBER_MAX = 10;
    /**
     * Derived from the two caps above: 10+10 gives 20.
     */
    public static final int MISSION_NUMBER_MAX = MISSION_NORMAL_NUMBER_MAX + MISSION_HEROES_NUMBER_MAX;
    
    public static final int SLOTS_MAX_HEAT_LEVEL = 60;

    public static final float END_OF_DAY_BONUS_PTS_PER_POP = 1;
    public static final float END_OF_DAY_BONUS_PTS_PER_GOLD = 1;
    
  //Gold
    public static final int GOLD_PLAN_COST = 0;
    public static final int GOLD_MISSION_SUCCESSFULL_PRESTIGE = 3;
    public static final int GOLD_MISSION_SUCCESSFULL_RUSH_JOB = 2;
 
  //Popularity
    public static final int POPULAR_MISSION_CLEARED = 2;
    public static final int POPULAR_MISSION_FAILED = 2;
    
    //SKILLS
    public static final int SKILLS_MAX_LEVEL = 2;
    
    //////////////////
    //  WEAPONS CONST
    //////////////////
    public static final int[] WEAPONS_NAMES_PER_NOTES = new int[]{4,20,40,70,108,215};
    public static final int WEAPONS_NAMES_PER_WEAPON = 7;
    public static final int WEAPONS_UNIQUE_PERCENT = 1;
    
    
    
}
