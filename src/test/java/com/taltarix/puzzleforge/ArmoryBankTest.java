package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.scene.ArmoryScene;
import com.taltarix.blacksmith.scene.BankScene;
import com.taltarix.blacksmith.scene.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class ArmoryBankTest {

    /** Weapon save code of the seeded best sale: a mace (type 3) of note 12, real level 1. */
    private static final int MACE_NOTE_12 = 3012;
    /** Centres on screen (camera 480x750). */
    private static final float[] MENU_ARMORY = {76, 503}, MENU_BANK = {184, 337}, BACK = {52, 698};
    private static final float[] BEST_SALE = {360, 690}, STAFF = {76, 259}, MACE = {292, 259};
    private static final float[] VIDEO = {126, 274}, OFFERS = {352, 274};

    @Test
    public void armoryShowsTheCraftedRecordAndATypesPopup() {
        Screen screen = open(MENU_ARMORY);
        assertTrue(screen.scene() instanceof ArmoryScene);
        assertNotNull(screen.text("5"));
        assertNotNull(screen.text("77"));
        assertNotNull(screen.text("2/7"));
        String[] names = screen.activity.getResources().getStringArray(R.array.weapon_names);

        screen.tap(BEST_SALE[0], BEST_SALE[1]);
        assertEquals("PopupWeapon", screen.popup());
        assertNotNull(screen.text(names[15]));
        screen.closePopup();

        screen.tap(MACE[0], MACE[1]);
        assertEquals("PopupArmory", screen.popup());
        assertNotNull(screen.text(screen.activity.getResources().getStringArray(R.array.armory_names)[2]));
        // Levels 0 and 1 are forged and named, the five others hidden.
        assertNotNull(screen.text(names[14]));
        assertEquals(5, screen.texts().stream().filter(text -> text.getText().toString().equals(" ??? ")).count());
    }

    @Test
    public void bankVideoEndsWithoutRewardOfferWallOpensNothingAndBackReturns() {
        Screen screen = open(MENU_BANK);
        assertTrue(screen.scene() instanceof BankScene);
        assertNotNull(screen.text("300"));

        screen.tap(VIDEO[0], VIDEO[1]);
        screen.waitSeconds(1);
        assertNull(screen.popup());
        assertEquals(300, Player.getInstance().gold);
        assertEquals(300, Screen.saved().getInt("gold", -1));
        assertNotNull(screen.text("300"));

        screen.tap(OFFERS[0], OFFERS[1]);
        screen.waitSeconds(1);
        assertNull(screen.popup());
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        assertTrue(screen.scene() instanceof BankScene);

        screen.tap(BACK[0], BACK[1]);
        assertTrue(screen.scene() instanceof MainMenuScene);
    }

    // ---- rules and branches the armory rests on ----

    /** An uncrafted type opens nothing, and a type tapped while its popup shows queues no second one. */
    @Test
    public void armoryOpensOnlyCraftedTypesOneAtATime() {
        Screen screen = open(MENU_ARMORY);
        screen.tap(STAFF[0], STAFF[1]);
        screen.waitSeconds(0.5f);
        assertNull(screen.popup());

        screen.tap(MACE[0], MACE[1]);
        screen.waitSeconds(0.5f);
        screen.tap(MACE[0], MACE[1]);
        screen.closePopup();
        screen.waitSeconds(1);
        assertNull(screen.popup());
    }

    /** The best sale is replaced by one of at least its gold, never by a lesser one or by a non-weapon. */
    @Test
    public void bestSaleRecordKeepsTheBestWeapon() {
        seed();
        new Screen().waitSeconds(4);
        Player player = Player.getInstance();

        player.saveBestWeaponSold(new Weapon(30, 6, -1), 4, 76);
        player.saveBestWeaponSold(new Mineral(-1, -1, 3), 4, 500);
        assertEquals(3, player.getBestWeaponSold().getType());
        assertEquals(77, player.getBestWeaponSoldGold());

        player.saveBestWeaponSold(new Weapon(30, 6, -1), 4, 77);
        assertEquals(6, player.getBestWeaponSold().getType());
        assertEquals(4, player.getBestWeaponSoldNpc().id);
        assertEquals(6030, LocalUserData.getInstance().bestWeaponSold);
    }

    /**
     * Past the tutorial, 300 gold, 5 weapons forged: mace levels 0 and 1 crafted, and the best sale
     * a mace of level 1 sold to NPC 2 for 77 gold (which also unlocks Armory and Bank on the menu).
     */
    private static void seed() {
        Screen.pastTutorial().putInt("gold", 300)
                .putInt("nbWeaponCrafted", 5).putBoolean("craft14", true).putBoolean("craft15", true)
                .putInt("bestWeaponSold", MACE_NOTE_12).putInt("bestWeaponSoldNpc", 2)
                .putInt("bestWeaponSoldGold", 77).commit();
    }

    private static Screen open(float[] pMenuButton) {
        seed();
        Screen screen = new Screen().enterMenu();
        screen.tap(pMenuButton[0], pMenuButton[1]);
        return screen;
    }
}
