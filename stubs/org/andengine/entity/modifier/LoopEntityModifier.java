// Stand-in for AndEngine (GLES2): repeats a modifier a number of times, or forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
    private static final int LOOP_CONTINUOUS = -1;

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoopsDone;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        this(pEntityModifier, LOOP_CONTINUOUS);
    }

    public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) {
        super(null);
        this.mModifier = pEntityModifier;
        this.mLoopCount = pLoopCount;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float remaining = pSecondsElapsed;
        while (true) {
            final float used = this.mModifier.onUpdate(remaining, pItem);
            remaining -= used;
            if (!this.mModifier.isFinished()) {
                return pSecondsElapsed;
            }
            this.mLoopsDone++;
            if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoopsDone >= this.mLoopCount) {
                this.setFinished();
                return pSecondsElapsed - Math.max(0, remaining);
            }
            this.mModifier.reset();
            // Go on with the next run only if time is left; a run that took no time waits for the next update.
            if (remaining <= 0 || used <= 0) {
                return pSecondsElapsed;
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.mLoopsDone = 0;
        this.mModifier.reset();
    }
}
