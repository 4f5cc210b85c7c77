/*
 * Lists the game's image files as enum constants, each pairing a file name with an integer id. The
 * id is drawn from the counter BS_TextureManager.TEXTURES_ID_COUNT as each constant is built. Java
 * builds enum constants one by one in declaration order, so ids are consecutive down the list, and
 * inserting or reordering a constant shifts the id of everything after it. Each constant is a
 * single shared instance, so a value replaced through the public setters changes for every caller
 * holding that constant.
 */
package com.taltarix.blacksmith.texture;

/**
 * The file name is stored exactly as written, extension included, so each string must match an
 * image file name.
 */
public enum Textures {
	
	// ------------------------------------ //
	
	TITLE("cathead.png"),
	/**
	 * Declaration order alone fixes the ids: TITLE takes the counter's value first and each
	 * following constant takes the next value.
	 */
	TITLE_TEXT_LABEL("title_text_label.png"),
	TITLE_BUTTON_OPTION("title_button_option.png"),
	TITLE_BUTTON_SCORE("title_button_score.png"),
	TITLE_BUTTON_SUCCESS("title_button_succes.png"),
	TITLE_NPC("title_npc.png"),
	BUTTON_CLOSE("button_close.png"),
	
	// ------------------------------------ //
	
	TILE_MATERIAL_01("tile_material_01.png"),
	/**
	 * The five material tiles sit next to each other, so their ids run from TILE_MATERIAL_01's id
	 * to that id plus four.
	 */
	TILE_MATERIAL_02("tile_material_02.png"),
	TILE_MATERIAL_03("tile_material_03.png"),
	TILE_MATERIAL_04("tile_material_04.png"),
	TILE_MATERIAL_05("tile_material_05.png"),
	
	// ------------------------------------ //
	
	TILE_PART_01_LEVEL_01("tile_part_01_level_01.png"),
	/**
	 * Part tiles come in three runs of five levels. A constant TILE_PART_p_LEVEL_l sits
	 * 5*(p-1)+(l-1) ids past TILE_PART_01_LEVEL_01; for example, TILE_PART_02_LEVEL_03 is 5+2 = 7
	 * ids past it.
	 */
	TILE_PART_01_LEVEL_02("tile_part_01_level_02.png"),
	TILE_PART_01_LEVEL_03("tile_part_01_level_03.png"),
	TILE_PART_01_LEVEL_04("tile_part_01_level_04.png"),
	TILE_PART_01_LEVEL_05("tile_part_01_level_05.png"),
	
	TILE_PART_02_LEVEL_01("tile_part_02_level_01.png"),
	TILE_PART_02_LEVEL_02("tile_part_02_level_02.png"),
	TILE_PART_02_LEVEL_03("tile_part_02_level_03.png"),
	TILE_PART_02_LEVEL_04("tile_part_02_level_04.png"),
	TILE_PART_02_LEVEL_05("tile_part_02_level_05.png"),
	
	TILE_PART_03_LEVEL_01("tile_part_03_level_01.png"),
	TILE_PART_03_LEVEL_02("tile_part_03_level_02.png"),
	TILE_PART_03_LEVEL_03("tile_part_03_level_03.png"),
	TILE_PART_03_LEVEL_04("tile_part_03_level_04.png"),
	TILE_PART_03_LEVEL_05("tile_part_03_level_05.png"),
	
	/**
	 * These three follow directly after the last part tile, so adding a part level above moves
	 * their ids as well.
	 */
	TILE_CULIN_01("tile_culin_01.png"),
	TILE_CULIN_02("tile_culin_02.png"),
	TILE_CULIN_03("tile_culin_03.png"),
	
	// ------------------------------------ //
	
	TILE_SCHEME_01("tile_scheme_01.png"),
	/**
	 * TILE_SCHEME_PLUS closes the scheme run and takes the id right after TILE_SCHEME_03.
	 */
	TILE_SCHEME_02("tile_scheme_02.png"),
	TILE_SCHEME_03("tile_scheme_03.png"),
	TILE_SCHEME_PLUS("tile_scheme_plus.png"),
	
	// ------------------------------------ //
	
