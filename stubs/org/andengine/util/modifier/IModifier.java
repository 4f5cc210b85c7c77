// Stand-in for AndEngine (GLES2): a time-driven change applied to an item (entity modifiers implement it).
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances by pSecondsElapsed and returns the seconds actually used (less once it finishes). */
    float onUpdate(float pSecondsElapsed, T pItem);

    /** Makes the modifier start over: next update starts it again from its "from" values. */
    void reset();

    boolean isFinished();
}
