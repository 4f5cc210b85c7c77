// Stand-in for AndEngine (GLES2): the engine's sound manager; sounds play nothing, so it keeps nothing.
package org.andengine.audio.sound;

public class SoundManager {
    public void add(final Sound pSound) {
    }
}
