// Stand-in for AndEngine (GLES2): the root entity of what is shown; holds touch areas and a touch listener.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    private ITouchArea mBoundTouchArea;

    public Scene() {
        super();
    }

    public void registerTouchArea(final ITouchArea pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    /** Removes the area; an area that was not registered is a no-op returning false. */
    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        if (this.mBoundTouchArea == pTouchArea) {
            this.mBoundTouchArea = null;
        }
        return this.mTouchAreas.remove(pTouchArea);
    }

    public void clearTouchAreas() {
        this.mTouchAreas.clear();
        this.mBoundTouchArea = null;
    }

    /** The registered touch areas, in registration order (a copy). */
    public List<ITouchArea> getTouchAreas() {
        return new ArrayList<ITouchArea>(this.mTouchAreas);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        this.mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /** When enabled, the area that handled a DOWN also gets the following MOVE/UP events, even outside it. */
    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pTouchAreaBindingOnActionMoveEnabled) {
        this.mTouchAreaBindingOnActionMoveEnabled = pTouchAreaBindingOnActionMoveEnabled;
        if (!pTouchAreaBindingOnActionMoveEnabled) {
            this.mBoundTouchArea = null;
        }
    }

    /** Nothing is drawn, so the background changes nothing. */
    public void setBackground(final Background pBackground) {
    }

    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    /**
     * A touch in scene coordinates. The registered touch areas that contain the point and are live (attached under
     * a scene or HUD, visible together with their ancestors) get it, last registered first, until one returns
     * true; otherwise the scene touch listener gets it.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        final int action = pSceneTouchEvent.getAction();

        final ITouchArea bound = this.mBoundTouchArea;
        if (action != TouchEvent.ACTION_DOWN) {
            if (action != TouchEvent.ACTION_MOVE) {
                this.mBoundTouchArea = null;
            }
            if (bound != null && this.mTouchAreas.contains(bound) && this.isLive(bound) && !bound.contains(x, y)
                    && this.dispatch(bound, pSceneTouchEvent)) {
                return true;
            }
        } else {
            this.mBoundTouchArea = null;
        }

        final ArrayList<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mTouchAreas);
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            final ITouchArea touchArea = touchAreas.get(i);
            if (this.mTouchAreas.contains(touchArea) && this.isLive(touchArea) && touchArea.contains(x, y)
                    && this.dispatch(touchArea, pSceneTouchEvent)) {
                if (action == TouchEvent.ACTION_DOWN && this.mTouchAreaBindingOnActionMoveEnabled) {
                    this.mBoundTouchArea = touchArea;
                }
                return true;
            }
        }
        if (this.mOnSceneTouchListener != null) {
            return this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        return false;
    }

    private boolean dispatch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
        float localX = pSceneTouchEvent.getX();
        float localY = pSceneTouchEvent.getY();
        if (pTouchArea instanceof Entity) {
            final float[] origin = ((Entity) pTouchArea).convertLocalToSceneCoordinates(0, 0);
            localX -= origin[0];
            localY -= origin[1];
        }
        return pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY);
    }

    /** Visible with all its ancestors, and attached under a scene (this one, the HUD, ...). */
    public boolean isLive(final ITouchArea pTouchArea) {
        if (!(pTouchArea instanceof Entity)) {
            return true;
        }
        IEntity entity = (Entity) pTouchArea;
        while (true) {
            if (!((Entity) entity).isVisible()) {
                return false;
            }
            final IEntity parent = entity.getParent();
            if (parent == null) {
                return entity instanceof Scene;
            }
            entity = parent;
        }
    }
}
