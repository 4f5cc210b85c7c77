// Stand-in for AndEngine (GLES2): the Activity owning the Engine; runs the game callbacks after onCreate.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCreateGame = new Runnable() {
        @Override
        public void run() {
            if (!BaseGameActivity.this.isFinishing() && !BaseGameActivity.this.isDestroyed()) {
                BaseGameActivity.this.onCreateGame();
            }
        }
    };
    private boolean mGameCreated;
    private boolean mGamePaused = true;
    private boolean mActivityResumed;

    private interface GameStep {
        void run() throws Exception;
    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = new Engine(this.onCreateEngineOptions());
        this.onSetContentView();
        // AndEngine creates the game on its render thread once the GL surface exists; here
        // creation is posted to the main looper and runs after onCreate returns.
        this.mHandler.post(this.mCreateGame);
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        this.setContentView(this.mRenderSurfaceView);
    }

    /** onCreateResources -> onCreateScene -> engine.setScene -> onPopulateScene -> onResumeGame (if resumed). */
    private void onCreateGame() {
        final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
            @Override
            public void onPopulateSceneFinished() {
                // AndEngine also calls onGameCreated at this point; this stub has no such
                // callback.
                BaseGameActivity.this.mGameCreated = true;
                if (BaseGameActivity.this.mActivityResumed && BaseGameActivity.this.mGamePaused) {
                    BaseGameActivity.this.onResumeGame();
                }
            }
        };
        final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(final Scene pScene) {
                BaseGameActivity.this.mEngine.setScene(pScene);
                step(new GameStep() {
                    @Override
                    public void run() throws Exception {
                        BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
                    }
                });
            }
        };
        final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
                step(new GameStep() {
                    @Override
                    public void run() throws Exception {
                        BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
                    }
                });
            }
        };
        step(new GameStep() {
            @Override
            public void run() throws Exception {
                BaseGameActivity.this.onCreateResources(onCreateResourcesCallback);
            }
        });
    }

    /**
     * Unlike AndEngine, which logs a failed creation step and carries on, any exception is
     * rethrown here, checked ones wrapped in a RuntimeException, and escapes the posted Runnable
     * on the main thread.
     */
    private static void step(final GameStep pGameStep) {
        try {
            pGameStep.run();
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mActivityResumed = true;
        if (this.mGameCreated && this.mGamePaused) {
            this.onResumeGame();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mActivityResumed = false;
        if (!this.mGamePaused) {
            this.onPauseGame();
        }
    }

    /** Losing the focus pauses the game; getting it back while resumed resumes it. */
    @Override
    public void onWindowFocusChanged(final boolean pHasWindowFocus) {
        super.onWindowFocusChanged(pHasWindowFocus);
        if (pHasWindowFocus) {
            if (this.mActivityResumed && this.mGameCreated && this.mGamePaused) {
                this.onResumeGame();
            }
        } else if (!this.mGamePaused) {
            this.onPauseGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No onDestroyResources or onGameDestroyed callback runs here, as it would in AndEngine.
        this.mHandler.removeCallbacks(this.mCreateGame);
        if (this.mEngine != null) {
            this.mEngine.stop();
        }
    }

    /** Starts the engine loop. */
    @Override
    public void onResumeGame() {
        this.mGamePaused = false;
        this.mEngine.start();
    }

    /** Stops the engine loop. */
    public void onPauseGame() {
        this.mGamePaused = true;
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public TextureManager getTextureManager() {
        return this.mEngine.getTextureManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mEngine.runOnUpdateThread(pRunnable);
    }
}
