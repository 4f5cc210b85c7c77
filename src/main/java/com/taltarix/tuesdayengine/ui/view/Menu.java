/*
 * Lays items out in a grid of nbCols columns, split into pages of maxItemsPerPage items that sit
 * side by side, each getWidth() wide. Items and titles are collected first. display then computes
 * the margins, attaches and positions everything, and hides items on pages away from the current
 * one. Paging slides the whole menu along x with an eased modifier. currentPage is 1-based and
 * changes as soon as a move is requested, while the moving flag covers the animation and gates the
 * canMove checks.
 */
package com.taltarix.tuesdayengine.ui.view;

import com.taltarix.tuesdayengine.activity.MainActivity;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackOut;

/**
 * A simple menu system with multi pages and many columns in each.
 * 
 */
public class Menu extends RectangularShape {

	private int nbCols = 1;
	private float marginTop = 0;
	private float itemWidth = 0;
	private float itemHeight = 0;
	private int maxItemsPerPage = 0;
	/**
	 * Page p shows when this menu's x is -(p - 1) * getWidth().
	 */
	private int currentPage = 1;
	private boolean moving = false;
	private int width = MainActivity.getCameraWidth();// Take a specific width, by default the
														// width of the camera
	private int marginX = -1;// -1 means the margin is computed in display() from the free
								// width left by the items
	private ArrayList<RectangularShape> menuItems = new ArrayList<RectangularShape>();
	private ArrayList<RectangularShape> menuTitles = new ArrayList<RectangularShape>();

	/**
	 * Create a new <code>Menu</code> with <code>pColsNumber</code> cols in it.
	 * 
	 * @param pColsNumber
	 */
	public Menu(int pColsNumber) {

		super(0, 0, 0, 0, PositionColorTextureCoordinatesShaderProgram.getInstance());
		setNbCols(pColsNumber);
	}

	/**
	 * Create a new <code>Menu</code> with <code>pColsNumber</code> cols in it.
	 * 
	 * @param pColsNumber
	 * @param pMarginTop
	 */
	public Menu(int pColsNumber, float pMarginTop) {

		this(pColsNumber);
		marginTop = pMarginTop;
	}

	/**
	 * Create a new <code>Menu</code> with <code>pColsNumber</code> cols in it.
	 * 
	 * @param pColsNumber
	 * @param pMarginTop
	 * @param pMaxItemPerPage
	 */
	public Menu(int pColsNumber, float pMarginTop, int pMaxItemPerPage) {

		this(pColsNumber);
		marginTop = pMarginTop;
		setMaxItemsPerPage(pMaxItemPerPage);
	}

	public Menu(int pColsNumber, float pMarginTop, int pMaxItemPerPage, int pMargeX) {

		this(pColsNumber, pMarginTop, pMaxItemPerPage);
		this.marginX = pMargeX;
	}

	/**
	 * Add a new item to this menu, this item must be a <code>Sprite</code> or a
	 * <code>RectangularShape</code>. These item must be added BEFORE the call to
	 * <code>display</code> method.
	 * 
	 * @param pEntity
	 */
	public void addItemToMenu(RectangularShape pEntity) {

		menuItems.add(pEntity);
		if (itemWidth < pEntity.getWidth())
			itemWidth = pEntity.getWidth();
		if (itemHeight < pEntity.getHeight())
			itemHeight = pEntity.getHeight();
	}

	/**
	 * Add a new title for each page
	 * 
	 * @param pEntity
	 */
	public void addTitle(RectangularShape pEntity) {
		menuTitles.add(pEntity);
	}

	/**
	 * Add the menu entities to the engine screen.
	 */
	public void display() {

		// With width 800, 3 columns and a widest item of 200, marginX is (800 - 600) / 4 = 50,
		// leaving equal gaps around the columns. The result is stored, so later calls reuse it.
		if(marginX==-1) marginX = (int)((getWidth() - nbCols * getItemWidth()) / (nbCols + 1));
		
		// The row gap falls back to half the tallest item when marginTop is 0.
		float marginY = (marginTop != 0 ? marginTop : getItemHeight() / 2);
		// On every page, items are pushed below the titles by 1.5 times the first title's height.
		float marginYTitle = (menuTitles.size() != 0 && menuTitles.get(0) != null ? menuTitles
				.get(0).getHeight() * 3 / 2 : 0);
		int nbPage = getNbPages();
		int itemsPerPage = (maxItemsPerPage == 0 ? menuItems.size() : maxItemsPerPage);
		int itemsTodisplay = menuItems.size();
		// Draw
		for (int page = 0; page < nbPage; page++) {
			if (menuTitles.size() > page && menuTitles.get(page) != null) {
				RectangularShape entity = menuTitles.get(page);
				attachChild(entity);
				entity.setPosition(getWidth() / 2 - entity.getWidth() / 2 + page * getWidth(), 0);
			}
			// itemsTodisplay counts down across pages, so the last page stops at the final item:
			// with 7 items and 3 per page, page 2 holds only item 6.
			for (int i = 0; i < itemsPerPage && itemsTodisplay > 0; i++, itemsTodisplay--) {
				RectangularShape entity = menuItems.get(page * itemsPerPage + i);
				attachChild(entity);
				// x uses each item's own width and adds page * getWidth() to put each page beside
				// the previous one. y steps by row, so with 2 columns, i = 2 lands in column 0 of
				// the second row.
				entity.setPosition(marginX
						+ (marginX + entity.getWidth()) * (i % nbCols) + page * getWidth(),
						(entity.getHeight() + marginY) * (i / nbCols) + marginYTitle);
			}
		}
		hideAndDisplayItems();
	}

