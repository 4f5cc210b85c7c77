/*
 * Resolves a scene id to a Scene through the subclass's getScene and hands it to the engine held
 * by the MainActivity singleton.
 */
package com.taltarix.tuesdayengine.ui.scene.manager;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.scene.Scene;

public abstract class TuesdaySceneManager {

	public void changeScene(int sceneId) {
		
		changeScene(this.getScene(sceneId));
	}
	
	public abstract Scene getScene(int sceneId);
	
	public void changeScene(Scene pScene) {

		MainActivity.getInstance().getEngine().setScene(pScene);
	}
	
	public abstract int getPreviousScene(int sceneId);
}
