/*
 * Keeps the tutorial progress in one shared instance. It holds a step counter and one flag per
 * contextual trigger, both read from LocalUserData when the instance is first built, plus popup
 * titles and descriptions read from string-array resources. Step popups use indices 0 to
 * TUTO_STATE_NUMBER-1 of those arrays, and trigger popups use the indices after them. A tutoState
 * of -1 marks the tutorial as finished, and startTuto and finalizeTuto write the state back
 * through LocalUserData.
 */
package com.taltarix.blacksmith.tuto;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.ui.view.popup.PopupTuto;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.R;

public class TutoManager {
	static public int TRIGGER_HOT_TILE = 0;
	static public int TRIGGER_HERO = 1;
	static public int TRIGGER_MERCHANT = 2;
	static public int TRIGGER_MAX_MINERAL = 3;
	static public int TRIGGER_SHOPPING = 4;
	static public int TRIGGER_SKILL = 5;
	static public int TRIGGER_BROKEN_MOLT = 6;
	static public int TRIGGER_LOOSER = 7;
	static public int TRIGGER_MAGICAL_WEAPON = 8;
	static public int TRIGGER_MINERAL_NIV2 = 9;
	
	static public int TUTO_WELCOME = 0;
	static public int TUTO_2_MINERALS_NIV1 = 1;
	static public int TUTO_FIRST_MOLT = 2;
	static public int TUTO_FIRST_WEAPON = 3;
	static public int TUTO_FIRST_SELLING = 4;
	static public int TUTO_END = 5;
	static public int TUTO_HELP_PATTERN = 6;
	/**
	 * Number of step indices; trigger popup texts start at this index in titles and descriptions.
	 */
	static public int  TUTO_STATE_NUMBER = TUTO_HELP_PATTERN + 1;
	private static TutoManager tutoManager = null;
	
	/**
	 * These field initializers call MainActivity.getInstance(), so the activity must exist before
	 * the first getInstance call.
	 */
	private String[] titles = MainActivity.getInstance().getResources().getStringArray(R.array.tuto_titles);
	private String[] descriptions = MainActivity.getInstance().getResources().getStringArray(R.array.tuto_descriptions);
	
	private boolean[] triggers = LocalUserData.getInstance(MainActivity.getInstance()).getTriggers();

	public int tutoState =  LocalUserData.getInstance(MainActivity.getInstance()).getTutoState();

	private TutoManager(){
	}
	
	public static TutoManager getInstance(){
		if(tutoManager == null){
			tutoManager = new TutoManager();
		}
		return tutoManager;
	}
	
	public void reInitTuto(){
		for(int i = 0 ; i < Constants.TRIGGERS_NUMBER ; i++){
			triggers[i] = false;
		}
		tutoState = TUTO_WELCOME;
		LocalUserData.getInstance().saveBoard(null, null);
	}
	
	public boolean mustShowTrigger(int pTriggerId){
		return triggers[pTriggerId];
	}
	
	public PopupTuto getTriggerPopup(int pTriggerId){
		// Trigger texts follow the seven step texts, so TRIGGER_HERO (1) reads entry 8.
		int realTutoId = pTriggerId + TUTO_STATE_NUMBER;
		// Clearing the flag makes each trigger popup one-shot: mustShowTrigger returns false for
		// it afterwards.
		triggers[pTriggerId] = false;
		return new PopupTuto(realTutoId,titles[realTutoId], descriptions[realTutoId]);
	}

	public PopupTuto getTutoPopup(int pTutoId) {
		// The step counter advances whether or not pTutoId equals the current state.
		tutoState++;
		return new PopupTuto(pTutoId,titles[pTutoId], descriptions[pTutoId]);
	}
	
	public PopupTuto showLastPopup() {
		return new PopupTuto(tutoState-1,titles[tutoState-1], descriptions[tutoState-1]);
	}

	/**
	 * Returns the manager's own array, so a caller writing into it changes which triggers show.
	 */
	public boolean[] getTriggers() {
		return triggers;
	}

	public void finalizeTuto() {
		tutoState = -1;
		LocalUserData.getInstance(MainActivity.getInstance()).saveTuto(tutoState);
	}
	
	public void startTuto() {
		tutoState = TUTO_WELCOME;
		LocalUserData.getInstance(MainActivity.getInstance()).saveTuto(tutoState);
	}
	
	public boolean isInTutorialMode(){
		return tutoManager.tutoState != -1;
	}
}
