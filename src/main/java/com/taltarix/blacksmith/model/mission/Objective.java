/*
 * Holds what a mission asks for: object type id, count, minimum level (0 for none) and maximum
 * moves, where 99 means unlimited.
 */
package com.taltarix.blacksmith.model.mission;

/**
 * Contains the objectif information
 * 
 */
public class Objective {

	public int objectType;
	public int objectNumber;
	public int minimumLevel;
	public int maximumMoves;

	public Objective(final int pObjectType, final int pObjectNumber, final int pMinimumLevel,
			final int pMaxMoves) {
		this.objectType = pObjectType;
		this.objectNumber = pObjectNumber;
		this.minimumLevel = pMinimumLevel;
		this.maximumMoves = pMaxMoves;
	}

}