	TILE_WEAPON_01_1("tile_staff_01.png"),
	/**
	 * Weapon tiles form a grid: the first number picks the item kind, matching the file's base
	 * name, and the second number picks the file suffix 01 to 07. Each block lists all ten kinds
	 * for one suffix.
	 */
	TILE_WEAPON_02_1("tile_shovel_01.png"),
	TILE_WEAPON_03_1("tile_mace_01.png"),
	TILE_WEAPON_04_1("tile_shield_01.png"),
	TILE_WEAPON_05_1("tile_claw_01.png"),
	TILE_WEAPON_06_1("tile_sword_01.png"),
	TILE_WEAPON_07_1("tile_spear_01.png"),
	TILE_WEAPON_08_1("tile_shieldoblad_01.png"),
	TILE_WEAPON_09_1("tile_armor_01.png"),
	TILE_WEAPON_10_1("tile_axe_01.png"),

	/**
	 * With ten kinds per block, TILE_WEAPON_k_L sits 10*(L-1)+(k-1) ids past TILE_WEAPON_01_1; for
	 * example, TILE_WEAPON_03_2 is 10+2 = 12 ids past it.
	 */
	TILE_WEAPON_01_2("tile_staff_02.png"),
	TILE_WEAPON_02_2("tile_shovel_02.png"),
	TILE_WEAPON_03_2("tile_mace_02.png"),
	TILE_WEAPON_04_2("tile_shield_02.png"),
	TILE_WEAPON_05_2("tile_claw_02.png"),
	TILE_WEAPON_06_2("tile_sword_02.png"),
	TILE_WEAPON_07_2("tile_spear_02.png"),
	TILE_WEAPON_08_2("tile_shieldoblad_02.png"),
	TILE_WEAPON_09_2("tile_armor_02.png"),
	TILE_WEAPON_10_2("tile_axe_02.png"),

	
	TILE_WEAPON_01_3("tile_staff_03.png"),
	TILE_WEAPON_02_3("tile_shovel_03.png"),
	TILE_WEAPON_03_3("tile_mace_03.png"),
	TILE_WEAPON_04_3("tile_shield_03.png"),
	TILE_WEAPON_05_3("tile_claw_03.png"),
	TILE_WEAPON_06_3("tile_sword_03.png"),
	TILE_WEAPON_07_3("tile_spear_03.png"),
	TILE_WEAPON_08_3("tile_shieldoblad_03.png"),
	TILE_WEAPON_09_3("tile_armor_03.png"),
	TILE_WEAPON_10_3("tile_axe_03.png"),

	
	TILE_WEAPON_01_4("tile_staff_04.png"),
	TILE_WEAPON_02_4("tile_shovel_04.png"),
	TILE_WEAPON_03_4("tile_mace_04.png"),
	TILE_WEAPON_04_4("tile_shield_04.png"),
	TILE_WEAPON_05_4("tile_claw_04.png"),
	TILE_WEAPON_06_4("tile_sword_04.png"),
	TILE_WEAPON_07_4("tile_spear_04.png"),
	TILE_WEAPON_08_4("tile_shieldoblad_04.png"),
	TILE_WEAPON_09_4("tile_armor_04.png"),
	TILE_WEAPON_10_4("tile_axe_04.png"),

	
	TILE_WEAPON_01_5("tile_staff_05.png"),
	TILE_WEAPON_02_5("tile_shovel_05.png"),
	TILE_WEAPON_03_5("tile_mace_05.png"),
	TILE_WEAPON_04_5("tile_shield_05.png"),
	TILE_WEAPON_05_5("tile_claw_05.png"),
	TILE_WEAPON_06_5("tile_sword_05.png"),
	TILE_WEAPON_07_5("tile_spear_05.png"),
	TILE_WEAPON_08_5("tile_shieldoblad_05.png"),
	TILE_WEAPON_09_5("tile_armor_05.png"),
	TILE_WEAPON_10_5("tile_axe_05.png"),

	
	TILE_WEAPON_01_6("tile_staff_06.png"),
	TILE_WEAPON_02_6("tile_shovel_06.png"),
	TILE_WEAPON_03_6("tile_mace_06.png"),
	TILE_WEAPON_04_6("tile_shield_06.png"),
	TILE_WEAPON_05_6("tile_claw_06.png"),
	TILE_WEAPON_06_6("tile_sword_06.png"),
	TILE_WEAPON_07_6("tile_spear_06.png"),
	TILE_WEAPON_08_6("tile_shieldoblad_06.png"),
	TILE_WEAPON_09_6("tile_armor_06.png"),
	TILE_WEAPON_10_6("tile_axe_06.png"),
	
