// Stand-in for AndEngine (GLES2): base of the from/to modifiers over a duration, with exact end values.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Every subclass runs with no listener in this stub, because super(null) is passed; AndEngine's
 * duration modifiers accept a listener.
 */
public abstract class DurationEntityModifier extends EntityModifier {
    private final float mDuration;
    private final IEaseFunction mEaseFunction;
    private float mSecondsElapsed;

    protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
        super(null);
        this.mDuration = pDuration;
        this.mEaseFunction = pEaseFunction;
    }

    @Override
    protected void onModifierStarted(final IEntity pItem) {
        this.onSetInitialValues((Entity) pItem);
        this.onSetValues((Entity) pItem, 0);
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        final float remaining = this.mDuration - this.mSecondsElapsed;
        if (pSecondsElapsed >= remaining) {
            this.mSecondsElapsed = this.mDuration;
            this.onSetValues((Entity) pItem, 1);
            this.setFinished();
            return Math.max(0, remaining);
        }
        this.mSecondsElapsed += pSecondsElapsed;
        final float percentage = this.mEaseFunction != null
                ? this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration)
                : this.mSecondsElapsed / this.mDuration;
        this.onSetValues((Entity) pItem, percentage);
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        this.mSecondsElapsed = 0;
    }

    /** Reads start values from the entity when a run starts (for relative modifiers). */
    protected void onSetInitialValues(final Entity pEntity) {
    }

    /** Applies the values at pPercentage (exactly 1 at the end). */
    protected abstract void onSetValues(Entity pEntity, float pPercentage);

    protected static float value(final float pFrom, final float pTo, final float pPercentage) {
        return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
    }
}
