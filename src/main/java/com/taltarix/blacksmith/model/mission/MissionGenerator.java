/*
 * Holds the mission list for the current phase and switches between day and night. Each
 * createNewMissions call flips the phase: from night it starts the next Day with knight customers
 * and shuffled heroes, and from day it makes a night of merchants. The constructor resumes a saved
 * day and mission slots from LocalUserData, starts fresh, or in tutorial mode opens day 1 with an
 * empty list for createTutoMission. Missions keep their creation ids, so getMission finds them by
 * id after shuffling.
 */
package com.taltarix.blacksmith.model.mission;

import android.util.Log;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Generates the missions of each day and night
 * 
 */
public class MissionGenerator {

	public static int MAX_MISSION_AT_THE_SAME_TIME = 3;
	public static int TIME_BETWEEN_MISSION = 100;

	// To know if it's night or day
	public boolean isNight;

	public Day day;

	// List of all missions
	public LinkedList<Mission> listOfMissions;

	public MissionGenerator(final boolean shouldResume, final boolean isInTutorialMode) {
		if (!isInTutorialMode) {
			if (shouldResume) {
				this.isNight = LocalUserData.getInstance(MainActivity.getInstance()).isNight;
				this.day = new Day(LocalUserData.getInstance(MainActivity
						.getInstance()).currentDay,
						LocalUserData.getInstance(MainActivity.getInstance()).goldCurrentDay,
						LocalUserData.getInstance(MainActivity.getInstance()).popularCurrentDay,
						LocalUserData.getInstance(MainActivity.getInstance()).actionCurrentDay);
				this.createSavedMissions();
			} else {
				this.isNight = true;
				// A null day at night makes the next createNewMissions start day 1.
				this.day = null;

				this.createNewMissions();
			}
		} else {
			this.isNight = true;
			this.day = null;

			this.createNewDay();
			this.listOfMissions = new LinkedList<Mission>();
		}
	}

	public void createTutoMission() {
		this.listOfMissions = new LinkedList<Mission>();
		// Replaces the random objective with one staff, no level and no move limit; this needs the
		// day made by the tutorial constructor.
		final Mission missionTuto = new Mission(0, Npc.KNIGHT, this.day.id);
		missionTuto.objective = new Objective(Weapons.STAFF.id, 1, 0, 99);
		this.listOfMissions.add(missionTuto);
	}

	public void endOfTutoMission() {
		this.isNight = true;
		this.day = null;

		this.createNewMissions();
	}

	private void createSavedMissions() {
		this.listOfMissions = new LinkedList<Mission>();
		// The slot index becomes the mission id, and the first -1 slot ends the list. A packed
		// objective of 399005 gives type 3, 99 moves and minimum level 5.
		for (int i = 0; i < Constants.MISSION_NUMBER_MAX; i++) {
			final int npcId = LocalUserData.getInstance(MainActivity.getInstance()).missions[i];
			final int objective = LocalUserData.getInstance(MainActivity.getInstance()).objectifs[i];
			if (npcId != -1) {
				// Saved objective packs type, maximum moves and minimum level
				Log.d("Objectif : ",
						"Mission generator: " + ((objective / 100000) + " ")
								+ ((objective / 1000) % 100 + " ") + (objective % 1000));
				this.listOfMissions.add(new Mission(i, Npc.values()[npcId],

				objective / 100000, (objective / 1000) % 100, objective % 1000));
			} else {
				break;
			}
		}
	}

	public void createNewMissions() {
		// Day
		if (this.isNight) {
			this.createNewDay();

			// Create missions
			this.listOfMissions = new LinkedList<Mission>();
			int i;

			// Add customers
			final int nbCustomer = this.day.getNbCustomer();
			for (i = 0; i < nbCustomer; i++) {
				// Customers take ids 0 to nbCustomer-1 and heroes continue from nbCustomer, so ids
				// stay unique through the shuffle.
				this.listOfMissions.add(new Mission(i, this.getNpcForNewMission(),
						this.day.id));
			}

			// Add heroes
			final int nbHeroes = this.day.getNbHeroes();
			final ArrayList<Npc> listOfnpc = new ArrayList<Npc>();
			// Put heroes in the list of possible npc
			final int numberOfHeroes = Npc.KNIGHT.id;
			for (i = 0; i < numberOfHeroes; i++) {
				if (Npc.values()[i].popularMinimum <= Player.getInstance()
						.getPopularLevel()) {
					listOfnpc.add(Npc.values()[i]);
				}
			}
			if (Utils.isTuesday()) {
				// Add guest npc
				listOfnpc.add(Npc.JOVIPO);
			}
			Collections.shuffle(listOfnpc);
			// Day.getNbHeroes caps nbHeroes at the count of unlocked non-Tuesday heroes, so the
			// shuffled list always holds at least that many.
			for (i = 0; i < nbHeroes; i++) {
				this.listOfMissions.add(new Mission(nbCustomer + i, listOfnpc.get(i),
						this.day.id));

			}

			// Randomize order
			Collections.shuffle(this.listOfMissions);

			// Night
		} else {
			this.createNewNight();
		}
	}

	private Npc getNpcForNewMission() {
		return Npc.KNIGHT;
	}

	public void createNewNight() {
		this.isNight = true;

		// Create missions
		this.listOfMissions = new LinkedList<Mission>();

		// Adds one merchant more than the BLACK_MARKET modifier; reads this.day.id, so a day must
		// exist.
		final int numberOfMerchant = Skills.BLACK_MARKET.getModificator() + 1;
		for (int i = 0; i < numberOfMerchant; i++) {
			this.listOfMissions.add(new Mission(i, Npc.MERCHANT, this.day.id));
		}
	}

	private void createNewDay() {
		// New day
		this.isNight = false;
		// Day ids count up from the previous day, or start at 1 when there is none.
		int previousDay = 0;
		if (this.day != null) {
			previousDay = this.day.id;
		}
		this.day = new Day(previousDay + 1);
	}

	public void clearMission(final int pIndex) {

	}

	public int[] getObjectifTypes() {
		// Slots past the list length stay 0, and null missions give -1; with two missions the
		// result is type, type, 0.
		final int[] objectifTypes = new int[MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME];
		int objectifLenght = 0;
		for (int i = 0; (i < MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME)
				&& (i < this.listOfMissions.size()); i++) {
			if (this.listOfMissions.get(i) != null) {
				objectifLenght++;
				objectifTypes[i] = this.listOfMissions.get(i).objective.objectType;
			} else {
				objectifTypes[i] = -1;
			}
		}
		return objectifTypes;
	}

	public Mission getMission(final int pId) {
		final Iterator<Mission> iterator = this.listOfMissions.iterator();
		while (iterator.hasNext()) {
			final Mission mission = iterator.next();
			// Matches on id, not position, and returns null when no mission has that id.
			if (mission.id == pId) {
				return mission;
			}
		}
		return null;
	}

	public void clearMission(final Mission pMission) {
		this.listOfMissions.remove(pMission);
	}

}