	/**
	 * This is the seventh and last block, so the seventy weapon tiles end at TILE_WEAPON_10_7, 69
	 * ids past TILE_WEAPON_01_1.
	 */
	TILE_WEAPON_01_7("tile_staff_07.png"),
	TILE_WEAPON_02_7("tile_shovel_07.png"),
	TILE_WEAPON_03_7("tile_mace_07.png"),
	TILE_WEAPON_04_7("tile_shield_07.png"),
	TILE_WEAPON_05_7("tile_claw_07.png"),
	TILE_WEAPON_06_7("tile_sword_07.png"),
	TILE_WEAPON_07_7("tile_spear_07.png"),
	TILE_WEAPON_08_7("tile_shieldoblad_07.png"),
	TILE_WEAPON_09_7("tile_armor_07.png"),
	TILE_WEAPON_10_7("tile_axe_07.png"),

	
	// ------------------------------------ //
	
	TILE_BOARD("tile_board.png"),
	
	// ------------------------------------ //
	
	TILE_CULIN_BROKEN("tile_broken_culin.png"),
	TILE_CULIN_BROKEN_2("tile_broken_culin_2.png"),
	/**
	 * Here the constant name and the file name differ, so code refers to TILE_BLINK while the
	 * image loaded is the one named in the string.
	 */
	TILE_BLINK("tile_culin_white.png"),		
	TILE_BURNT("tile_burnt.png"),
	
	// ------------------------------------ //
	
	BUBBLE("bubble.png"),
	BUBBLE_TIME("bubble_timed.png"),
	BUBBLE_PRESTIGE("bubble_prestige.png"),
	BUBBLE_CHRONO("bubble_chrono.png"),
	
	// ------------------------------------ //
	
	PARTICLE_FIRE("particle_fire.png"),
	PARTICLE_CLOUD("particle_cloud.png"),
	PARTICLE_WAIT("particle_wait.png"),
	PARTICLE_POP_UP("particle_popular_up.png"),
	
	// ------------------------------------ //
	
	COIN("coin.png"),
	/**
	 * The two star states are separate textures with neighbouring ids, STAR_ON first.
	 */
	STAR_ON("star_on.png"),
	STAR_OFF("star_off.png"),
	
	// ------------------------------------ //
	
	PURSE("purse.png"),
	/**
	 * PURSE_01 and PURSE_02 follow PURSE directly, so their ids are PURSE's id plus one and plus
	 * two.
	 */
	PURSE_01("purse_01.png"),
	PURSE_02("purse_02.png"),
	
	// ------------------------------------ //
	
	WWW_LINK("button_taltarix.png"),
	TEAM_PICTURE("team_picture.png"),
	THANKS("thanks.png"),
	BUTTON_SHARE("button_share.png"),
	BUTTON_SCORELOOP("scoreloop_button.png"),
	REMOVE_AD("remove_ad.png"),
	
	// ------------------------------------ //
	
	SKILL_BUTTON("skill_button.png"),
	
	/**
	 * Skill icons are numbered from 00, matching their file suffixes, so SKILL_ICON_05 loads
	 * skill_icon_05.png.
	 */
	SKILL_ICON_00("skill_icon_00.png"),
	SKILL_ICON_01("skill_icon_01.png"),
	SKILL_ICON_02("skill_icon_02.png"),
	SKILL_ICON_03("skill_icon_03.png"),
	SKILL_ICON_04("skill_icon_04.png"),
	SKILL_ICON_05("skill_icon_05.png"),
	SKILL_ICON_06("skill_icon_06.png"),
	SKILL_ICON_07("skill_icon_07.png"),
	
	SKILL_POINT_00("skill_point_00.png"),
	SKILL_POINT_01("skill_point_01.png"),
	
	// ------------------------------------ //
	
	ACTION_HOLE("tile_special_hole.png"),
	ACTION_ICE("tile_special_ice.png"),
	
	// ------------------------------------ //
	
	ICON_WEAPON_01("icon_weapon_01.png"),
	/**
	 * Weapon icons number 01 to 10, the same numbering as the first number of the weapon tile
	 * constants.
	 */
	ICON_WEAPON_02("icon_weapon_02.png"),
	ICON_WEAPON_03("icon_weapon_03.png"),
	ICON_WEAPON_04("icon_weapon_04.png"),
	ICON_WEAPON_05("icon_weapon_05.png"),
	ICON_WEAPON_06("icon_weapon_06.png"),
	ICON_WEAPON_07("icon_weapon_07.png"),
	ICON_WEAPON_08("icon_weapon_08.png"),
	ICON_WEAPON_09("icon_weapon_09.png"),
	ICON_WEAPON_10("icon_weapon_10.png"),
	
