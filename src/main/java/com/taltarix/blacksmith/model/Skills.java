/*
 * Upgradable skills with two levels each: mod1 and mod2 are the bonus at levels 1 and 2, and
 * price1 and price2 are the cost of buying those levels. getModificator reads the player's current
 * level for the skill from Player, and ScoreManager divides the result by 100 as a percentage.
 * Names and descriptions come from Android string arrays indexed by id.
 */
package com.taltarix.blacksmith.model;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.R;

public enum Skills {
    HAMMER(0, 20, 50, 500, 8000),
    FUSION(1, 20, 50, 400, 6000),
    PURIFICATION(2, 20, 50, 300, 3000),
    ANVIL(3, 10, 20, 1200, 12000),
    BLACK_MARKET(4, 1, 2, 1500, 20000),
    EXTRACTOR(5, 1, 2, 2000, 15000),
    UNIK(6, 5, 10, 1000, 10000),
    MAGAZINES(7, 5, 10, 900, 9000);

    public int id;
    public int mod1, mod2, price1, price2;

    Skills(int id, int pMod1, int pMod2, int pPrice1, int pPrice2) {
        this.id = id;
        mod1 = pMod1;
        mod2 = pMod2;
        price1 = pPrice1;
        price2 = pPrice2;
    }

    /**
     * Any level other than 1 or 2 costs 0.
     */
    public int getPrice(int pLevel) {
        if (pLevel == 1) {
            return price1;
        } else if (pLevel == 2) {
            return price2;
        }
        return 0;
    }
    public String getName() {
        return MainActivity.getInstance().getResources().getStringArray(R.array.skills_name)[id];
    }
    /**
     * Level 0 shows the level-1 text; any other value, including 2, shows the level-2 text.
     */
    public String getDescription(int pLevel) {
        if (pLevel == 0) {
            return MainActivity.getInstance().getResources().getStringArray(R.array.skills_desc_level1)[id];
        }
        return MainActivity.getInstance().getResources().getStringArray(R.array.skills_desc_level2)[id];
    }
    /**
     * A skill at level 0, or at any level other than 1 or 2, adds nothing; HAMMER at level 2
     * returns 50.
     */
    public int getModificator() {
        int level = Player.getInstance().getSkillLevel(this);
        if (level == 1) {
            return mod1;
        } else if (level == 2) {
            return mod2;
        }
        return 0;
    }

    /**
     * Compares only the level-1 prices, from a start of 10000; the current table gives 300, for
     * PURIFICATION.
     */
    public static int cheaperSkillPrice() {
        int minPrice = 10000;
        for (int i = 0, size = values().length; i < size; i++) {
            if (values()[i].price1 != 0) {
                if (values()[i].price1 < minPrice) {
                    minPrice = values()[i].price1;
                }
            }
        }
        return minPrice;
    }
}
