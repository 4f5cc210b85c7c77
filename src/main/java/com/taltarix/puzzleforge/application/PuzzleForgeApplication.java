/*
 * Application subclass that, when the process starts, reads the game name and version from string
 * resources into static fields and builds one Scoreloop client from the game id and secret
 * constants.
 */
package com.taltarix.puzzleforge.application;

import android.app.Application;

import com.scoreloop.client.android.core.model.Client;
import com.taltarix.puzzleforge.R;

public class PuzzleForgeApplication extends Application {

	// Debug
	public static Boolean SHOW_ALL_LOGS = false;
	private static final String LOG_TAG = "BlackSmithApplication";

	/**
	 * Null until onCreate runs, so read these only after the application has been created.
	 */
	public static String GAME_NAME;
	public static String GAME_VERSION;

	// TapJoy
	public static final String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
	public static final String TAPJOY_APP_SECRET_KEY = "YOUR_TAPJOY_APP_SECRET_KEY";

	// Scoreloop
	private static final String SCORELOOP_GAME_ID = "YOUR_SCORELOOP_GAME_ID";
	private static final String SCORELOOP_GAME_SECRET = "YOUR_SCORELOOP_GAME_SECRET";
	private static Client scoreloopClient;
	
	public static final String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
	public static final String ADCOLONY_AD_ZONE_1 = "YOUR_ADCOLONY_AD_ZONE_1";

	@Override
	public void onCreate() {
	        super.onCreate();
	         
	        PuzzleForgeApplication.GAME_NAME = getApplicationContext().getString(R.string.app_name);
			PuzzleForgeApplication.GAME_VERSION = getApplicationContext().getString(R.string.app_version);
	        
	        // Created once per process, after super.onCreate and after the name and version have
	        // been loaded.
	        scoreloopClient = new Client(this, SCORELOOP_GAME_ID, SCORELOOP_GAME_SECRET, null);
	}

}