	// ------------------------------------ //
	
	ICON_MERCHANT("icon_merchant.png"),
	
	// ------------------------------------ //
	
	BUTTON_00("button_00.png"),
	/**
	 * Two constants share this line, but ids still follow textual order: BUTTON_SHOP is built
	 * first and BUTTON_BUY_GOLD gets the next id.
	 */
	BUTTON_SHOP("bt_shop.png"),BUTTON_BUY_GOLD("bt_buy_gold.png"),
	BUTTON_INFO("bt_info.png"),
	BUTTON_ACADEMY("bt_academy.png"),
	BUTTON_CLOSE_FORGE("bt_close.png"),
	BUTTON_BACK("bt_back.png"),
	BUTTON_CHANGE_MOLT("change_molt_button.png"),
	
	// ------------------------------------ //
	
	ICON_VIDEO("icon_video.png"),
	ICON_TAPJOY("icon_tapjoy.png"),
	
	// ------------------------------------ //
	
	GAME_OVER("game_over.png"),
	LABEL("label.png"),
	NOTE_00("note_00.png"),
	NOTE_01("note_01.png"),
	NOTE_02("note_02.png"),
	NOTE_03("note_03.png"),
	NOTE_04("note_04.png"),
	
	// ------------------------------------ //
	
	DAY_BG("day_bg.png"),
	HUD_BG_LEFT("hud_bg_left.png"),
	
	// ------------------------------------ //
	
	MINI_NPC_ELFE("head_00.png"),
	/**
	 * Head file numbers do not follow declaration order, so each constant's string alone picks its
	 * file; for example, MINI_NPC_CAT is the sixth entry but loads head_09.png.
	 */
	MINI_NPC_DWARF("head_01.png"),
	MINI_NPC_GRUMPF("head_02.png"),
	MINI_NPC_MAGE("head_03.png"),
	MINI_NPC_GIRL("head_04.png"),
	MINI_NPC_CAT("head_09.png"),
	MINI_NPC_ATHEA("head_07.png"),
	MINI_NPC_PADBOWL("head_08.png"),
	MINI_NPC_ADLEZ("head_12.png"),
	MINI_NPC_TOPPER("head_06.png"),
	/**
	 * MINI_NPC_EMPTY has no numbered file and closes the head list.
	 */
	MINI_NPC_EMPTY("head_empty.png"),
	
	// ------------------------------------ //
	
	NPC_ELFE("npc_00.png"),
	/**
	 * Portraits use the same number for the same name as the heads, for example NPC_CAT loads
	 * npc_09.png like head_09.png. Three portraits have no matching head constant.
	 */
	NPC_DWARF("npc_01.png"),
	NPC_GRUMPF("npc_02.png"),
	NPC_MAGE("npc_03.png"),
	NPC_GIRL("npc_04.png"),
	NPC_CAT("npc_09.png"),
	NPC_ATHEA("npc_07.png"),
	NPC_PADBOWL("npc_08.png"),
	NPC_ADLEZ("npc_12.png"),
	NPC_TOPPER("npc_06.png"),
	NPC_KNIGHT("npc_10.png"),
	NPC_MERCHANT("npc_11.png"),
	NPC_JOVIPO("npc_05.png"),
	
	// ------------------------------------ //
	
	TUTO_IMG_00("icon_info.png"),
	/**
	 * Tutorial numbering is shifted by one: TUTO_IMG_00 loads icon_info.png, and TUTO_IMG_n for n
	 * from 01 loads icon_tuto_0(n-1).png.
	 */
	TUTO_IMG_01("icon_tuto_00.png"),
	TUTO_IMG_02("icon_tuto_01.png"),
	TUTO_IMG_03("icon_tuto_02.png"),
	TUTO_IMG_04("icon_tuto_03.png"),
	TUTO_IMG_05("icon_tuto_04.png"),
	TUTO_IMG_06("icon_tuto_05.png"),
	
	// ------------------------------------ //
	
