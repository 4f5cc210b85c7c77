// Stand-in for AndEngine (GLES2): a music track; remembers whether it is playing, plays nothing.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;

    Music() {
    }

    public void play() {
        this.mPlaying = true;
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    /** Nothing is played, so looping changes nothing. */
    public void setLooping(final boolean pLooping) {
    }
}
