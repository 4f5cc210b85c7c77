// Stand-in for AndEngine (GLES2): does nothing for a duration (0 finishes on the first update).
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class DelayModifier extends DurationEntityModifier {
    public DelayModifier(final float pDuration) {
        super(pDuration, null);
    }

    @Override
    protected void onSetValues(final Entity pEntity, final float pPercentage) {
    }
}
