/*
 * Drives the Academy screen the way a player would and checks the static price and visibility
 * rules the skill popups rely on. Each test seeds saved preferences and builds a Screen. The first
 * test then taps into the skills scene and buys through the `buy` helper. `buy` finds the
 * SkillButtons among the touch areas, opens one popup and reads its texts through `collect`, which
 * walks the entity tree. It then presses the action button. Purchases are confirmed by reading
 * back the saved `skill0` and `gold` values.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.ui.view.SkillButton;
import com.taltarix.blacksmith.ui.view.popup.PopupSkills;
import com.taltarix.tuesdayengine.ui.view.Popup;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class SkillsTest {

    @Test
    public void aSkillLevelIsBoughtWithExactGoldAndTheNextIsRefused() {
        // The gold is set to exactly the first hammer price of 500. `trigger5` is false so that
        // the Academy spot responds; without it that spot stays inert, as the locked-menu test
        // shows.
        Screen.pastTutorial().putInt("gold", 500).putBoolean("trigger5", false).commit();
        Screen screen = new Screen().enterMenu();
        // (390, 503) is the Academy button in the 480x750 camera space.
        screen.tap(390, 503);
        screen.waitSeconds(0.5f);
        assertTrue(screen.describe(), screen.scene() instanceof SkillsScene);

        buy(screen, Skills.HAMMER, "500");
        // Buying a first level earns the INVESTOR achievement, whose name must appear on screen.
        assertNotNull(screen.text(AchievementType.INVESTOR.getName()));
        assertEquals(1, Screen.saved().getInt("skill0", 0));
        // The test pins 50 gold left after a 500 purchase, not 0.
        assertEquals(50, Screen.saved().getInt("gold", 0));

        screen.waitSeconds(3);
        // The next hammer level asks 8000 against 50 gold, so the popup must show the need-gold
        // label. Both the skill level and the gold must stay unchanged.
        buy(screen, Skills.HAMMER, "8000");
        assertNotNull(screen.text(screen.activity.getString(R.string.need_gold_label)));
        assertEquals(1, Screen.saved().getInt("skill0", 0));
        assertEquals(50, Screen.saved().getInt("gold", 0));
    }

    @Test
    public void theCheapestSkillIsKnownAndTheLastLevelCannotBeBought() {
        // The hammer is at level 2 and another skill at level 1. The hammer cannot go further, as
        // the hidden action button below shows.
        Screen.saved().edit().putInt("skill0", 2).putInt("skill1", 1).commit();
        Screen screen = new Screen();
        // The four seconds let the splash load the textures before the popups are built.
        screen.waitSeconds(4);
        // 300 is the cheapest price still payable at these levels.
        assertEquals(300, Skills.cheaperSkillPrice());
        assertFalse(new PopupSkills(Skills.HAMMER).actionButton.isVisible());
        assertTrue(new PopupSkills(Skills.FUSION).actionButton.isVisible());
    }

    // --- helpers ---

    /** Opens pSkill's popup, checks the price it asks, and presses Buy. */
    private static void buy(Screen pScreen, Skills pSkill, String pPrice) {
        // SkillButtons are collected in touch-area order, and the index is `pSkill.id`. This works
        // only while that order matches the skill ids; HAMMER reaches index 0 and the saved key
        // `skill0`.
        List<SkillButton> buttons = new ArrayList<>();
        for (ITouchArea area : pScreen.touchAreas()) {
            if (area instanceof SkillButton) {
                buttons.add((SkillButton) area);
            }
        }
        pScreen.tap(buttons.get(pSkill.id));
        pScreen.waitSeconds(1);
        Popup popup = pScreen.currentPopup();
        assertTrue(popup instanceof PopupSkills);
        List<String> texts = new ArrayList<>();
        collect(popup, texts);
        // On failure the message lists every text found in the popup.
        assertTrue(texts.toString(), texts.contains(pSkill.getName()) && texts.contains(pPrice));
        pScreen.pressAction();
        pScreen.waitSeconds(0.3f);
    }

    /**
     * Collects texts depth-first, parent before children, so nested labels such as the price are
     * found however deep they sit.
     */
    private static void collect(Entity pEntity, List<String> pTexts) {
        if (pEntity instanceof Text) {
            pTexts.add(((Text) pEntity).getText().toString());
        }
        for (int i = 0; i < pEntity.getChildCount(); i++) {
            collect((Entity) pEntity.getChildByIndex(i), pTexts);
        }
    }
}
