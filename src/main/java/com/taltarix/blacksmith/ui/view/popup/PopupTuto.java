/*
 * Shows a tutorial or trigger message in a popup. A static builder stacks the title, one picture
 * chosen from the id, and the text into a ListView; the text is first normalized against the TEXT
 * font and five sixths of the camera width. The constructor passes the displayed ListView to the
 * parent popup.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

/**
 * This is the popup that will display when a new trigger is released.
 *
 */
public class PopupTuto extends PopupActionButton {

    public PopupTuto(int pTutoId, String pTitle, String pText) {
        super(getListView(pTutoId, pTitle, pText), 1);
    }

    /**
     * Static so it can run inside the super(...) call, before the instance exists.
     */
    private static ListView getListView(int pTutoId, String pTitle, String pText) {
        // we create the list
        ListView listView = new ListView(0);

        //we add title
        Text txt = new Text(0, 0 , MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), pTitle, MainActivity.getInstance().getVertexBufferObjectManager());
        listView.addItem(txt);

        // Ids below TutoManager.TUTO_STATE_NUMBER are tutorial steps and index TUTO_IMG_00 by
        // offset. Trigger ids arrive shifted by TUTO_STATE_NUMBER, so the shop and skill triggers
        // show their button textures, and any other id falls back to the first tutorial image.
        if (pTutoId < TutoManager.TUTO_STATE_NUMBER) {
            listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.TUTO_IMG_00.getTextureId() + pTutoId), MainActivity.getInstance().getVertexBufferObjectManager()));
        } else if (pTutoId == TutoManager.TRIGGER_SHOPPING + TutoManager.TUTO_STATE_NUMBER) {
            listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.BUTTON_SHOP.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
        } else if (pTutoId == TutoManager.TRIGGER_SKILL + TutoManager.TUTO_STATE_NUMBER) {
            listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.BUTTON_ACADEMY.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
        } else {
            listView.addItem(new Sprite(0, 0, MainActivity.getInstance().getTexture(Textures.TUTO_IMG_00.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
        }

        //we add description
        String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), pText, (MainActivity.getCameraWidth() * 5)/6);
        txt = new Text(0, 0 , MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager());
        listView.addItem(txt);

        //at last we display it
        listView.display();

        return listView;
    }
}
