/*
 * Builds one customer request by tying an Npc to an Objective and a description sentence. The
 * random constructor draws the objective from the npc's weapon types and, for heroes, adds either
 * a minimum level or a move limit. The second constructor rebuilds a saved mission from its stored
 * values. Both set the objective before looking up the description, because the sentence chosen
 * depends on it.
 */
package com.taltarix.blacksmith.model.mission;

import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.Utils;

import java.util.ArrayList;

import org.andengine.R;

/**
 * Contains needed pnj object and mission information
 * 
 */
public class Mission {

	public Npc					npc;
	public int					id;
	private int					objectiveHeroMission;
	public Objective			objective;
	public String				description;

	public static int			MEDIUM_QUALITY_LEVEL	= 3;
	public static int			SENTENCE_PER_NPC		= 4;

	/**
	 * Object type ids placed after the weapon count, for objectives that are not a single weapon;
	 * merchants ask for ALL_OBJECT_ID.
	 */
	public static int			ALL_OBJECT_ID			= Weapons.values().length + 1;
	public static int			DUST_TYPE_ID			= ALL_OBJECT_ID + 1;
	public static int			MINERAL_TYPE_ID			= DUST_TYPE_ID + 1;

	public Mission(final int pId, final Npc pNpc, final int pDay) {
		this.npc = pNpc;
		this.id = pId;
		this.objectiveHeroMission = 0;
		// 99 stands for no move limit and 0 for no minimum level; non-heroes keep both.
		int maxMvt = 99;
		int minLevel = 0;

		if (pNpc.isHero) {
			this.objectiveHeroMission = Utils.randomRange(1, 2);
		}

		// Type 1 demands at least the hero's qualityMax level, while type 2 allows patience plus
		// the MAGAZINES modifier in moves. For example, CAT has patience 20, so a modifier of 2
		// gives 22 moves.
		if (this.objectiveHeroMission == 1) {
			minLevel = this.npc.qualityMax;
		} else if (this.objectiveHeroMission == 2) {
			maxMvt = this.npc.patience + Skills.MAGAZINES.getModificator();
		}

		final int weaponLength = pNpc.weaponsType.length;
		final ArrayList<Integer> objectTypeList = new ArrayList<Integer>();

		for (int i = 0; i < weaponLength; ++i) {
			objectTypeList.add(pNpc.weaponsType[i]);
		}

		int objectType;
		int objectNumber;

		if (pNpc == Npc.MERCHANT) {
			this.objective = new Objective(Mission.ALL_OBJECT_ID, 1, minLevel, maxMvt);
		} else {
			// Draws a 1-based position and shifts it to an index into the npc's weapon types.
			objectType = Utils.randomRange(1, objectTypeList.size()) - 1;
			objectNumber = Utils.randomRange(1, 1);
			this.objective = new Objective(objectTypeList.get(objectType),
					objectNumber, minLevel, maxMvt);
		}

		this.description = this.getDescription(pNpc.id);
	}

	/**
	 * Creates a mission with a given objective type, maximum moves and
	 * minimum level
	 */
	public Mission(final int pId, final Npc pNpc, final int pObjectifType,
			final int pMaxMvt, final int pMinLevel) {

		// A hero's restored mission gets back its type from the objective: 1 when it asks a
		// minimum level, 2 when it limits moves; others keep 0.
		this.npc = pNpc;
		this.id = pId;
		if (pNpc.isHero) {
			this.objectiveHeroMission = pMinLevel > 0 ? 1 : pMaxMvt != 99 ? 2 : 0;
		}

		if (pNpc == Npc.MERCHANT) {
			this.objective = new Objective(Mission.ALL_OBJECT_ID, 1, pMinLevel, pMaxMvt);
		} else {
			this.objective = new Objective(pObjectifType, 1, pMinLevel, pMaxMvt);
		}

		this.description = this.getDescription(pNpc.id);

	}

	private String getDescription(final int pPnjId) {
		final String[] lSentenceList = MainActivity.getInstance().getResources()
				.getStringArray(R.array.pnj_sentences);
		final int npcNumber = Npc.values().length;

		int sentenceDecal = 0;

		// Sentences for move-limited missions sit one block of Npc.values().length entries after
		// the others: with 13 npcs, MAGE (id 3) with a move limit reads entry 16.
		if ((this.objective.maximumMoves) != 99) {
			sentenceDecal = npcNumber;
		}

		return (pPnjId + sentenceDecal) < lSentenceList.length ? lSentenceList[pPnjId
				+ sentenceDecal]
				: "Manque de sentence en db.";
	}

	public int getBubbleId() {
		// Returns 0 for non-heroes, 2 for heroes with a minimum level and 1 for other heroes.
		return this.npc.isHero ? this.objective.minimumLevel > 0 ? 2 : 1 : 0;
	}

	public int getObjectiveHeroMission() {
		return this.objectiveHeroMission;
	}

}
