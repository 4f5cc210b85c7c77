package com.taltarix.blacksmith.ui.view.popup;

import android.content.Intent;
import android.net.Uri;

import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;

import org.andengine.R;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class PopupRateIt extends PopupActionButton
{
	public PopupRateIt() 
	{
		super(PopupRateIt.getListView());
		
		actionButton.setText(MainActivity.getInstance().getResources().getString(R.string.ok_btn));
	}
	
	private static ListView getListView() 
	{
		ListView mListView = new ListView();		
		
		mListView.addItem(	new LabelText(	0, 0, 
				MainActivity.getInstance().getResources().getString(R.string.rate_it_title)));
		
		mListView.addItem(new Sprite(0, 0, 
				MainActivity.getInstance().getTexture(Textures.NOTE_02.getTextureId()), 
				MainActivity.getInstance().getVertexBufferObjectManager()));
				
		mListView.addItem(new Text(0, 0, 
						  MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
						  MainActivity.getInstance().getResources().getString(R.string.rate_it_description),
						  MainActivity.getInstance().getVertexBufferObjectManager()));
		
		mListView.display();
		
		return mListView;
	}

	/**
	 * The popup is closed, which also sets the rate-it flag, before the store page is opened.
	 */
	@Override
	public void onClickActionButton() 
	{
		this.closePopup();
		
		// we start the playstore at the PuzzleForge applocation
		MainActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, 
								Uri.parse("market://details?id=com.taltarix.puzzleforge")));
	}
	
	/**
	 * closePopup is also what the inherited close button calls, so the flag is set however the
	 * popup is dismissed, not only through the action button.
	 */
	@Override
	public void closePopup() 
	{
		super.closePopup();
		
		LocalUserData.getInstance().hasShownRateItPopup = true;
	}
}
