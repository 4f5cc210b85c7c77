/*
 * Lists the unique weapon bonuses, each with an id, damage, speed, parade and levelSup bonus, and
 * a display name. The name is looked up in the app's string array when the constants are created.
 * MainActivity must therefore already be available the first time this enum is touched.
 */
package com.taltarix.blacksmith.model.weapons;

import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.R;

public enum Unique
{
	// -------------------------------------------------------------------------
	// ATTRIBUTES
	// -------------------------------------------------------------------------

	// @formatter:off
	TUESDAY(0, 100, 100, 100, 150), 
	POISON(1, 50, 0, 0, 25), 
	RESISTANCE(2, 0, 0, 50, 25),
	SPEED(3, 0, 50, 0, 25), 
	HARDINESS(4, 0, 0, 50, 25),
	MOLE(5, 0, 0, 20, 5),
	CHEESE(6, 10, 10, 10, 5),
	LUCK(7, 40, 0, 40, 50),
	CRUSH(8, 100, 0, 0, 50),
	STRUGGLE(9, 50, 50, 0, 50),
	DRAGON(10, 70, 20, 30, 50),
	LIGHT(11, 0, 100, 0, 100),
	EMERGENCY(12, 0, 100, 30, 100),
	FIRE(13, 40, 20, 20, 75),
	WATER(14, 20, 20, 40, 75),
	WIND(15, 20, 40, 20, 75);
	
	// @formatter:on

	public int id;
	public int damage;
	public int speed;
	public int parade;
	public int levelSup;
	public String name;

	// -------------------------------------------------------------------------
	// CONSTRUCTORS
	// -------------------------------------------------------------------------

	Unique(final int pId, final int pDamage, final int pSpeed,
					final int pParade, final int pLevelSup)
	{
		id = pId;
		damage = pDamage;
		speed = pSpeed;
		parade = pParade;
		levelSup = pLevelSup;
		// The id indexes the resource array, so the array needs an entry for every id from 0 to
		// 15.
		name = MainActivity.getInstance().getResources()
						.getStringArray(R.array.weapon_unique_names)[id];
	}

}
