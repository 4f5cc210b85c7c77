/*
 * A popup for one achievement builds a vertical ListView and passes it to PopupActionButton's
 * single-shape constructor. That constructor sizes the popup around the list and adds an OK
 * button. The list is built in a static method because it must exist before the super call.
 */
package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.Achievement;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PopupAchievement extends PopupActionButton
{
	public PopupAchievement(Achievement pAchievement)
	{
		super(getListView(pAchievement));
	}

	/**
	 * When shown in full, the items are icon, title, description and gold reward, in that order. A
	 * hidden achievement that is not yet achieved gets "?" and "???" in place of the title and
	 * description, and no gold item.
	 */
	private static ListView getListView(Achievement pAchievement)
	{
		ListView listView = new ListView();

		ITextureRegion region;
		// Any unachieved achievement shows the empty frame, whether it is hidden or not.
		if (pAchievement.isAchieved())
			region = MainActivity.getInstance().getTexture(pAchievement.getType().getTextureId());
		else
			region = MainActivity.getInstance().getTexture(Textures.ACHIEVEMENT_EMPTY.getTextureId());
		listView.addItem(new Sprite(0, 0, region,
				MainActivity.getInstance().getVertexBufferObjectManager()));

		if (pAchievement.isHidden() && !pAchievement.isAchieved())
		{
			listView.addItem(new LabelText(0, 0, "?"));
			listView.addItem(new Text(0, 0, 
					MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), "???",
					MainActivity.getInstance().getVertexBufferObjectManager()));
		}
		else
		{
			listView.addItem(new LabelText(0, 0, pAchievement.getType().getName()));
			// The description passes through Utils.getNormalizedText with a width of 7/8 of the
			// camera width.
			String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), pAchievement.getType().getDescription(),
					MainActivity.getCameraWidth()*7/8);
			listView.addItem(new Text(0, 0,
					MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description,
					MainActivity.getInstance().getVertexBufferObjectManager()));
			listView.addItem(new GoldText(0, 0, String.valueOf(pAchievement.getType().getGold())));
		}

		// display is called here, before PopularActionButton's constructor reads the list's width
		// and height to size the popup.
		listView.display();

		return listView;
	}
}
