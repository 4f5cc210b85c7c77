// Stand-in for AndEngine (GLES2): runs modifiers together; finishes with the longest one.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final IEntityModifier[] mModifiers;

    public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
        this(null, pEntityModifiers);
    }

    /**
     * An empty modifier list is accepted here, whereas AndEngine's parallel modifier throws
     * IllegalArgumentException when given no modifiers.
     */
    public ParallelEntityModifier(final IEntityModifierListener pEntityModifierListener, final IEntityModifier... pEntityModifiers) {
        super(pEntityModifierListener);
        this.mModifiers = pEntityModifiers;
    }

    @Override
    protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        boolean allFinished = true;
        for (final IEntityModifier modifier : this.mModifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
                allFinished &= modifier.isFinished();
            }
        }
        if (allFinished) {
            this.setFinished();
            return used;
        }
        return pSecondsElapsed;
    }

    @Override
    public void reset() {
        super.reset();
        for (final IEntityModifier modifier : this.mModifiers) {
            modifier.reset();
        }
    }
}