	/**
	 * Return the number of page in this menu;
	 * 
	 * @return
	 */
	public int getNbPages() {

		// Zero means a single page; otherwise the count is rounded up, so 7 items at 3 per page
		// make 3 pages.
		return maxItemsPerPage == 0 ? 1 : (int) Math.ceil( (double) menuItems.size()
			/ maxItemsPerPage);
	}

	public void nextPage() {

		registerEntityModifier(moveModifier(1));
	}

	public void previousPage() {

		registerEntityModifier(moveModifier(-1));
	}

	/**
	 * Go to page <code>pPageNumber</code>
	 * 
	 * @param pPageNumber
	 */
	public void gotoPage(int pPageNumber) {

		registerEntityModifier(moveModifier(pPageNumber - currentPage));
	}

	public void centerPage() {

		// Animates back only when x is off the current page's resting position; a zero-page move
		// lasts 0.5 seconds.
		if (getX() != -(currentPage - 1) * getWidth())
			registerEntityModifier(moveModifier(0));
	}

	private SequenceEntityModifier moveModifier(int pNbPage) {

		// The move runs from the current x to -(currentPage + pNbPage - 1) * width. With width 800
		// and currentPage 2, nextPage targets -1600 over 0.5 seconds, and gotoPage(4) would take 1
		// second.
		float initialX = (currentPage - 1) * getWidth();
		float duration = pNbPage != 0 ? Math.abs(0.5f * pNbPage) : 0.5f;
		// currentPage is updated before the animation runs, so the visibility pass in
		// onModifierStarted already sees the destination page.
		currentPage += pNbPage;

		return new SequenceEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierFinished(IModifier<IEntity> pEntityModifier,
						IEntity pEntity) {

						setMoving(false);
					}

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

						setMoving(true);
						hideAndDisplayItems();
					}
				}, new MoveXModifier(duration, getX(),
					-initialX - getWidth() * pNbPage, EaseBackOut.getInstance()));
	}

	private void hideAndDisplayItems() {

		int nbPage = getNbPages();
		int itemsPerPage = (maxItemsPerPage == 0 ? menuItems.size() : maxItemsPerPage);
		int itemsTodisplay = menuItems.size();

		// Hide unused items
		for (int page = 0; page < nbPage; page++) {
			for (int i = 0; i < itemsPerPage && itemsTodisplay > 0; i++, itemsTodisplay--) {
				RectangularShape entity = menuItems.get(page * itemsPerPage + i);
				// page is 0-based here, so this keeps the current page and the pages either side
				// of it visible: with currentPage 2, pages 0, 1 and 2 show. Titles are never
				// hidden.
				if (page >= currentPage - 2 && page <= currentPage)
					entity.setVisible(true);
				else
					entity.setVisible(false);
			}
		}
	}

	public boolean canMoveToNextPage() {

		return !isMoving() && getCurrentPage() < getNbPages();
	}

	public boolean canMoveToPreviousPage() {

		return !isMoving() && getCurrentPage() > 1;
	}

	// Getters & setters
	public void setMenuItems(ArrayList<RectangularShape> mMenuItems) {

		this.menuItems = mMenuItems;
	}

	public ArrayList<RectangularShape> getMenuItems() {

		return menuItems;
	}

	public void setNbCols(int nbCols) {

		this.nbCols = nbCols;
	}

	public int getNbCols() {

		return nbCols;
	}

	public float getItemWidth() {

		return itemWidth;
	}

	public void setItemWidth(float width) {

		this.itemWidth = width;
	}

	public float getItemHeight() {

		return itemHeight;
	}

	public void setItemHeight(float height) {

		this.itemHeight = height;
	}

	public void setMaxItemsPerPage(int maxItemsPerPage) {

		this.maxItemsPerPage = maxItemsPerPage;
	}

	public int getMaxItemsPerPage() {

		return maxItemsPerPage;
	}

	public int getCurrentPage() {

		return currentPage;
	}

	public void setCurrentPage(int currentPage) {

		this.currentPage = currentPage;
	}

	public void setMoving(boolean moving) {

		this.moving = moving;
	}

	public boolean isMoving() {

		return moving;
	}

	/**
	 * This overload takes an int and sets the value the overridden getWidth returns; a float
	 * argument goes to RectangularShape's setWidth and leaves getWidth unchanged.
	 */
	public void setWidth(int width) {

		this.width = width;
	}

	@Override
	public float getWidth() {

		return width;
	}

	public ArrayList<RectangularShape> getMenuTitles() {

		return menuTitles;
	}

	public void setMenuTitles(ArrayList<RectangularShape> menuTitles) {

		this.menuTitles = menuTitles;
	}

	@Override
	public float getHeight() {

		int itemsPerPage = (maxItemsPerPage == 0 ? menuItems.size() : maxItemsPerPage);
		// The line count is rounded up, so 5 items in 2 columns make 3 lines. Only marginTop is
		// added, not the gaps between rows or a title.
		int nbLines = itemsPerPage / nbCols + (itemsPerPage % nbCols == 0 ? 0 : 1);
		return (itemHeight * nbLines + marginTop);
	}
	
	public float getOnPageWidth(){
		
		// Uses the stored marginX, which stays -1 until display computes it, unless a margin was
		// passed to the constructor.
		return (itemWidth + marginX)* nbCols;
	}

	@Override
	protected void onUpdateVertices() {

	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {

		return null;
	}

}
