// Stand-in for AndEngine (GLES2): a sprite calling its OnClickListener on UP after a DOWN on it, unless disabled.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Pressed and enabled are kept only as flags here, whereas AndEngine's ButtonSprite is a tiled
 * sprite that shows separate tiles for its normal, pressed and disabled states.
 */
public class ButtonSprite extends Sprite {
    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private OnClickListener mOnClickListener;
    private boolean mEnabled = true;
    private boolean mPressed;
    private long mPressedGestureID;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion, pVertexBufferObjectManager, null);
    }

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager,
            final OnClickListener pOnClickListener) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.mOnClickListener = pOnClickListener;
    }

    public void setOnClickListener(final OnClickListener pOnClickListener) {
        this.mOnClickListener = pOnClickListener;
    }

    /**
     * Disabling here only stops clicks, whereas AndEngine also switches the button to its disabled
     * tile.
     */
    public void setEnabled(final boolean pEnabled) {
        this.mEnabled = pEnabled;
        if (!pEnabled) {
            this.mPressed = false;
        }
    }

    /**
     * DOWN presses the button; UP in the same gesture, while pressed and enabled, calls onClick here, synchronously.
     * CANCEL, OUTSIDE and a MOVE leaving the button release it. Always returns true (the touch is handled).
     */
    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                this.mPressed = this.mEnabled;
                this.mPressedGestureID = pSceneTouchEvent.getGestureID();
                break;
            case TouchEvent.ACTION_UP: {
                final boolean click = this.mPressed && this.mEnabled && this.mPressedGestureID == pSceneTouchEvent.getGestureID();
                this.mPressed = false;
                if (click && this.mOnClickListener != null) {
                    this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                }
                break;
            }
            case TouchEvent.ACTION_MOVE:
                if (pTouchAreaLocalX < 0 || pTouchAreaLocalY < 0 || pTouchAreaLocalX > this.getWidth() || pTouchAreaLocalY > this.getHeight()) {
                    this.mPressed = false;
                }
                break;
            default:
                this.mPressed = false;
                break;
        }
        return true;
    }
}
