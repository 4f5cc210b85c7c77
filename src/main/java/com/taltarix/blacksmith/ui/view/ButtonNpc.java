/*
 * Makes an NPC button that stores its position in a list, its mission ids and a BubbleWeapon built
 * from the mission objective. displayWait greys the NPC and pushes it back in z order. display
 * restores its colour and starts an idle bobbing loop around the y it was built at. Touches reach
 * the button only while its GameScene parent has no selected tile and no popup.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.model.mission.Mission;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class ButtonNpc extends ButtonSprite {
	
	public int npcId;
	
	/**
	 * Base y for the idle loops, so they always oscillate around the constructor position.
	 */
	private final float initPosY;
	
	public int missionId;
	public int posInListId;
	
	public BubbleWeapon bubbleWeapon;

	public boolean isGoneAway;
	
	public ButtonNpc(int pPosInListid, float pX, float pY, final ITextureRegion pNormalTextureRegion,Mission pMission,int pBubbleId, OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, MainActivity.getInstance().getVertexBufferObjectManager(), pOnClickListener);
		
		this.npcId = pMission.npc.id;
		
		initPosY = pY;
		this.missionId = pMission.id;
		this.posInListId = pPosInListid;
		bubbleWeapon = new BubbleWeapon(0,0,pMission.objective.objectType,pBubbleId,pMission.objective.minimumLevel, pMission.objective.maximumMoves);
		
		bubbleWeapon.setPosition(pX, pY);
		
		isGoneAway = false;
		
		// 99 stands for "no move limit"
		if(pMission.objective.maximumMoves != 99){
			Sprite waitingSprite = new Sprite(0,0, MainActivity.getInstance().getTexture(Textures.PARTICLE_WAIT.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
            attachChild(waitingSprite);
            waitingSprite.setPosition(getWidth()/2, -waitingSprite.getHeight()/2);
            // Endless half-second cycles: the particle slides from mid-width to two thirds of the
            // width while growing from 0.2 to full scale and fading from full to 0.8 alpha.
            waitingSprite.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new MoveXModifier(0.5f, waitingSprite.getX(), 2*getWidth()/3 , EaseStrongOut.getInstance()),new ScaleModifier(0.5f, 0.2f, 1f),new AlphaModifier(0.5f,1f,0.8f))));
		}
	}
	
	public void displayWait(int posInList){
		setColor(0.5f, 0.5f, 0.5f);
		// Later list positions get lower z indices, for example position 0 gives -1 and position 2
		// gives -3, so earlier NPCs draw on top once children are sorted.
		setZIndex(-1 - posInList);
	}
	
	public void display(){
        setColor(1f, 1f, 1f);
		displayAnim();
	}

	private void displayAnim() {
		if(npcId != Npc.DWARF.id){
			// Each leg lasts this value divided by 10, so a random 12 gives 1.2 s down and 1.2 s
			// back over a 2-unit bob.
			float randomTime = Utils.randomRange(5, 30);
			registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(randomTime/10f, initPosY + 2, initPosY,EaseStrongOut.getInstance()),
					  new MoveYModifier(randomTime/10f, initPosY, initPosY + 2,EaseStrongOut.getInstance())))); 
		} else {
			// The dwarf instead swings between 70% and 20% of its height from initPosY, taking 0.9
			// s with a back-out ease one way and 0.3 s back.
			registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.9f, initPosY + 7*getHeight()/10, initPosY + 2*getHeight()/10,EaseBackOut.getInstance()),
					  new MoveYModifier(0.3f, initPosY + 2*getHeight()/10, initPosY + 7*getHeight()/10,EaseStrongOut.getInstance())))); 
		}
	}
	
	public void selectAnimation(){
		registerEntityModifier(new ScaleModifier(0.3f,0.7f, 1,EaseStrongOut.getInstance()));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The parent must be a GameScene. Returning false leaves the touch unhandled while a tile
		// is selected or a popup is shown.
		return ((GameScene)getParent()).selectedTile == null && !((GameScene)getParent()).isPopupDisplayed() ? super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY) : false;
	}

}
