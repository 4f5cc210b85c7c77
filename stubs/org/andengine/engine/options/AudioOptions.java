// Stand-in for AndEngine (GLES2): whether the game needs sound and music; nothing is played, so the answers change nothing.
package org.andengine.engine.options;

public class AudioOptions {
    public AudioOptions setNeedsSound(final boolean pNeedsSound) {
        return this;
    }

    public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
        return this;
    }
}
