// Stand-in for AndEngine (GLES2): keeps the Music objects added to it.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private final List<Music> mMusics = new ArrayList<Music>();

    public void add(final Music pMusic) {
        this.mMusics.add(pMusic);
    }

    public List<Music> getMusics() {
        return this.mMusics;
    }
}
