// Stand-in for AndEngine (GLES2): runs modifiers one after the other, carrying leftover time to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrentIndex;

    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
        this(null, pEntityModifiers);
    }

    /**
     * An empty modifier list is accepted here, whereas AndEngine's sequence modifier throws
     * IllegalArgumentException when given no modifiers.
     */
    public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
        super(pEntityModifierListener);
        this.mModifiers = pEntityModifiers;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float remaining = pSecondsElapsed;
        while (this.mCurrentIndex < this.mModifiers.length) {
            final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
            remaining -= current.onUpdate(remaining, pItem);
            if (!current.isFinished()) {
                return pSecondsElapsed - remaining;
            }
            this.mCurrentIndex++;
        }
        this.setFinished();
        return pSecondsElapsed - Math.max(0, remaining);
    }

    @Override
    public void reset() {
        super.reset();
        this.mCurrentIndex = 0;
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
