/*
 * Shows a white splash screen with a centred logo and hands off to the game once two conditions
 * hold: a two-second minimum display time has elapsed and the start textures have been loaded in
 * the background. Each condition sets its own flag and then calls launchGame, which waits for both
 * and then schedules MainActivity.launchGame half a second later.
 */
package com.taltarix.blacksmith.scene;

import android.util.Log;

import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.async.AsyncTaskLoader;
import com.taltarix.tuesdayengine.async.IAsyncCallback;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SplashScene extends TuesdayScene{
	/**
	 * Minimum seconds the splash stays up. If assets are ready at 0.7 s, the game starts at 2.5 s;
	 * if they are ready at 3 s, it starts at 3.5 s.
	 */
	private static final float minimumTime = 2f;
	private boolean waitEnought = false;
	private boolean assetLoaded = false;

	public SplashScene() {
		layoutInit();
		
		//Minimum time to wait 
		this.registerUpdateHandler(new TimerHandler(minimumTime, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				waitEnought = true;
				launchGame();
			}
		}));
		
		//Load assets
		MainActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IAsyncCallback load = new IAsyncCallback() {
					@Override
					public void workToDo() {
						try {
							// A failure here is only logged and swallowed, so workToDo still
							// returns normally.
							assetsToLoad();
						} catch (Exception e) {
							Log.e("Splash Scene", "assetsToLoad");
						}
					}

					@Override
					public void onComplete() {
						assetLoaded = true;
						launchGame();
					}
				};
				new AsyncTaskLoader().execute(load);
			}
		});
	}
	
	/**
	 * Synchronized so the check and reset of both flags happen as one step. Clearing the flags
	 * means any later call registers no second launch timer.
	 */
	private synchronized void launchGame() {
		if(waitEnought && assetLoaded) {
			waitEnought = false;
			assetLoaded = false;
			this.registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					MainActivity.getInstance().launchGame();
				}
			}));
		}
	}
	
	protected void assetsToLoad() {
		BS_TextureManager.getInstance(MainActivity.getInstance()).loadStartTextures();
	}
	
	private void layoutInit() {
		setBackground(new Background(Color.WHITE));
		
		final Sprite logo = new Sprite(0, 0, BS_TextureManager.getInstance(MainActivity.getInstance()).getSplashLogo(), MainActivity.getInstance().getVertexBufferObjectManager());
		Utils.centerShape(logo);
		attachChild(logo);
	}
	
}
