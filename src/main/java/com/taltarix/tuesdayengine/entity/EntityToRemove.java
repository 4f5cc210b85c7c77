/*
 * Holds an entity together with an optional scene and a flag saying whether the entity is a touch
 * area of that scene. The constructors differ only in how many of these values they set, and each
 * value can be changed later through its setter.
 */
package com.taltarix.tuesdayengine.entity;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

public class EntityToRemove {
	private Entity entity;
	private Scene scene;
	private boolean touchArea = false;

	/**
	 * This constructor leaves the scene null and the flag false. A null entity is skipped, which
	 * leaves the field null just as storing it would.
	 */
	public EntityToRemove(Entity pEntity) {
		if (pEntity != null) {
			this.entity = pEntity;
		}
	}

	public EntityToRemove(Entity pEntity, Scene pTouchAreaScene) {
		this.entity = pEntity;
		this.scene = pTouchAreaScene;
	}

	public EntityToRemove(Entity pEntity, Scene pTouchAreaScene,
			boolean pTouch) {
		this.entity = pEntity;
		this.scene = pTouchAreaScene;
		this.touchArea = pTouch;
	}

	public Entity getEntity() {
		return entity;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene touchAreaScene) {
		this.scene = touchAreaScene;
	}

	public void setTouchArea(boolean touchArea) {
		this.touchArea = touchArea;
	}

	public boolean isTouchArea() {
		return touchArea;
	}
}
