/*
 * Checks the rules behind sales: how popularity falls, how gold and points scale with the
 * popularity level, which tiles meet an order, and how missions are generated and restored. Each
 * test starts the game through `playerWithPopularity`, which seeds the saved popularity and builds
 * a Screen. After that, the Player singleton and the textures exist. The tests then call the model
 * classes directly instead of tapping.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.model.Board;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.mission.Mission;
import com.taltarix.blacksmith.model.mission.MissionGenerator;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Unique;
import com.taltarix.blacksmith.model.weapons.Weapons;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules sales rest on: popularity, sale gold and points, order matching, missions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class TradeRulesTest {

    /** Starts the game on saved popularity pPopular, so Player and the textures exist. */
    private static Player playerWithPopularity(int pPopular) {
        // The value is saved before the Screen is built, so the Player singleton created at
        // start-up reads it.
        Screen.saved().edit().putInt("popular", pPopular).commit();
        new Screen();
        return Player.getInstance();
    }

    @Test
    public void anUnhappyCustomerLowersPopularityNeverBelowTheLevelFloor() {
        Player player = playerWithPopularity(25);
        assertEquals(3, player.getPopularLevel());
        // The returned change is capped at the floor of the popularity level. A loss of 3 passes
        // whole, a loss of 10 is cut to 5, and at 20 nothing can be taken.
        assertEquals(-3, player.decreasePopular(3));
        assertEquals(-5, player.decreasePopular(10));
        player.popular = 20;
        assertEquals(0, player.decreasePopular(1));
        player.popular = 3;
        // `updatePopular` stops at 1, not at 0 or below.
        player.updatePopular(-10);
        assertEquals(1, player.popular);
    }

    @Test
    public void saleGoldAndPointsGrowWithThePopularityLevel() {
        Player player = playerWithPopularity(2200);
        assertEquals(11, player.getPopularLevel());
        // note 12 + 25 for the POISON unique = 37 shown: gold (37*4/8 + 4) * 1.10, points (37*100/8 + 100) * 1.10
        Weapon unique = new Weapon(12, Weapons.SWORD.id, Unique.POISON.id);
        // (37 * 4 / 8 + 4) * 1.10 = 22 * 1.10 = 24.2, kept as 24.
        assertEquals(24, ScoreManager.getGold(unique));
        // (37 * 100 / 8 + 100) * 1.10 = 562 * 1.10 = 618.2, kept as 618.
        assertEquals(618, ScoreManager.getPoints(unique));
        Mineral mineral = new Mineral(-1, -1, 5);
        // A level-5 mineral sells for 5 gold and earns no points.
        assertEquals(5, ScoreManager.getGold(mineral));
        assertEquals(0, ScoreManager.getPoints(mineral));
    }

    @Test
    public void anOrderIsMetOnlyByTheKindOfTileItAsks() {
        playerWithPopularity(0);
        // A weapon meets only an order for its own type. A part of the staff type does not meet a
        // staff order. Minerals and dust each meet only their own mission type.
        assertTrue(Board.compareType(new Weapon(12, Weapons.SWORD.id, -1), Weapons.SWORD.id, 0));
        assertFalse(Board.compareType(new Weapon(12, Weapons.AXE.id, -1), Weapons.SWORD.id, 0));
        assertFalse(Board.compareType(new Part(-1, -1, 2, Weapons.STAFF.id), Weapons.STAFF.id, 0));
        assertTrue(Board.compareType(new Mineral(-1, -1, 1), Mission.MINERAL_TYPE_ID, 0));
        assertFalse(Board.compareType(new Mineral(-1, -1, 1), Mission.DUST_TYPE_ID, 0));
        assertTrue(Board.compareType(new Dust(-1, -1, 1), Mission.DUST_TYPE_ID, 0));
    }

    @Test
    public void aNewGameStartsOnDayOneThenNightsOfMerchantsAlternateWithDays() {
        playerWithPopularity(0);
        // With `false` as its first argument the generator starts a new game. The saved-missions
        // test passes `true` to read the saved missions.
        MissionGenerator generator = new MissionGenerator(false, false);
        assertEquals(1, generator.day.id);
        assertFalse(generator.isNight);
        // day 1 at level 1: two customers, no hero yet (the first needs level 2)
        assertEquals(2, generator.listOfMissions.size());
        for (Mission mission : generator.listOfMissions) {
            assertKnightOrder(mission);
        }

        // `createNewMissions` goes from day to night, which has a single merchant order that
        // accepts any object. The next call goes to day 2, with two or three customers.
        generator.createNewMissions();
        assertTrue(generator.isNight);
        assertEquals(1, generator.listOfMissions.size());
        assertEquals(Npc.MERCHANT, generator.listOfMissions.get(0).npc);
        assertEquals(Mission.ALL_OBJECT_ID, generator.listOfMissions.get(0).objective.objectType);

        generator.createNewMissions();
        assertFalse(generator.isNight);
        assertEquals(2, generator.day.id);
        assertTrue(generator.listOfMissions.size() == 2 || generator.listOfMissions.size() == 3);
        for (Mission mission : generator.listOfMissions) {
            assertKnightOrder(mission);
        }
    }

    /**
     * A knight order asks for one of the knight's weapon types, with 99 moves and no minimum
     * level.
     */
    private static void assertKnightOrder(Mission pMission) {
        assertEquals(Npc.KNIGHT, pMission.npc);
        assertTrue(Arrays.stream(Npc.KNIGHT.weaponsType).anyMatch(type -> type == pMission.objective.objectType));
        assertEquals(99, pMission.objective.maximumMoves);
        assertEquals(0, pMission.objective.minimumLevel);
    }

    @Test
    public void aHeroAsksEitherItsQualityOrItsPatienceForOneOfItsWeapons() {
        playerWithPopularity(0);
        // Twenty draws are made because the hero picks at random between the two kinds of order.
        for (int i = 0; i < 20; i++) {
            Mission mission = new Mission(0, Npc.GRUMPH, 1);
            assertTrue(Arrays.stream(Npc.GRUMPH.weaponsType).anyMatch(type -> type == mission.objective.objectType));
            // A quality order asks for `qualityMax` with 99 moves. A patience order limits the
            // moves to the hero's `patience`.
            if (mission.objective.minimumLevel > 0) {
                assertEquals(Npc.GRUMPH.qualityMax, mission.objective.minimumLevel);
                assertEquals(99, mission.objective.maximumMoves);
            } else {
                assertEquals(Npc.GRUMPH.patience, mission.objective.maximumMoves);
            }
        }
    }

    @Test
    public void savedMissionsComeBackUpToTheFirstEmptySlot() {
        // Objectives are packed as type * 100000 + moves * 1000 + minimum level. Slot 3 is left
        // empty, so loading stops there and `mission4` is never read.
        Screen.saved().edit().putInt("currentDay", 4).putBoolean("isNight", false)
                .putInt("mission0", Npc.GRUMPH.id).putInt("objectif0", Weapons.ARMOR.id * 100000 + 25 * 1000)
                .putInt("mission1", Npc.KNIGHT.id).putInt("objectif1", Weapons.AXE.id * 100000 + 99 * 1000 + 10)
                .putInt("mission2", Npc.MERCHANT.id).putInt("objectif2", 0)
                .putInt("mission4", Npc.KNIGHT.id).putInt("objectif4", Weapons.SWORD.id * 100000 + 99 * 1000).commit();
        playerWithPopularity(0);
        MissionGenerator generator = new MissionGenerator(true, false);
        assertEquals(4, generator.day.id);
        // Three missions come back: slots 0 to 2.
        assertEquals(3, generator.listOfMissions.size());
        Mission rush = generator.getMission(0);
        assertEquals(Npc.GRUMPH, rush.npc);
        assertEquals(Weapons.ARMOR.id, rush.objective.objectType);
        assertEquals(25, rush.objective.maximumMoves);
        assertEquals(10, generator.getMission(1).objective.minimumLevel);
        // The merchant's objective of 0 comes back as an order for any object.
        assertEquals(Mission.ALL_OBJECT_ID, generator.getMission(2).objective.objectType);
    }
}
