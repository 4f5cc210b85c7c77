// Stand-in for AndEngine (GLES2): a music track; remembers play/pause/stop, looping and volume, plays nothing.
package org.andengine.audio.music;

public class Music {
    private final MusicManager mMusicManager;
    private final String mAssetPath;
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1f;
    private boolean mReleased;

    Music(final MusicManager pMusicManager, final String pAssetPath) {
        this.mMusicManager = pMusicManager;
        this.mAssetPath = pAssetPath;
    }

    public void play() {
        if (!this.mReleased) {
            this.mPlaying = true;
        }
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
