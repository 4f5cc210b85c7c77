/*
 * Turns horizontal drags on the scene into paging of an attached menu. Every touch event except
 * release goes to a surface scroll detector, which calls onScroll with each step's distance. The
 * menu follows the finger and flips a page when a single step is long enough. On release the menu
 * is recentred on its page if it isn't already moving, and the item-selection flag that scrolling
 * cleared is set again. The menu must be set through setMenu before registerMenuItems or
 * unRegisterMenuItems is called.
 */
package com.taltarix.tuesdayengine.ui.scene;

import com.taltarix.tuesdayengine.ui.view.Menu;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;

public class ScrollableMenuScene extends TuesdayScene implements ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener {

    protected Menu menu;
    /**
     * Cleared by every scroll step and set again on release, so a drag is not also taken as a tap
     * on a menu item; readable through isItemSelectionEnable.
     */
    private boolean itemSelectionEnable = true;

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * Détecteur de scroll.
     */
    protected SurfaceScrollDetector mScrollDetector;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ScrollableMenuScene() {
        super();
        // The scene itself receives the detector's start, scroll and finish callbacks.
        this.mScrollDetector = new SurfaceScrollDetector(this);
        this.mScrollDetector.setEnabled(true);
        // The detector reports nothing until the finger has moved 20 units, so small jitters
        // during a tap do not shift the menu.
        this.mScrollDetector.setTriggerScrollMinimumDistance(20);
        setOnSceneTouchListener(this);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }


    /**
     * Constante. Distance de scroll en abscisse minimum pour déclencher un mouvement des items.
     */
    private static final float SCROLL_X_DISTANCE_MIN = 30f;

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // ACTION_UP never reaches the detector; the gesture is finished here instead, and that
        // case then falls through to return false.
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
            case TouchEvent.ACTION_CANCEL:
            case TouchEvent.ACTION_OUTSIDE:
                return this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
            case TouchEvent.ACTION_UP:
                // Skipped while the menu is already moving, for instance after nextPage or
                // previousPage has started a page change.
                if ((this.menu != null) && (!this.menu.isMoving())) {
                    this.menu.centerPage();
                }
                itemSelectionEnable = true;
            default:
                return false;
        }
    }

    /**
     * Requires a menu: if getMenu() returns null, the loop throws.
     */
    public void unRegisterMenuItems() {
        for (RectangularShape menuItem : this.getMenu().getMenuItems()) {
            unregisterTouchArea(menuItem);
        }
    }

    public void registerMenuItems() {
        for (RectangularShape menuItem : this.getMenu().getMenuItems()) {
            registerTouchArea(menuItem);
        }
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public Menu getMenu() {
        return this.menu;
    }

    public void setMenu(final Menu menu) {
        this.menu = menu;
    }

    public SurfaceScrollDetector getmScrollDetector() {
        return mScrollDetector;
    }

    public void setmScrollDetector(SurfaceScrollDetector mScrollDetector) {
        this.mScrollDetector = mScrollDetector;
    }

    public boolean isItemSelectionEnable() {
        return itemSelectionEnable;
    }

    public void setItemSelectionEnable(boolean itemSelectionEnable) {
        this.itemSelectionEnable = itemSelectionEnable;
    }

    // ===========================================================
    // IScrollDetectorListener
    // ===========================================================

    @Override
    public void onScrollStarted(ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
    }

    @Override
    public void onScroll(ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
        if (this.menu != null) {
            // Only x changes, so a step of -12 moves the menu 12 units left while its y stays put.
            menu.setPosition(menu.getX() + pDistanceX, menu.getY());

            itemSelectionEnable = false;
            // Worked case: a step of -35 exceeds 30 and is negative, so the menu goes to the next
            // page if one exists; a step of 25 only drags the menu.
            if (Math.abs(pDistanceX) > SCROLL_X_DISTANCE_MIN) {
                if (pDistanceX < 0) {
                    if (this.menu.canMoveToNextPage()) {
                        this.menu.nextPage();
                        onScrollFinished(pScollDetector, pPointerID, pDistanceX, pDistanceY);
                    }
                } else if (pDistanceX > 0) {
                    if (this.menu.canMoveToPreviousPage()) {
                        this.menu.previousPage();
                        onScrollFinished(pScollDetector, pPointerID, pDistanceX, pDistanceY);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollFinished(ScrollDetector pScollDetector, final int pPointerID, final float pDistanceX, final float pDistanceY) {
    }
}
