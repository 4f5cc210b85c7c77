package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class PopupRemoveAds extends PopupActionButton
{
	public PopupRemoveAds() 
	{
		super(getListView());
		
		actionButton.setText(MainActivity.getInstance().getResources().getString(R.string.buy_label));
		
		// The price is a child of the popup, not of the button, so its position is built from the
		// button's own x and y.
		Text price = 
				new Text(0, 0, 
						 MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
						 "(" + ShopItems.NO_PUB.realPriceDisplayed + ")", 
						 MainActivity.getInstance().getVertexBufferObjectManager());
		
		this.attachChild(price);
		// The price is centred under the button label. Its top sits at the button's y plus the
		// text offset plus half the button height.
		price.setPosition(	actionButton.getX() + actionButton.getWidth() / 2 - price.getWidth() / 2, 
							actionButton.getTextYpos() + actionButton.getY() + actionButton.getHeight() / 2);
	}
	
	private static ListView getListView() 
	{
		ListView mListView = new ListView();
		
		// Title
		mListView.addItem(
				new LabelText(	0, 0, 
						MainActivity.getInstance().getResources().getString(R.string.remove_ads)));		
		
		// Remove ads icon
		mListView.addItem(
				new Sprite(	0, 0,
							MainActivity.getInstance().getTexture(Textures.REMOVE_AD.getTextureId()), 
							MainActivity.getInstance().getVertexBufferObjectManager()));
		
		// The description
		String refactoredTxt = Utils.getNormalizedText(	MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
														MainActivity.getInstance().getResources().getString(R.string.remove_ads_desc), 
														MainActivity.getCameraWidth() * 5 / 6);
		mListView.addItem(
				new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
								   refactoredTxt, MainActivity.getInstance().getVertexBufferObjectManager()));
				
		// the number of gold
		mListView.addItem(new GoldText(0, 0, 
				"+" + ShopItems.NO_PUB.goldToAdd));
		
		mListView.display();
		return mListView;
	}

	/**
	 * The running activity must be a BS_MainActivity, or the cast throws. The popup closes before
	 * the purchase request is sent with the item's playId.
	 */
	@Override
	public void onClickActionButton() 
	{
		this.closePopup();
		
		((BS_MainActivity) MainActivity.getInstance()).getBillingService().requestPurchase(ShopItems.NO_PUB.playId, null);
	}
}
