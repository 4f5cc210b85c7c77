/*
 * Follows a day from its last sale through the night merchant to the next morning, and checks that
 * a served customer raises popularity and that a new level pays gold. Each test seeds a saved game
 * with CustomerShopTest's helpers, plays sales through the screen, then reads Player and the saved
 * preferences to see what the game wrote.
 */
package com.taltarix.puzzleforge;

import static com.taltarix.puzzleforge.CustomerShopTest.npc;
import static com.taltarix.puzzleforge.CustomerShopTest.order;
import static com.taltarix.puzzleforge.CustomerShopTest.seed;
import static com.taltarix.puzzleforge.CustomerShopTest.weapon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.ui.view.popup.PopupEndOfTheDay;
import com.taltarix.blacksmith.ui.view.popup.PopupNewLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 11 (day and night) and 12 (popularity), on a saved game (helpers in CustomerShopTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class DayPopularityTest {

    @Test
    public void theLastCustomerEndsTheDayThenTheNightMerchantLeadsToTheNextDay() {
        // The plain mineral on the second cell is kept for the night merchant.
        Screen screen = Screen.inGame(seed(100).putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("board0", weapon(Weapons.SWORD, 12)).putInt("board1", 1));

        // The knight is the only mission, so this sale ends the day.
        screen.sell(screen.cell(0, 0), npc(screen, 0));
        screen.waitSeconds(2);
        assertTrue(screen.currentPopup() instanceof PopupEndOfTheDay);
        // the recap's bonuses: income 10 x day 1, popularity 2 x day 1, added to the sale's 250
        assertNotNull(screen.text("+10"));
        assertNotNull(screen.text("+2"));
        // 250 for the sale, plus the recap's 10 and 2, makes 262.
        assertEquals(262, Player.getInstance().currentScore);

        // Closing the recap starts the night: the merchant becomes mission 0 and mission 1 is
        // saved as -1, none.
        screen.pressAction();
        screen.waitSeconds(2.5f);
        assertTrue(Screen.saved().getBoolean("isNight", false));
        assertEquals(Npc.MERCHANT.id, Screen.saved().getInt("mission0", -1));
        assertEquals(-1, Screen.saved().getInt("mission1", 0));

        // at night the merchant takes any tile, here a plain mineral
        screen.sell(screen.cell(0, 1), npc(screen, 0));
        screen.waitSeconds(2.5f);
        // 100 gold at the start, plus 10 for the sword, plus 1 from the merchant for the mineral
        // makes 111.
        assertEquals(111, Player.getInstance().gold);
        assertFalse(Screen.saved().getBoolean("isNight", true));
        assertEquals(2, Screen.saved().getInt("currentDay", 0));
        // Serving the merchant ends the night: day 2 is saved and a knight is mission 0 again.
        assertEquals(Npc.KNIGHT.id, Screen.saved().getInt("mission0", -1));
        assertNotNull(screen.text("2"));
    }

    @Test
    public void aServedCustomerRaisesPopularityAndANewLevelPaysItsGold() {
        // A second customer stays waiting, so this sale does not end the day.
        Screen screen = Screen.inGame(seed(100).putInt("popular", 5)
                .putInt("mission0", Npc.KNIGHT.id).putInt("objectif0", order(Weapons.SWORD))
                .putInt("mission1", Npc.KNIGHT.id).putInt("objectif1", order(Weapons.AXE))
                .putInt("board0", weapon(Weapons.SWORD, 12)));

        screen.sell(screen.cell(0, 0), npc(screen, 0));
        screen.waitSeconds(2);
        // One served customer raises popularity from 5 to 7.
        assertEquals(7, Player.getInstance().popular);
        assertTrue(screen.currentPopup() instanceof PopupNewLevel);
        assertNotNull(screen.text("+ 50"));
        // 100 gold at the start, 10 for the sword and 50 for the new popularity level.
        assertEquals(100 + 10 + 50, Player.getInstance().gold);
    }
}
