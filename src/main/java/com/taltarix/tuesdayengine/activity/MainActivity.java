/*
 * Abstract base activity that keeps a static reference to itself, hands scene changes to a
 * TuesdaySceneManager supplied through setSceneManager, and tracks the current scene id so the
 * back key can step to the previous scene. onCreate must run before the add methods, because it
 * creates both removal lists. setSceneManager must be called before scene changes or back presses.
 */
package com.taltarix.tuesdayengine.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.texture.TuesdayTextureManager;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.scene.manager.TuesdaySceneManager;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class MainActivity extends TuesdayLayoutGameActivity implements IOnSceneTouchListener
{
	/**
	 * Set in onCreate and cleared by clear(), so getInstance returns null outside that span.
	 */
	private static MainActivity mMainActivity;
	/**
	 * Holds EntityToRemove wrappers, while the next list holds plain Entity objects; each
	 * addEntityToRemove overload feeds one of them.
	 */
	private ArrayList<EntityToRemove> entityToRemoveList;
	private ArrayList<Entity> entitiesToRemoveList;
	private TuesdaySceneManager mSceneManager;
	private boolean billingSupported = false;

	/**
	 * Starts at 0; onKeyDown passes it to the scene manager to find the previous scene.
	 */
	protected int currentSceneId = 0;

	public abstract ITextureRegion getTexture(int pId);
	public abstract TuesdayTextureManager getTuesdayTextureManager();
	public abstract TiledTextureRegion getTiledTexture(int pId);
	public abstract Font getFont(int pId);
	public abstract void launchGame();

	public static MainActivity getInstance()
	{
		if(mMainActivity == null)
			Log.w("MainActivity", "mMainActivity pas initialisé");
		return mMainActivity;
	}
	
	/**
	 * Only overwrites the id, with no save or transition, unlike changeScene.
	 */
	public void changeCurrentSceneId(int pCurrentSceneId)
	{
		currentSceneId = pCurrentSceneId;
	}
	
	public void changeScene(int pSceneId)
	{
		// With no manager nothing happens, not even the id update; otherwise the outgoing scene,
		// cast to TuesdayScene, saves its data before the manager swaps scenes.
		if(mSceneManager != null){
			//Sauver les données de la scène en cours
			((TuesdayScene)getEngine().getScene()).saveData();

			// On change exécute la transition de scène
			mSceneManager.changeScene(pSceneId);
			// Updated after the transition, so the next back press looks up the new scene's
			// predecessor.
			currentSceneId = pSceneId;
		}else{
			Log.w("Main Activity", "You must initialize the scene manager");
		}
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		this.setEntityToRemoveList(new ArrayList<EntityToRemove>());
		this.entitiesToRemoveList = new ArrayList<Entity>();
		// Assigned last, after both lists exist.
		mMainActivity = this;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// -1 means there is no previous scene: from a scene with a predecessor the key changes
			// scene and is consumed; from a root scene the textures are cleared and default back
			// handling runs.
			int id = mSceneManager.getPreviousScene(currentSceneId);
			if(id != -1) changeScene(id);
			else{
				getTuesdayTextureManager().clearAllTextures();
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_MENU && event.getAction()==KeyEvent.ACTION_DOWN)
        {
                // Menu key press is consumed
                return true;
        }else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * getInstance returns null again until the next onCreate.
	 */
	public static void clear()
	{
		mMainActivity = null;
	}
	
	public void addEntityToRemove(EntityToRemove pEntityToRemove)
	{
		entityToRemoveList.add(pEntityToRemove);
	}

	public void addEntityToRemove(Entity pEntityToRemove)
	{
		entitiesToRemoveList.add(pEntityToRemove);
	}
	
	public ArrayList<EntityToRemove> getEntityToRemoveList()
	{
		return entityToRemoveList;
	}

	public ArrayList<Entity> getEntitiesToRemoveList()
	{
		return entitiesToRemoveList;
	}
	
	/**
	 * Replaces the list outright, so a null argument makes the next
	 * addEntityToRemove(EntityToRemove) call throw.
	 */
	public void setEntityToRemoveList(ArrayList<EntityToRemove> entityToRemoveList)
	{
		this.entityToRemoveList = entityToRemoveList;
	}

	public void setSceneManager(TuesdaySceneManager mSceneManager)
	{
		this.mSceneManager = mSceneManager;
	}

	public TuesdaySceneManager getSceneManager()
	{
		return this.mSceneManager;
	}

	public void setBillingSupported(boolean pIsSupported) {
		this.billingSupported = pIsSupported;
	}

	public boolean isBillingSupported() {
		return billingSupported;
	}
}
