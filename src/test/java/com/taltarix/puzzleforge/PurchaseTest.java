/*
 * Robolectric tests of in-app purchases from the menu, the bank, the academy and the in-game shop.
 * openMenu seeds 100 gold and past-hint data, swaps the activity's private billing service for a
 * subclass that records each requested product id, and enters the menu. billingAnswers then plays
 * the store's reply by calling the registered purchase observer and advancing the clock. Checks
 * compare gold in the Player singleton and in saved data, the texts shown, and, for the remove-ads
 * purchase, the restart intent and the screen after a fresh start.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.Consts.PurchaseState;
import com.android.vending.billing.ResponseHandler;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.scene.ITouchArea;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The remove-ads case runs last (name order): it changes the screen sizes until the next Screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty in every one.
     */
    private final List<String> requested = new ArrayList<>();

    /** The main menu with 100 gold, a weapon sold (Bank shown) and no hints left to show. */
    private Screen openMenu() throws Exception {
        Screen.hintsSeen().putInt("gold", 100).putInt("bestWeaponSold", 1001).commit();
        Screen screen = new Screen();
        // The billing service, which grants nothing, also tells the test which products were asked for.
        Field field = BS_MainActivity.class.getDeclaredField("mBillingService");
        field.setAccessible(true);
        // The anonymous subclass records the id first, then keeps the normal request path through
        // super.
        field.set(screen.activity, new BillingService() {
            @Override
            public boolean requestPurchase(String productId, String developerPayload) {
                requested.add(productId);
                return super.requestPurchase(productId, developerPayload);
            }
        });
        return screen.enterMenu();
    }

    /** Plays the billing service's part: the registered observer hears a purchase state, on the main thread. */
    private static void billingAnswers(Screen screen, PurchaseState state, String productId) {
        // The observer is reached directly, so only the state and product id vary between calls.
        ResponseHandler.getPurchaseObserver().onPurchaseStateChange(state, productId, 1, 0L, null);
        // The 1.5 s of looper time lets the observer's posted work and any popup animation finish.
        screen.waitSeconds(1.5f);
    }

    private static boolean touchableAt(Screen screen, float x, float y) {
        // Only areas that Screen.touchAreas reports as live count, so a hidden button is not
        // touchable.
        for (ITouchArea area : screen.touchAreas()) {
            if (area.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buttonsRequestPurchasesAndGrantNothing() throws Exception {
        Screen screen = openMenu();
        // With the 750 px camera this is 32 px above the bottom, the same corner that touchableAt
        // checks below.
        screen.tap(436, 718);  // remove ads
        screen.waitSeconds(1);
        screen.tap(screen.text(screen.activity.getString(R.string.buy_label)));
        screen.waitSeconds(1);
        screen.tap(184, 337);  // bank
        screen.waitSeconds(1);
        screen.tap(screen.text("+5000"));
        screen.waitSeconds(1);
        screen.back();
        screen.waitSeconds(1);
        screen.tap(390, 503);  // academy
        screen.waitSeconds(1);
        screen.tap(424, 698);  // its gold shop
        screen.waitSeconds(1);
        screen.tap(screen.text("+12000"));
        screen.waitSeconds(1);
        screen.back();
        screen.waitSeconds(1);
        // Play leaves the menu for the game scene, where the in-game shop button is.
        screen.play();
        screen.tap(428, 706);  // the shop
        screen.waitSeconds(1);
        screen.tap(screen.text("+35000"));
        screen.waitSeconds(2);

        // The list order matches the tap order, and each button sends exactly one request.
        assertEquals(Arrays.asList("no_ads", "gold_1", "gold_2", "gold_3"), requested);
        // The billing service only requests, so neither the singleton nor saved data changes from
        // 100 gold.
        assertEquals(100, Player.getInstance().gold);
        assertEquals(100, Screen.saved().getInt("gold", 0));
        assertFalse(Screen.saved().getBoolean("shouldDisableAds", false));
    }

    @Test
    public void grantedGoldPackAddsItsGold() throws Exception {
        Screen screen = openMenu();
        screen.tap(390, 503);  // academy
        screen.waitSeconds(1);
        // The academy stays open while the grant arrives: 100 + 12000 = 12100, both in memory and
        // saved.
        billingAnswers(screen, PurchaseState.PURCHASED, "gold_2");
        assertTrue(screen.scene() instanceof SkillsScene);
        assertEquals(12100, Player.getInstance().gold);
        assertEquals(12100, Screen.saved().getInt("gold", 0));
        assertNotNull(screen.text("12100"));
        assertNotNull(screen.text(screen.activity.getString(R.string.market_gold_added)));
        assertNotNull(screen.text("+12000"));
    }

    @Test
    public void purchaseAnswersWithoutAKnownPurchaseGrantNothing() throws Exception {
        Screen screen = openMenu();
        // PURCHASED with an id the game does not sell gives the unknown-product message.
        billingAnswers(screen, PurchaseState.PURCHASED, "gold_9");
        assertNotNull(screen.text(screen.activity.getString(R.string.market_product_unknown)));
        // The first message is dismissed so the second one can be found on its own.
        screen.tap(screen.text("OK"));
        screen.waitSeconds(1);
        // A known id in the CANCELED state still grants nothing and shows the unexpected-error
        // message.
        billingAnswers(screen, PurchaseState.CANCELED, "gold_1");
        assertNotNull(screen.text(screen.activity.getString(R.string.market_unexpected_error)));
        assertEquals(100, Player.getInstance().gold);
        assertEquals(100, Screen.saved().getInt("gold", 0));
    }

    @Test
    public void removeAdsPurchaseRestartsTheGameWithoutAds() throws Exception {
        Screen screen = openMenu();
        assertNotNull(screen.activity.findViewById(R.id.ad));
        // With ads on, the camera is 750 px tall, so the check is at y = 718.
        assertTrue(touchableAt(screen, 436, MainActivity.getCameraHeight() - 32));
        billingAnswers(screen, PurchaseState.PURCHASED, "no_ads");
        assertTrue(Screen.saved().getBoolean("shouldDisableAds", false));
        // 1100 = 100 + 1000, so removing ads also adds 1000 gold.
        assertEquals(1100, Screen.saved().getInt("gold", 0));
        Intent restart = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(BS_MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must carry the clear-top flag, tested here as one bit of the flags.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The old activity is run through its whole shutdown before a new Screen is built.
        screen.controller.pause().stop().destroy();
        screen = new Screen().enterMenu();
        assertTrue(screen.scene() instanceof MainMenuScene);
        assertNull(screen.activity.findViewById(R.id.ad));
        // The whole screen is the game's, and the remove-ads corner holds no button any more.
        assertEquals(800, MainActivity.getCameraHeight());
        // The camera is now 800 px tall, so the same corner is y = 768, and nothing there takes a
        // touch.
        assertFalse(touchableAt(screen, 436, MainActivity.getCameraHeight() - 32));
    }
}
