/*
 * Draws an index with a weighted random pick, then moves weight from the picked index to the
 * others so that repeated picks grow less likely. All weights start equal, and they go back to
 * equal once any weight turns negative. Each call to getRandomNumber reads and changes the shared
 * entitiesWeight array.
 */
package com.taltarix.tuesdayengine.utils;

import android.util.Log;

public class RandomWeight {

	private static final int TOTAL_WEIGHT = 300;
	private static final int VARIABLE_WEIGHT = 100;
	public int[] entitiesWeight;
	private int size;
	private int varWeightMod = VARIABLE_WEIGHT;

	public RandomWeight(int pSize) {
		entitiesWeight = new int[pSize];
		size = pSize;
	
		fillEntitiesWeight();
	}
	
	public RandomWeight(int pSize, int pVarWeightMod) {
		this(pSize);
		varWeightMod = pVarWeightMod;
	}

	private void fillEntitiesWeight() {
		for (int i = 0; i < size; i++) {
			// Integer division, so with size 7 each weight is 42 and the weights add up to 294,
			// not 300.
			entitiesWeight[i] = TOTAL_WEIGHT / size;
		}
	}

	public int getRandomNumber() {

		// The draw covers the weights as they stand, which may not add up to TOTAL_WEIGHT.
		int weightSum = 0;
		for (int i = 0; i < size; i++) {
			weightSum += entitiesWeight[i];
		}
		int random = Utils.randomRange(0, weightSum);
		int returnNumber = 0;
		int cumulativeWeight = 0;
		boolean randomFound = false;
		int[] entitiesWeightModificator = new int[size];
		for(int i = 0; i < size; i++){
			entitiesWeightModificator[i] = 0;
		}
	
		Log.d("RANDOM ", "random : " + random);

		for (int i = 0; i < size; i++) {
			cumulativeWeight += entitiesWeight[i];
			// The first index whose running total reaches the draw wins, so with weights
			// 100,100,100 a draw of 150 picks index 1.
			if (random <= cumulativeWeight && !randomFound) {
				returnNumber = i;
				entitiesWeightModificator[i] = -varWeightMod;
				randomFound = true;
			} else {
				// Each index that was not picked gains an equal share, so with size 3 and the
				// default modifier, picking index 1 turns 100,100,100 into 150,0,150.
				entitiesWeightModificator[i] = varWeightMod / (size - 1);
			}
		}
		for (int i = 0; i < size; i++) {
			Log.d("RANDOM ", "Avant entitiesWeight[" + i + "] : "
					+ entitiesWeight[i]);
			entitiesWeight[i] = entitiesWeight[i]
					+ entitiesWeightModificator[i];
			Log.d("RANDOM ", "Apres entitiesWeight[" + i + "] : "
					+ entitiesWeight[i]);
		}

		for (int i = 0; i < size; i++) {
			if (entitiesWeight[i] < 0) {
				fillEntitiesWeight();
				break;
			}
		}

		return returnNumber;
	}

}
