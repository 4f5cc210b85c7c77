// Stand-in for AndEngine (GLES2): the game view; draws nothing, turns touches into camera-space TouchEvents.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setRenderer(final Engine pEngine, final BaseGameActivity pBaseGameActivity) {
        this.mEngine = pEngine;
    }

    /** View pixels are scaled to camera units when the view has a size (identity otherwise). */
    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (this.mEngine == null) {
            return false;
        }
        final int action;
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                action = TouchEvent.ACTION_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                action = TouchEvent.ACTION_UP;
                break;
            case MotionEvent.ACTION_MOVE:
                action = TouchEvent.ACTION_MOVE;
                break;
            case MotionEvent.ACTION_CANCEL:
                action = TouchEvent.ACTION_CANCEL;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                action = TouchEvent.ACTION_OUTSIDE;
                break;
            default:
                // Second-finger pointer down and up events and any other actions are consumed
                // without forwarding an event.
                return true;
        }
        float x = pMotionEvent.getX();
        float y = pMotionEvent.getY();
        final Camera camera = this.mEngine.getCamera();
        if (camera != null) {
            if (this.getWidth() > 0 && this.getHeight() > 0) {
                // For a 1080-pixel-wide view and a 720-unit-wide camera, x = 540 becomes 360, and
                // then XMin is added.
                x = x * camera.getWidth() / this.getWidth();
                y = y * camera.getHeight() / this.getHeight();
            }
            x += camera.getXMin();
            y += camera.getYMin();
        }
        this.mEngine.onTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(pMotionEvent.getActionIndex())));
        return true;
    }
}
