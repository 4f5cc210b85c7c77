// Stand-in for AndEngine (GLES2): a touch in camera (scene) coordinates, top-left origin.
package org.andengine.input.touch;

public class TouchEvent {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;

    private static long sGestureCount;

    private final float mX;
    private final float mY;
    private final int mAction;
    private final int mPointerID;
    private final long mGestureID;

    private TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final long pGestureID) {
        this.mX = pX;
        this.mY = pY;
        this.mAction = pAction;
        this.mPointerID = pPointerID;
        this.mGestureID = pGestureID;
    }

    /** Creates an event; every ACTION_DOWN starts a new gesture, the other actions belong to the last one. */
    public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID) {
        synchronized (TouchEvent.class) {
            if (pAction == ACTION_DOWN) {
                sGestureCount++;
            }
            return new TouchEvent(pX, pY, pAction, pPointerID, sGestureCount);
        }
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public int getAction() {
        return this.mAction;
    }

    public int getPointerID() {
        return this.mPointerID;
    }

    /** Same value for the DOWN and the MOVE/UP events that follow it (not in AndEngine; used by ButtonSprite). */
    public long getGestureID() {
        return this.mGestureID;
    }

    public boolean isActionUp() {
        return this.mAction == ACTION_UP;
    }
}
