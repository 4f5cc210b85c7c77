// Stand-in for AndEngine (GLES2): the game loop; ticks on the main looper (~60/s) while started, updates scene and HUD, dispatches touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    /** Delay between two ticks, in milliseconds. */
    public static final long TICK_MILLIS = 16;

    private final Camera mCamera;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!Engine.this.mRunning) {
                return;
            }
            final long now = SystemClock.uptimeMillis();
            final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
            Engine.this.mLastTickMillis = now;
            // Re-posted first, so an exception thrown by game code does not stop the loop.
            Engine.this.mHandler.postDelayed(this, TICK_MILLIS);
            Engine.this.onUpdate(secondsElapsed);
        }
    };

    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public SoundManager getSoundManager() {
        return this.mSoundManager;
    }

    public MusicManager getMusicManager() {
        return this.mMusicManager;
    }

    /** Runs pRunnable at the start of the next tick (or of the next onUpdate call). */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (this.mUpdateThreadRunnables) {
            this.mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /** Starts ticking on the main looper; the first tick comes TICK_MILLIS later. */
    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMillis = SystemClock.uptimeMillis();
            this.mHandler.removeCallbacks(this.mTick);
            this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    /**
     * One tick: the runOnUpdateThread queue (as it was when the tick began), the current scene, then the camera's
     * HUD. Tests may call it directly to step the game.
     */
    public void onUpdate(final float pSecondsElapsed) {
        final ArrayList<Runnable> runnables;
        synchronized (this.mUpdateThreadRunnables) {
            runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
            this.mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        final Scene scene = this.mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        final HUD hud = this.mCamera == null ? null : this.mCamera.getHUD();
        if (hud != null && hud != scene) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    /** A touch in camera coordinates: the camera's HUD first, then, if the HUD did not handle it, the scene. */
    public boolean onTouchEvent(final TouchEvent pTouchEvent) {
        final Scene scene = this.mScene;
        final HUD hud = this.mCamera == null ? null : this.mCamera.getHUD();
        if (hud != null && hud != scene && hud.onSceneTouchEvent(pTouchEvent)) {
            return true;
        }
        return scene != null && scene.onSceneTouchEvent(pTouchEvent);
    }
}
