// Stand-in for AndEngine (GLES2): a sound effect; plays nothing.
package org.andengine.audio.sound;

public class Sound {
    Sound() {
    }

    public void play() {
    }
}
