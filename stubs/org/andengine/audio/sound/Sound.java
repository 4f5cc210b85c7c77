// Stand-in for AndEngine (GLES2): a sound effect; counts plays and remembers looping and volume, plays nothing.
package org.andengine.audio.sound;

public class Sound {
    private final SoundManager mSoundManager;
    private final String mAssetPath;
    private int mPlayCount;
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1f;
    private boolean mReleased;

    Sound(final SoundManager pSoundManager, final String pAssetPath) {
        this.mSoundManager = pSoundManager;
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        if (!this.mReleased) {
            this.mPlayCount++;
            this.mPlaying = true;
        }
    }

    public void pause() {
        this.mPlaying = false;
    }

    public void stop() {
        this.mPlaying = false;
    }

    /** True from play() until pause/stop/release; a one-shot sound is never known to end here. */
    public boolean isPlaying() {
        return this.mPlaying;
    }

    public int getPlayCount() {
        return this.mPlayCount;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public boolean isLooping() {
        return this.mLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public float getVolume() {
        return this.mVolume;
    }

    public void release() {
        this.mPlaying = false;
        this.mReleased = true;
    }

    public boolean isReleased() {
        return this.mReleased;
    }

    public String getAssetPath() {
        return this.mAssetPath;
    }
}
