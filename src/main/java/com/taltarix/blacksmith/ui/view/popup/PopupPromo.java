package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class PopupPromo extends PopupActionButton
{
	/**
	 * Constructor of a promo popup.
	 * 
	 * @param pGold amount of gold promoted
	 */
	public PopupPromo(int pGold) 
	{
		// The list is built statically because it must exist before the superclass constructor
		// runs.
		super(getListView(pGold));
	}
	
	private static ListView getListView(int pGold) 
	{
		ListView mListView = new ListView();
		
		// Title
		mListView.addItem(
				new LabelText(	0, 0, 
								MainActivity.getInstance().getResources().getString(R.string.tuesday_promo_title)));		
	
		// Icon representing gold
		Sprite sprite = 
				new Sprite(	0, 0, 
						MainActivity.getInstance().getTexture(Textures.PURSE_02.getTextureId()), 
						MainActivity.getInstance().getVertexBufferObjectManager());
		
		// The amount is prefixed with "+", so 50 shows as "+50".
		Text goldTxt = 
				new Text(0, 0, 
						 MainActivity.getInstance().getFont(Fonts.GOLD.getTextureId()), 
						 "+" + pGold, 
						 MainActivity.getInstance().getVertexBufferObjectManager());
		
		sprite.attachChild(goldTxt);		
		// The amount is centred horizontally on the purse, with its top at the purse's vertical
		// middle.
		goldTxt.setPosition(sprite.getWidth() / 2 - goldTxt.getWidth() / 2, sprite.getHeight() / 2);
		mListView.addItem(sprite);
		
		// The text explaining the promo 
		String txt = 
				Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
							 MainActivity.getInstance().getResources().getString(R.string.tuesday_promo_desc), 
							 MainActivity.getCameraWidth() * 5 / 6);
		mListView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
								   txt, MainActivity.getInstance().getVertexBufferObjectManager()));
				
		mListView.display();
		return mListView;
	}

	/**
	 * The action button only dismisses this popup and does nothing else.
	 */
	@Override
	public void onClickActionButton() 
	{
		this.closePopup();
	}
}
