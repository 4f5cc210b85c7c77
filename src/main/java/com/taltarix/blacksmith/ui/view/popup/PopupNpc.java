package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.mission.Mission;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PopupNpc extends PopupActionButton
{
	/**
	 * Constructor
	 * 
	 * @param pCharacterTexture
	 * @param pFont
	 * @param pMission
	 * @param pMissionObject texture of the object required by the mission
	 */
	public PopupNpc(	ITextureRegion pCharacterTexture, 
						Font pFont, 
						Mission pMission,
						ITextureRegion pMissionObject) 
	
	{
		// The list view is built by a static method because instance methods cannot run before the
		// superclass constructor has returned.
		super(	PopupNpc.getListView(	pCharacterTexture, 
										pFont, 
										pMission,
										pMissionObject), 
				MainActivity.getInstance().getTexture(Textures.BUTTON_00.getTextureId()));
		
		this.initPopup();
	}
	
	/**
	 * Construct the listview 
	 * 
	 * @param pCharacterTexture
	 * @param pFont
	 * @param pMission
	 * @param pObjectTexture
	 * @return
	 */
	private static ListView	getListView(ITextureRegion 	pCharacterTexture, 
										Font 			pFont, 
										Mission 		pMission,
										ITextureRegion 	pObjectTexture) 
	{
		ListView mListView = new ListView();
		
		// the character's face
		mListView.addItem(PopupNpc.createNpcPortrait(	pCharacterTexture, 
														Npc.getName(pMission.npc.id)));
		
		// hero mission, displays the exigence of the npc
		if(pMission.npc.isHero)
		{
			Rectangle mRect = new Rectangle(0, 0, MainActivity.getCameraWidth() * 5 / 6, pObjectTexture.getHeight(), 
											MainActivity.getInstance().getVertexBufferObjectManager());
			mRect.setAlpha(0);
			mListView.addItem(PopupNpc.createExigence(pMission.npc.qualityMax));
		}
		
		// the mission description itself		
		String refactoredTxt = Utils.getNormalizedText(	pFont, 
														pMission.description, 
														MainActivity.getCameraWidth() * 5 / 6);
		mListView.addItem(
				new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
						 refactoredTxt, MainActivity.getInstance().getVertexBufferObjectManager()));
		
		// the object required for this mission, or the weapon to build
		mListView.addItem(
				new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
						 MainActivity	.getInstance()
										.getResources()
										.getString(R.string.weapon_objective), 
						 MainActivity.getInstance().getVertexBufferObjectManager()));
		
		// the texture of the object required
		Rectangle mRect = new Rectangle(0, 0, MainActivity.getCameraWidth() * 5 / 6, pObjectTexture.getHeight(), 
										MainActivity.getInstance().getVertexBufferObjectManager());
		mRect.setAlpha(0);
		
		// The objective sprite sits inside a transparent rectangle five sixths of the camera width
		// wide, so the list lays it out as one full-width row.
		Sprite mObjectiveTextType = new Sprite(	0, 
												0, 
												pObjectTexture,  
												MainActivity.getInstance().getVertexBufferObjectManager());
		mRect.attachChild(mObjectiveTextType);
		Utils.centerShape(mRect, mObjectiveTextType);
		
		// we display the minimum level asked
		if(pMission.objective.minimumLevel > 0)
		{
			Text mMinLvl = new Text(	0, 
										0, 
										MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), 
										String.valueOf(pMission.objective.minimumLevel), 
										MainActivity.getInstance().getVertexBufferObjectManager());
			
			mObjectiveTextType.attachChild(mMinLvl);
			// The level text is a child of the objective sprite, so these coordinates are local to
			// it and put the number in its bottom-right corner.
			mMinLvl.setPosition(mObjectiveTextType.getWidth() 	- mMinLvl.getWidth(), 
								mObjectiveTextType.getHeight() 	- mMinLvl.getHeight());
		}
		
		mListView.addItem(mRect);
		
		// the texture of the plan of the object to forge
		int id = pMission.objective.objectType;
		
		// objectType is 1-based: 1 maps to Weapons.values()[0]. Zero, negative or too-large ids
		// add no pattern sprite.
		if(id - 1 < Weapons.values().length && id > 0)
		{
			Sprite patternSprite = Weapons.values()[id - 1].getPatternSprite();
			patternSprite.setScale(0.8f);
			mListView.addItem(patternSprite);
		}
		
		// the reward of a hero mission
		if(pMission.npc.isHero)
		{
			String popular;
			
			// The reward is 10 × popularMinimum × 3 when getObjectiveHeroMission() returns 1, and
			// × 2 otherwise. With popularMinimum 5 that is 150 or 100.
			if(pMission.getObjectiveHeroMission() == 1)
			{
				popular = String.valueOf(10 * pMission.npc.popularMinimum * 3);
			}
			else
			{
				popular = String.valueOf(10 * pMission.npc.popularMinimum * 2);
			}
			
			mListView.addItem(
					new Text(0, 0, pFont,
							MainActivity.getInstance().getResources().getString(R.string.weapon_prime) + popular,
							MainActivity.getInstance().getVertexBufferObjectManager()));
		}
		
		// listview initialized
		mListView.display();
		return mListView;
	}
	
	/**
	 * Creates a rectangle illustrating the expected level, as an amount of stars
	 * 
	 * @param pExigence
	 * @return
	 */
	private static RectangularShape createExigence(int pExigence) 
	{
		// we divide by 10 the exigence on 100 in an exigence on 10 
		pExigence /= 10;
		
		// first we add the text introducing "exigence" (~ level)
		Text mLabelExigence = new Text(	0, 0, 
						MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), 
						MainActivity.getInstance().getResources().getString(R.string.npc_exigence_label), 
						MainActivity.getInstance().getVertexBufferObjectManager());
		
		// the rectangular allow easy positioning of the gui (instead of locking on lines style)
		Rectangle mRectExigence = new Rectangle(	0, 0, 
					MainActivity.getCameraWidth() * 9 / 12, mLabelExigence.getHeight(), 
					MainActivity.getInstance().getVertexBufferObjectManager());
		mRectExigence.setAlpha(0);
		mRectExigence.attachChild(mLabelExigence);
		
		// the stars
		Sprite mStar;
		
		// The dark stars
		int i = 10;
		while(i > pExigence)
		{
			mStar = new Sprite(	0, 0, 
							MainActivity.getInstance().getTexture(Textures.STAR_OFF.getTextureId()), 
							MainActivity.getInstance().getVertexBufferObjectManager());
			
			mRectExigence.attachChild(mStar);
			
			// The x position depends only on the slot index, so the dark and lit loops together
			// fill the slots without gaps.
			mStar.setPosition(	mLabelExigence.getWidth() + 2 * i * mStar.getWidth() / 3, 
							mRectExigence.getHeight() / 2 - mStar.getHeight() / 2);
			i--;		
		}
		
		// the lightened star
		i = pExigence;
		while(i > 0)
		{
			mStar = new Sprite(	0, 0, 
								MainActivity.getInstance().getTexture(Textures.STAR_ON.getTextureId()), 
								MainActivity.getInstance().getVertexBufferObjectManager());
			
			mRectExigence.attachChild(mStar);
			
			mStar.setPosition(	mLabelExigence.getWidth() + 2 * i * mStar.getWidth() / 3, 
								mRectExigence.getHeight() / 2 - mStar.getHeight() / 2);
			
			i--;
		}
		
		return mRectExigence;
	}
	
	/**
	 * Fuse the npc texture together with the labeled name
	 * 
	 * @param pNpcTexture
	 * @param pName
	 * @return
	 */
	private static RectangularShape createNpcPortrait(	ITextureRegion 	pNpcTexture, 
														String 			pName)
	{		
		Sprite npcSprite = new Sprite(0, 0, pNpcTexture, MainActivity.getInstance().getVertexBufferObjectManager());
		
		LabelText mLabelText = new LabelText(0, 0, pName);
		
		npcSprite.attachChild(mLabelText);
		mLabelText.setPosition(	npcSprite.getWidth() / 2 - mLabelText.getWidth() / 2, 
								9 * npcSprite.getHeight() / 10);
		
		// A transparent rectangle allows easy positioning.
		Rectangle mRect = new Rectangle(
				0, 0, 
				mLabelText.getWidth(), mLabelText.getHeight() + npcSprite.getHeight(), 
				MainActivity.getInstance().getVertexBufferObjectManager());
		
		mRect.setAlpha(0);
		mRect.attachChild(npcSprite);
		npcSprite.setPosition(
				mRect.getWidth() / 2 - npcSprite.getWidth() / 2, 
				0);
				
		return mRect;
	}

	public void initPopup() 
	{
		// No additionnal behavior nor attributes needed right now
	}

}
