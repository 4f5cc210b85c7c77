// Stand-in for AndEngine (GLES2): keeps the Sound objects added to it.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    private final List<Sound> mSounds = new ArrayList<Sound>();

    public SoundManager() {
    }

    public void add(final Sound pSound) {
        this.mSounds.add(pSound);
    }

    public List<Sound> getSounds() {
        return this.mSounds;
    }
}
