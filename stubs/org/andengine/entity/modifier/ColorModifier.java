// Stand-in for AndEngine (GLES2): changes an entity's red, green and blue (not alpha); the colours are copied.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.color.Color;

/**
 * Always linear and listener-free in this stub; AndEngine's ColorModifier also has constructors
 * taking an ease function or a listener.
 */
public class ColorModifier extends DurationEntityModifier {
    private final float mFromRed;
    private final float mFromGreen;
    private final float mFromBlue;
    private final float mToRed;
    private final float mToGreen;
    private final float mToBlue;

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
        super(pDuration, null);
        this.mFromRed = pFromColor.getRed();
        this.mFromGreen = pFromColor.getGreen();
        this.mFromBlue = pFromColor.getBlue();
        this.mToRed = pToColor.getRed();
        this.mToGreen = pToColor.getGreen();
        this.mToBlue = pToColor.getBlue();
    }

    @Override
    protected void onSetValues(final Entity pEntity, final float pPercentage) {
        pEntity.setColor(value(this.mFromRed, this.mToRed, pPercentage), value(this.mFromGreen, this.mToGreen, pPercentage),
                value(this.mFromBlue, this.mToBlue, pPercentage));
    }
}
