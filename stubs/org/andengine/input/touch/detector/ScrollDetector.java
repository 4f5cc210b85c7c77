// Stand-in for AndEngine (GLES2): turns DOWN/MOVE/UP touches into scroll start/scroll/finish with per-event distances.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    public interface IScrollDetectorListener {
        void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
    }

    private final IScrollDetectorListener mListener;
    private boolean mEnabled = true;
    private float mTriggerScrollMinimumDistance = 10;
    private boolean mTracking;
    private boolean mTriggering;
    private int mPointerID;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        this.mListener = pScrollDetectorListener;
    }

    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
    }

    public void setTriggerScrollMinimumDistance(final float pTriggerScrollMinimumDistance) {
        this.mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
    }

    /**
     * DOWN records the point. A MOVE that gets at least the trigger distance (on x or y) away from it starts the
     * scroll (onScrollStarted with that distance); later MOVEs report onScroll with the distance since the previous
     * event. UP, CANCEL or OUTSIDE finish a started scroll.
     */
    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        if (!this.mEnabled) {
            return false;
        }
        final float x = pTouchEvent.getX();
        final float y = pTouchEvent.getY();
        switch (pTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                // A second DOWN resets tracking here, and MOVE and UP are taken from any pointer,
                // unlike AndEngine's ScrollDetector, which follows only the pointer that first
                // went down and ignores the others.
                this.mTracking = true;
                this.mTriggering = false;
                this.mPointerID = pTouchEvent.getPointerID();
                this.mLastX = x;
                this.mLastY = y;
                return true;
            case TouchEvent.ACTION_MOVE: {
                if (!this.mTracking) {
                    return false;
                }
                final float dx = x - this.mLastX;
                final float dy = y - this.mLastY;
                if (this.mTriggering) {
                    this.mLastX = x;
                    this.mLastY = y;
                    this.mListener.onScroll(this, this.mPointerID, dx, dy);
                } else if (Math.abs(dx) >= this.mTriggerScrollMinimumDistance || Math.abs(dy) >= this.mTriggerScrollMinimumDistance) {
                    this.mTriggering = true;
                    this.mLastX = x;
                    this.mLastY = y;
                    this.mListener.onScrollStarted(this, this.mPointerID, dx, dy);
                }
                return true;
            }
            case TouchEvent.ACTION_UP:
            case TouchEvent.ACTION_CANCEL:
            case TouchEvent.ACTION_OUTSIDE: {
                if (!this.mTracking) {
                    return false;
                }
                this.mTracking = false;
                if (this.mTriggering) {
                    this.mTriggering = false;
                    this.mListener.onScrollFinished(this, this.mPointerID, x - this.mLastX, y - this.mLastY);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
