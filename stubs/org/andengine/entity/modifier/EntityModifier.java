// Stand-in for AndEngine (GLES2): base of the entity modifiers; calls its listener's started/finished once per run.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
    private final IEntityModifierListener mListener;
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(final IEntityModifierListener pListener) {
        this.mListener = pListener;
    }

    @Override
    public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mFinished) {
            return 0;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            this.onModifierStarted(pItem);
            if (this.mListener != null) {
                this.mListener.onModifierStarted(this, pItem);
            }
        }
        final float used = this.onStep(pSecondsElapsed, pItem);
        if (this.mFinished && this.mListener != null) {
            this.mListener.onModifierFinished(this, pItem);
        }
        return used;
    }

    @Override
    public void reset() {
        this.mStarted = false;
        this.mFinished = false;
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    protected void setFinished() {
        this.mFinished = true;
    }

    /** Called once at the start of each run, before the listener. */
    protected void onModifierStarted(final IEntity pItem) {
    }

    /** Advances the modifier and returns the seconds used; calls setFinished() when done. */
    protected abstract float onStep(float pSecondsElapsed, IEntity pItem);
}