	ACHIEVEMENT_00("achievement_00.png"),
	/**
	 * Thirty-six numbered achievements, 00 to 35, are followed by ACHIEVEMENT_EMPTY, so it sits 36
	 * ids past ACHIEVEMENT_00.
	 */
	ACHIEVEMENT_01("achievement_01.png"),
	ACHIEVEMENT_02("achievement_02.png"),
	ACHIEVEMENT_03("achievement_03.png"),
	ACHIEVEMENT_04("achievement_04.png"),
	ACHIEVEMENT_05("achievement_05.png"),
	ACHIEVEMENT_06("achievement_06.png"),
	ACHIEVEMENT_07("achievement_07.png"),
	ACHIEVEMENT_08("achievement_08.png"),
	ACHIEVEMENT_09("achievement_09.png"),
	ACHIEVEMENT_10("achievement_10.png"),
	ACHIEVEMENT_11("achievement_11.png"),
	ACHIEVEMENT_12("achievement_12.png"),
	ACHIEVEMENT_13("achievement_13.png"),
	ACHIEVEMENT_14("achievement_14.png"),
	ACHIEVEMENT_15("achievement_15.png"),
	ACHIEVEMENT_16("achievement_16.png"),
	ACHIEVEMENT_17("achievement_17.png"),
	ACHIEVEMENT_18("achievement_18.png"),
	ACHIEVEMENT_19("achievement_19.png"),
	ACHIEVEMENT_20("achievement_20.png"),
	ACHIEVEMENT_21("achievement_21.png"),
	ACHIEVEMENT_22("achievement_22.png"),
	ACHIEVEMENT_23("achievement_23.png"),
	ACHIEVEMENT_24("achievement_24.png"),
	ACHIEVEMENT_25("achievement_25.png"),
	ACHIEVEMENT_26("achievement_26.png"),
	ACHIEVEMENT_27("achievement_27.png"),
	ACHIEVEMENT_28("achievement_28.png"),
	ACHIEVEMENT_29("achievement_29.png"),
	ACHIEVEMENT_30("achievement_30.png"),
	ACHIEVEMENT_31("achievement_31.png"),
	ACHIEVEMENT_32("achievement_32.png"),
	ACHIEVEMENT_33("achievement_33.png"),
	ACHIEVEMENT_34("achievement_34.png"),
	ACHIEVEMENT_35("achievement_35.png"),
	ACHIEVEMENT_EMPTY("achievement_empty.png"),
	
	// ------------------------------------ //
	
	BG_INGAME("bg_ingame.jpg"),
	
	BG_TOP("bg_top.png"),
	BG_TOP_SKILL("bg_top_skill.png"),
	BG_TOP_ARMORY("bg_top_armory.png"),
	
	BG_SHOP("bg_shop.png"),
	
	BG_DOWN_INGAME("bg_down_ingame.png"),
	BG_DOWN("bg_down.png"),
	
	BG_MAIN_MENU_TOP("main_menu_bg_top.png"),
	
	BG_LVL1("bg_down_00.png"),
	BG_LVL2("bg_down_01.png"),
	/**
	 * This entry and BG_INGAME carry a .jpg extension, unlike the .png files elsewhere, because
	 * the stored name is the full file name.
	 */
	BG_BANK("bg_top_bank.jpg"),
	
	// ------------------------------------ //
	
	;
	
	/**
	 * Static initializers run in textual order after every constant has been constructed, so this
	 * field is set to 0 only once all ids have already been drawn from the BS_TextureManager
	 * counter.
	 */
	public static int textureIdGlobal = 0;
	
	// ------------------------------------ //
	
	Textures(String textureName) {
		// On definit un id
		this.setTextureId(BS_TextureManager.TEXTURES_ID_COUNT++);
		// On définit un nom
		this.setTextureName(textureName);
	}
	
	// ------------------------------------ //
	// ID
	
	public void setTextureId(int textureId) {
		// The constructor sets the id from the post-incremented counter: if the counter reads 0
		// when TITLE is built, TITLE gets 0 and the counter moves to 1 for TITLE_TEXT_LABEL.
		// Calling this setter later replaces that id for all users of the constant.
		this.mTextureId = textureId;
	}
	public int getTextureId() {
		// Returns the id set by the constructor or by the most recent setTextureId call.
		return mTextureId;
	}
	/**
	 * Shared by all code that holds this constant, since each enum constant exists only once.
	 */
	private int mTextureId;
	
	// ------------------------------------ //
	// Nom
	
	public void setTextureName(String textureName) {
		// Replacing the name changes which file later readers of getTextureName see; it does not
		// change the id.
		this.mTextureName = textureName;
	}
	public String getTextureName() {
		// Returns the file name given in the constant's declaration unless setTextureName has
		// replaced it.
		return mTextureName;
	}
	/**
	 * Holds the file name with its extension.
	 */
	private String mTextureName;
	
}
