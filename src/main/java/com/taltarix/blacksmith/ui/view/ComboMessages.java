/*
 * Lists the floating combo, sale and rush messages, each pairing a note texture with a string read
 * from the app resources. The strings are read when the enum class initializes, so MainActivity
 * must already exist by then. Static selectors map a fusion count, a weapon count or a quality gap
 * to a constant. getMessage builds a fresh transparent rectangle holding the icon and text, runs a
 * pop-in, hold and shrink animation, and queues the rectangle for removal when it ends. The
 * displayMessage variants attach that rectangle to the camera HUD, one of them with a subtitle.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public enum ComboMessages {
    /**
     * Each fusion message takes one entry of the combo_message_MF array; fusion counts 2 to 5 and
     * up map to entries 0 to 3.
     */
    MULTI_FUSION_2(Textures.NOTE_01, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_MF)[0]),
    MULTI_FUSION_3(Textures.NOTE_02, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_MF)[1]),
    MULTI_FUSION_4(Textures.NOTE_02, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_MF)[2]),
    MULTI_FUSION_5(Textures.NOTE_03, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_MF)[3]),

    /**
     * Weapon combo sizes 2 to 6 and up map to entries 0 to 4 of combo_message_W.
     */
    WEAPONS_2(Textures.NOTE_01, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_W)[0]),
    WEAPONS_3(Textures.NOTE_02, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_W)[1]),
    WEAPONS_4(Textures.NOTE_02, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_W)[2]),
    WEAPONS_5(Textures.NOTE_03, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_W)[3]),
    WEAPONS_6(Textures.NOTE_03, MainActivity.getInstance().getResources()
            .getStringArray(R.array.combo_message_W)[4]),

    SELLING_BAD(Textures.NOTE_00, MainActivity.getInstance().getResources().getString(R.string.message_selling_bad)),
    SELLING_GOOD(Textures.NOTE_01, MainActivity.getInstance().getResources().getString(R.string.message_selling_good)),
    SELLING_GREAT(Textures.NOTE_02, MainActivity.getInstance().getResources()
            .getString(R.string.message_selling_great)),
    SELLING_OMG(Textures.NOTE_03, MainActivity.getInstance().getResources().getString(R.string.message_selling_omg)),

    RUSH_BAD(Textures.NOTE_00, MainActivity.getInstance().getResources().getString(R.string.message_rush_bad)),
    RUSH_GOOD(Textures.NOTE_04, MainActivity.getInstance().getResources().getString(R.string.message_rush_good));

    /**
     * Both thresholds are strict lower bounds used by getQualityWeaponMessage.
     */
    private static int QUALITY_GREAT = 40;
    private static int QUALITY_OMG  = 100;
    
    private Textures comboTexture;
    private String   comboString;

    private ComboMessages(Textures pTexture, String pText) {
        this.comboTexture = pTexture;
        this.comboString = pText;
    }

    /**
     * Counts of 2, 3 and 4 get their own message; every other value, including 0, 1 and anything
     * above 4, gets MULTI_FUSION_5.
     */
    public static ComboMessages getFusionMessage(int pNbConsecutiveFusion) {
        switch (pNbConsecutiveFusion) {
        case 2:
            return MULTI_FUSION_2;
        case 3:
            return MULTI_FUSION_3;
        case 4:
            return MULTI_FUSION_4;
        default:
            return MULTI_FUSION_5;
        }
    }

    /**
     * Sizes 2 to 5 get their own message; every other value falls back to WEAPONS_6.
     */
    public static ComboMessages getComboWeaponMessage(int pSize) {
        switch (pSize) {
        case 2:
            return WEAPONS_2;
        case 3:
            return WEAPONS_3;
        case 4:
            return WEAPONS_4;
        case 5:
            return WEAPONS_5;
        default:
            return WEAPONS_6;
        }
    }

    /**
     * Example: a difference of 100 gives SELLING_GREAT because the check is strictly greater, 101
     * gives SELLING_OMG, and 40 or less, negatives included, gives SELLING_GOOD.
     */
    public static ComboMessages getQualityWeaponMessage(int pQualityDiff) {
        return (pQualityDiff > QUALITY_OMG ? SELLING_OMG : (pQualityDiff > QUALITY_GREAT ? SELLING_GREAT : SELLING_GOOD));
    }

    /**
     * Builds new entities on each call, so the same constant can be on screen several times at
     * once.
     */
    public Rectangle getMessage() {
        // Action text with animation
        Sprite comboSprite = new Sprite(0, 0, MainActivity.getInstance().getTexture(this.comboTexture.getTextureId()),
                MainActivity.getInstance().getVertexBufferObjectManager());
        Text comboText = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
                this.comboString, MainActivity.getInstance().getVertexBufferObjectManager());
        final Rectangle rect;

        comboSprite.attachChild(comboText);
        // Places the text just right of the icon and centers it vertically on the icon.
        comboText.setPosition(comboSprite.getWidth(), comboSprite.getHeight() * 1 / 2 - comboText.getHeight() * 1 / 2);

        // The rectangle spans the icon and the text together, so centering and subtitle placement
        // use the combined size.
        rect = new Rectangle(0, 0, comboSprite.getWidth() + comboText.getWidth(), comboSprite.getHeight(), MainActivity
                .getInstance().getVertexBufferObjectManager());
        Utils.centerShape(rect);

        // Hides only the rectangle's own fill; the attached sprite and text keep their own alpha.
        rect.setAlpha(0);
        rect.attachChild(comboSprite);

        // Runs for 1.5 s in total: a 0.5 s bounce from scale 0.5 to 1.3, a 0.5 s hold, then a 0.5
        // s shrink from 1 to 0. The shrink starts at 1, not at the 1.3 reached by the bounce. When
        // the sequence finishes, the listener queues the rectangle for removal.
        rect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                MainActivity.getInstance().addEntityToRemove(new EntityToRemove(rect));
            }
        }, new ScaleModifier(0.5f, 0.5f, 1.3f, EaseBounceOut.getInstance()), new DelayModifier(0.5f), new ScaleModifier(
                0.5f, 1f, 0f, EaseStrongOut.getInstance())));

        return rect;
    }

    /**
     * The subtitle is centered horizontally at a y offset equal to the rectangle height and is
     * removed with the rectangle as its child. It must not already have a parent.
     */
    public void displayMessage(Text pSubtitle) {
        // Adding some additional information if needed
        Rectangle rect = this.getMessage();
        rect.attachChild(pSubtitle);
        pSubtitle.setPosition(rect.getWidth() * 1 / 2 - pSubtitle.getWidth() * 1 / 2, rect.getHeight());
        MainActivity.getInstance().getEngine().getCamera().getHUD().attachChild(rect);
    }

    /**
     * Same animation as the subtitle variant, with only the icon and text.
     */
    public void displayMessage() {
        MainActivity.getInstance().getEngine().getCamera().getHUD().attachChild(this.getMessage());
    }
}
