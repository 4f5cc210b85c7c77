/*
 * Builds a resizable nine-piece frame. This sprite is the top-left corner from region 0, and
 * regions 1 to 8 become child sprites for the top edge, top-right corner, left edge, centre, right
 * edge, bottom-left corner, bottom edge and bottom-right corner. The edges and centre are
 * stretched while the corners keep region 0's size. display slides the frame in from the left and
 * centres it horizontally on the camera.
 */
package com.taltarix.tuesdayengine.ui.view;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class Popup extends Sprite{

	private Sprite top					= null;
	private Sprite topRightCorner		= null;
	private Sprite left					= null;
	private Sprite mCenter				= null;
	private Sprite right				= null;
	private Sprite bottomLeftCorner		= null;
	private Sprite bottom				= null;
	private Sprite bottomRightCorner	= null;
	
	/**
	 * Seconds waited before the slide in display starts.
	 */
	public final float delay;
	/**
	 * Set when the display sequence starts, before the delay has elapsed.
	 */
	public boolean isDisplayed;
	
	public Popup(float pX, float pY, float pWidth, float pHeight, ITextureRegion[] pTextureRegion, float pDelay) {
		
		super((int)pX, (int)pY, pTextureRegion[0], MainActivity.getInstance().getVertexBufferObjectManager());
		this.delay = pDelay;
		
		//A corner always have same width and height
		int 	width 	= (int) (pWidth - 2*pTextureRegion[0].getWidth());
		// The stretched pieces get the total size minus two corners: 200 wide with 20 wide corners
		// leaves 160.
		int 	height 	= (int) (pHeight - 2*pTextureRegion[0].getHeight());
		// The pieces are children, so they are placed from the popup's own origin.
		int 	posX 	= 0;
		int		posY 	= 0;
		
		// getWidth() still returns the corner width here because mCenter is null, so top starts at
		// x 19 and overlaps the corner by one unit.
		top = new Sprite(posX + this.getWidth() - 1, posY, pTextureRegion[1], MainActivity.getInstance().getVertexBufferObjectManager());		
		top.setWidth(width);
		attachChild(top);
		
		// In the example, the right corner lands at 20 + 160 - 2 = 178; the two overlaps make the
		// frame 198 wide, not 200.
		topRightCorner = new Sprite(posX + this.getWidth()+ top.getWidth() - 2, posY, pTextureRegion[2], MainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(topRightCorner);
		
		left = new Sprite(posX, posY + this.getHeight() - 1, pTextureRegion[3], MainActivity.getInstance().getVertexBufferObjectManager());
		left.setHeight(height);
		attachChild(left);
		
		mCenter = new Sprite(left.getX() + left.getWidth() - 1, left.getY(), pTextureRegion[4], MainActivity.getInstance().getVertexBufferObjectManager());
		mCenter.setWidth(width);
		mCenter.setHeight(height);
		attachChild(mCenter);
		
		right = new Sprite(topRightCorner.getX(), topRightCorner.getY() + topRightCorner.getHeight() - 1, pTextureRegion[5], MainActivity.getInstance().getVertexBufferObjectManager());
		right.setHeight(height);
		attachChild(right);
		
		// With a 160 inner height, the bottom row starts at y 19 + 160 - 1 = 178.
		bottomLeftCorner = new Sprite(posX, left.getY() + left.getHeight() - 1, pTextureRegion[6], MainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(bottomLeftCorner);
		
		bottom = new Sprite(bottomLeftCorner.getX()+ bottomLeftCorner.getWidth() - 1, bottomLeftCorner.getY(), pTextureRegion[7], MainActivity.getInstance().getVertexBufferObjectManager());
		bottom.setWidth(width);
		attachChild(bottom);
		
		bottomRightCorner = new Sprite(right.getX(), bottom.getY(), pTextureRegion[8], MainActivity.getInstance().getVertexBufferObjectManager());
		attachChild(bottomRightCorner);
		
	}
	
	public Popup(float pX, float pY, float pWidth, float pHeight, ITextureRegion[] pTextureRegion) {
		this(pX,pY,pWidth,pHeight,pTextureRegion, 0);
	}
	
	public float getCenterX(){
		// The frame's horizontal centre in its own coordinates, or 0 before the pieces exist.
		return (mCenter != null ? topRightCorner.getWidth() + mCenter.getWidth()/2 : 0);
	}
	
	public float getCenterY(){
		return (mCenter != null ? topRightCorner.getHeight() + mCenter.getHeight()/2 : 0);
	}
	
	public Sprite getTop() {
		return top;
	}

	public void setTop(Sprite top) {
		this.top = top;
	}

	public void display(){
		
		// After the delay, the frame slides over 0.4 seconds from one camera width left of the
		// origin until its centre meets the camera's centre. With a camera width of 800 and a 200
		// wide frame, x ends at 400 - 100 = 300, and y is unchanged.
		this.registerEntityModifier(
				new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								isDisplayed = true;
							}
							@Override
							public void onModifierFinished(
									IModifier<IEntity> pModifier, IEntity pItem) {
								
							}
						},
						new DelayModifier(delay),
						new MoveModifier(0.4f, -MainActivity.getCameraWidth(), (MainActivity.getCameraWidth()/2 - this.getCenterX()), this.getY(), this.getY(), EaseStrongOut.getInstance()) 
				)	
		);
	}

	@Override
	public void setHeight(float pHeight) {

		// The argument is the inner height of the stretched pieces, not the total that getHeight
		// returns, and the null check makes this a no-op until the pieces exist. The bottom row is
		// placed without the one unit overlap.
		if(mCenter != null){
			
			mCenter.setHeight(pHeight);
			left.setHeight(pHeight);
			right.setHeight(pHeight);
			bottomLeftCorner.setPosition(0, left.getY() + left.getHeight());
			bottom.setPosition(bottomLeftCorner.getX() + bottomLeftCorner.getWidth(), bottomLeftCorner.getY());
			bottomRightCorner.setPosition(right.getX(), bottom.getY());
		}

	}

	@Override
	public void setWidth(float pWidth) {

		if(mCenter != null){
			
			// The argument is the inner width; the right-hand column moves to corner width plus
			// the new top width, so 20 + 160 = 180.
			mCenter.setWidth(pWidth);
			top.setWidth(pWidth);
			bottom.setWidth(pWidth);
			bottomLeftCorner.setPosition(0, bottom.getY());
			topRightCorner.setPosition(topRightCorner.getWidth() + top.getWidth(), 0);
			right.setPosition(topRightCorner.getX(), topRightCorner.getY() + topRightCorner.getHeight());
			bottomRightCorner.setPosition(right.getX(), bottom.getY());
		}

	}

	@Override
	public float getWidth() {
		
		// Counts the centre plus two corners and ignores the overlaps, so the example reports 200.
		return (mCenter != null ? mCenter.getWidth() + 2*topRightCorner.getWidth() : super.getWidth());
	}
	
	@Override
	public float getHeight() {
		
		return (mCenter != null ? mCenter.getHeight() + 2*topRightCorner.getHeight() : super.getHeight());
	}

}
