/*
 * Shows one skill in a popup with a buy button. A static builder stacks the skill's icon, its
 * name, its description for the current level, a row of level points and, below the maximum level,
 * the next level's price into a ListView. The constructor passes that ListView and a button
 * texture to the parent popup. It then labels the button and, once the player's level for the
 * skill reaches Constants.SKILLS_MAX_LEVEL, disables and hides the button, so nothing can be
 * bought past the cap.
 */
package com.taltarix.blacksmith.ui.view.popup;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * This is the popup that display skills
 *
 */
public class PopupSkills extends PopupActionButton {

    public PopupSkills(Skills pSkill) {
        super(getListView(pSkill), MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()));

        actionButton.setText(MainActivity.getInstance().getResources().getString(R.string.buy_label));

        //we hide the button if player reach level 2
        if (Player.getInstance().getSkillLevel(pSkill.id) == Constants.SKILLS_MAX_LEVEL) {
            actionButton.setEnabled(false);
            actionButton.setVisible(false);
        }
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists.
     */
    private static ListView getListView(Skills pSkill) {

        ListView listView = new ListView();
        // The current level picks the description, sets how many points are lit and fixes which
        // level's price is shown (level + 1).
        int level = Player.getInstance().getSkillLevel(pSkill);

        //we add sprite
        listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.SKILL_ICON_00.getTextureId() + pSkill.id), MainActivity.getInstance().getVertexBufferObjectManager()));

        //we add name
        Text txt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), pSkill.getName(), MainActivity.getInstance().getVertexBufferObjectManager());
        listView.addItem(txt);

        //we add description
        String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), pSkill.getDescription(level), (MainActivity.getCameraWidth() * 7)/8);
        txt = new Text(0, 0 , MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager());
        listView.addItem(txt);

        //we display the level points
        Rectangle rect = new Rectangle(0, 0, 1, MainActivity.getInstance().getTexture(Textures.SKILL_POINT_00.getTextureId()).getHeight(), MainActivity.getInstance().getVertexBufferObjectManager());
        rect.setAlpha(0);

        //we add first empty points
        for (int i = level; i < Constants.SKILLS_MAX_LEVEL; i++) {
            Sprite levelTmp = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.SKILL_POINT_00.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
            rect.attachChild(levelTmp);
            levelTmp.setPosition((i - 1)*levelTmp.getWidth(), 0);
        }

        //then the full point
        for (int i = 0;i < level; i++) {
            Sprite levelTmp = new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.SKILL_POINT_01.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
            // Additive blending (source alpha, one) makes the lit points brighten whatever lies
            // under them.
            levelTmp.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            rect.attachChild(levelTmp);
            levelTmp.setPosition((i - 1)*levelTmp.getWidth(), 0);
        }

        listView.addItem(rect);

       //finallly wee add price, displayed as the button impression
        if (Player.getInstance().getSkillLevel(pSkill.id) != Constants.SKILLS_MAX_LEVEL) {
            // price
            listView.addItem(new GoldText(0, 0, String.valueOf(pSkill.getPrice(level+1))));
        }

        listView.display();

        return listView;
    }
}
