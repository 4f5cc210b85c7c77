package com.taltarix.blacksmith.model.mission;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.tuesdayengine.utils.Utils;

/**
 * Holds one day's number, its statistics and how many customers and heroes come.
 */
public class Day {

	// Id of the current day
	public int id;

	// Statistics of the day
	public int nbSuccessfulMissions;
	public int nbFailedMissions;

	public int incomeThisDay;
	public int popularThisDay;

	public int nbActionThisDay;

	public Day(int pId) {
		this.id = pId;

		this.nbSuccessfulMissions = 0;
		this.nbFailedMissions = 0;

		this.incomeThisDay = 0;
		this.popularThisDay = 0;
		// A new day starts with 10 actions.
		this.nbActionThisDay = Constants.ACTION_PER_DAY;
	}

	public Day(int pId, int pIncomeThisDay, int pPopularThisDay,
			int pNbActionThisDay) {
		this.id = pId;

		this.nbSuccessfulMissions = 0;
		this.nbFailedMissions = 0;

		this.incomeThisDay = pIncomeThisDay;
		this.popularThisDay = pPopularThisDay;
		this.nbActionThisDay = pNbActionThisDay;
	}

	/**
	 * Returns the number of customers, at most 10
	 * 
	 * @return Number of customers
	 */
	public int getNbCustomer() {
		// Bounds run from 2 to day id + 1, so day 1 draws between 2 and 2; later days are cut to
		// 10.
		int nbMissionsCustomer = Utils.randomRange(2, this.id - 1 + 2);

		if (nbMissionsCustomer > Constants.MISSION_NORMAL_NUMBER_MAX) {
			nbMissionsCustomer = Constants.MISSION_NORMAL_NUMBER_MAX;
		}
		return nbMissionsCustomer;
	}

	/**
	 * Returns the number of heroes, at most 10 and at most the number of
	 * heroes available to the player
	 * 
	 * @return Number of heroes
	 */
	public int getNbHeroes() {
		// Both bounds grow with the day, e.g. day 3 draws between 3 and 6, then the cap applies.
		int nbMissionsHeroes = Utils.randomRange(this.id, this.id * 2);

		int nbMissionMax = Math.min(Npc.getNumberOfHeroesForPlayer(), Constants.MISSION_HEROES_NUMBER_MAX);

		if (nbMissionsHeroes > nbMissionMax) {
			nbMissionsHeroes = nbMissionMax;
		}
		return nbMissionsHeroes;
	}

	/**
	 * Each getter draws new random values, so this total need not match earlier separate calls.
	 */
	public int getNbCustomerTotal() {
		return this.getNbCustomer() + this.getNbHeroes();
	}
}
