/*
 * Fixed table of the game's npcs: ten heroes, the KNIGHT customer, the night MERCHANT and JOVIPO,
 * a hero that only appears on Tuesdays. Each entry lists the weapon types it may order, the
 * popularity needed to unlock it, its patience and its quality demand. Mission turns patience and
 * quality into move limits and minimum levels. Code indexes Npc.values() by id, so ids must stay
 * equal to declaration order.
 */
package com.taltarix.blacksmith.model.mission;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.R;

/**
 * Contains the needed information of one npc
 * 
 */
public enum Npc {

	// /////////
	// HEROES //
	// /////////

	ELFE(0, new int[] {
			Weapons.SHIELD.id, Weapons.SWORD.id, Weapons.SHIELDOBLAD.id }, true, false, 6, false,
			false, 30, 50), DWARF(1, new int[] {
			Weapons.SHOVEL.id, Weapons.AXE.id, Weapons.MACE.id }, true, false, 5, false, false, 20, 40), GRUMPH(
			2, new int[] {
					Weapons.ARMOR.id, Weapons.AXE.id, Weapons.SHIELD.id }, true, false, 2, false, false, 30, 10), MAGE(
			3, new int[] {
					Weapons.SPEAR.id, Weapons.STAFF.id, Weapons.SHOVEL.id }, true, false, 9, false, false, 40, 80), GIRL(
			4, new int[] {
					Weapons.CLAW.id, Weapons.SHIELD.id, Weapons.ARMOR.id }, true, false, 7, false, false, 20, 60), CAT(
			5, new int[] {
					Weapons.CLAW.id, Weapons.SHIELDOBLAD.id, Weapons.SWORD.id }, true, false, 8, false, false, 20, 70), ATHEA(
			6, new int[] {
					Weapons.SPEAR.id, Weapons.MACE.id, Weapons.AXE.id }, true, false, 10, false, false, 40, 90), PADBOWL(
			7, new int[] {
					Weapons.SHOVEL.id, Weapons.SWORD.id, Weapons.STAFF.id }, true, false, 3, false, false, 20, 20), ADLEZ(
			8, new int[] {
					Weapons.SHIELDOBLAD.id, Weapons.ARMOR.id, Weapons.SPEAR.id }, true, false, 11, false, false, 20, 100), TOPPER(
			9, new int[] {
					Weapons.MACE.id, Weapons.STAFF.id, Weapons.CLAW.id }, true, false, 4, false, false, 30, 30), 
			
	// //////////////////
	// NON-HERO NPCS //
	// //////////////////

	KNIGHT(10, new int[] {
			Weapons.ARMOR.id, Weapons.SHOVEL.id, Weapons.MACE.id, Weapons.AXE.id,
			Weapons.SHIELDOBLAD.id, Weapons.SPEAR.id, Weapons.SWORD.id }, false, false, 0, false,
			false, 0, 0), MERCHANT(
			11, new int[] {
					Weapons.ARMOR.id, Weapons.SHOVEL.id, Weapons.CLAW.id, Weapons.MACE.id,
					Weapons.AXE.id, Weapons.SHIELD.id, Weapons.SHIELDOBLAD.id, Weapons.SPEAR.id,
					Weapons.STAFF.id, Weapons.SWORD.id }, false, false, 0, true, true, 0, 50), JOVIPO(
			12, new int[] {
					Weapons.ARMOR.id, Weapons.SHOVEL.id, Weapons.CLAW.id, Weapons.MACE.id,
					Weapons.AXE.id, Weapons.SHIELD.id, Weapons.SHIELDOBLAD.id, Weapons.SPEAR.id,
					Weapons.STAFF.id, Weapons.SWORD.id }, true, true, 1, false, false, 30, 20);

	/**
	 * Equals the ordinal, and also serves as the index into the name and sentence resource arrays.
	 */
	public int		id;
	/**
	 * Object type ids that a random mission picks its objective from.
	 */
	public int[]	weaponsType;
	public boolean	onlyTuesday;
	/**
	 * Base move allowance for a hero's limited-move mission.
	 */
	public int		patience;
	public int		percentGold;
	public String[]	missionText;

	/**
	 * Lowest player popularity level at which this npc is offered.
	 */
	public int		popularMinimum;

	public boolean	canBuyMineral;
	public boolean	canBuyDust;

	/**
	 * Minimum level a hero demands in a level mission.
	 */
	public int		qualityMax;

	public boolean	isHero;

	/**
	 * The argument order differs from the field order: isHero comes third, and patience and
	 * quality come last.
	 */
	Npc(final int pId, final int[] pWeaponsType, final boolean pIsHero,
			final boolean pOnlyTuesday, final int pPopularMinimum, final boolean pCanBuyMineral,
			final boolean pCanBuyDust, final int pPatience, final int pMaxQuality) {
		this.id = pId;
		this.weaponsType = pWeaponsType;
		this.onlyTuesday = pOnlyTuesday;
		this.popularMinimum = pPopularMinimum;
		this.canBuyMineral = pCanBuyMineral;
		this.canBuyDust = pCanBuyDust;
		this.isHero = pIsHero;
		this.patience = pPatience;
		this.qualityMax = pMaxQuality;
	}

	public static String getName(final int pId) {
		final String[] lNamesList = MainActivity.getInstance().getResources()
				.getStringArray(R.array.pnj_names);

		// Falls back to a fixed placeholder text when the names array is shorter than the id.
		return pId < lNamesList.length ? lNamesList[pId] : "Manque init de nom en db";
	}

	public static int getNumberOfHeroesForPlayer() {
		int numberOfHeroes = 0;
		final int numberOfNpc = Npc.values().length;
		for (int i = 0; i < numberOfNpc; i++) {
			// For example, at popularity level 5, DWARF, GRUMPH, PADBOWL and TOPPER count, giving
			// 4; JOVIPO is skipped because it is Tuesday-only.
			if (Npc.values()[i].isHero && (Npc.values()[i].popularMinimum <= Player.getInstance().getPopularLevel()) && !Npc.values()[i].onlyTuesday) {
				numberOfHeroes++;
			}
		}
		return numberOfHeroes;
	}
}
