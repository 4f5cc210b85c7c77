/*
 * Stacks shapes vertically with a fixed gap between them. addItem grows this shape's height and
 * width as items arrive. display later positions each item, centred or left aligned, and attaches
 * it. The touch methods register or unregister every stored item with the given scene.
 */
package com.taltarix.tuesdayengine.ui.view;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;

/**
 * Help to display many element in vertical way. 
 * Like a vertical list view.
 * 
 *
 */
public class ListView extends RectangularShape {

	
	private ArrayList<RectangularShape> mItemsList 						= null;
	private float 																	mMarginTop 						= MARGIN_TOP_DEFAULT;
	/**
	 * Compared against the int ALIGN constants in display; any other value leaves the items'
	 * positions untouched.
	 */
	private float 																	mHorizontalAlign				= ALIGN_CENTER;
	
	private static float MARGIN_TOP_DEFAULT = 10f;
	public static final int ALIGN_CENTER    = 0;
	public static final int ALIGN_LEFT    	= 1;



	public ListView(){
		
		super(0, 0, 0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());	
		setmItemsList(new ArrayList<RectangularShape>());
	}

	private ListView(float pX, float pY, float pWidth, float pHeight) {
		
		super(pX, pY, pWidth, pHeight, PositionColorTextureCoordinatesShaderProgram.getInstance());
		setmItemsList(new ArrayList<RectangularShape>());
	}
	
	public ListView(float pMarginTop){
		
		this();
		setMarginTop(pMarginTop);
	}
	
	public ListView(float pMarginTop, int pAlign){
		
		this(pMarginTop);
		mHorizontalAlign = pAlign;
	}
	
	public void addItem(RectangularShape pRectangularShape){
				
		mItemsList.add(pRectangularShape);
			
		// The first item adds no gap: heights 30 then 40 with margin 10 give 30, then 30 + 10 + 40
		// = 80.
		if(mItemsList.size()==1) {
			setHeight(pRectangularShape.getHeight() );
		}
		else{
			setHeight(getHeight() + getMarginTop() + pRectangularShape.getHeight());
		}
		
		//We store the largest
		if(getWidth() < pRectangularShape.getWidth() ) {
			setWidth(pRectangularShape.getWidth());
		}
	}
	
	public void display(){
		
		float itemsHeight = 0;
		
		for(int i=0; i < mItemsList.size(); i++){
			
			RectangularShape item = mItemsList.get(i);
			
			// Centring uses the widest item's width, which addItem stored as this shape's width.
			if(mHorizontalAlign == ALIGN_CENTER) 	item.setPosition(getWidth()/2 - item.getWidth()/2, itemsHeight);
			else if(mHorizontalAlign == ALIGN_LEFT) item.setPosition(0, itemsHeight);
			
			// With the example heights, the items land at y 0 and y 40.
			itemsHeight	+= getMarginTop() + item.getHeight();
			
			// Items are attached here, not in addItem, so nothing draws until display is called. A
			// later call only places the items again.
			if (item.getParent() != this) attachChild(item);
		}
	}
	
	/**
	 * Unregister the ListView entities from touch events
	 * 
	 * @param hud
	 */
	public void unregisterTouchArea(Scene hud){
		
		for(int i=0; i < mItemsList.size(); i++)
			
			hud.unregisterTouchArea(mItemsList.get(i));
	}
	
	/**
	 * Register the ListView entities to touch events
	 *
	 * @param hud
	 */
	public void registerTouchArea(Scene hud){
		
		for(int i=0; i < mItemsList.size(); i++)
		
			hud.registerTouchArea(mItemsList.get(i));
		
	}
	
	@Override
	public IVertexBufferObject getVertexBufferObject() {

		return null;
	}

	@Override
	protected void onUpdateVertices() {
		
		
		
	}
	
	//GETTERS & SETTERS
	public void setmItemsList(ArrayList<RectangularShape> mItemsList) {
		
		// Replacing the list does not recompute the width or height, which keep the values from
		// earlier addItem calls.
		this.mItemsList = mItemsList;
	}

	public ArrayList<RectangularShape> getmItemsList() {
		
		return mItemsList;
	}

	public void setMarginTop(float mMarginTop) {
		
		// The margin is read in addItem and again in display, so changing it after adding items
		// leaves the stored height using the old gap.
		this.mMarginTop = mMarginTop;
	}

	public float getMarginTop() {
		
		return mMarginTop;
	}

	public float getHorizontalAlign() {
		
		return mHorizontalAlign;
	}

	public void setHorizontalAlign(float horizontalAlign) {
		
		this.mHorizontalAlign = horizontalAlign;
	}

}
