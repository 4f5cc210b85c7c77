/*
 * Defines the craftable weapon types: base damage, speed and parade, plus the three tile types
 * that form the recipe. Stats scale with a quality note through the value getters.
 * getPatternSprite draws the recipe as a row of tile textures joined by plus signs. Pattern reads
 * the part fields to match a board pattern, and uses WEAPON_QUALITY_MULTIPLICATOR in its quality
 * formula.
 */
package com.taltarix.blacksmith.model.weapons;

import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.andengine.entity.sprite.Sprite;

public enum Weapons
{
	// -------------------------------------------------------------------------
	// ATTRIBUTES
	// -------------------------------------------------------------------------

	// @formatter:off
	STAFF(1, 4, 6, 5, 2, 2, 2), 
	SHOVEL(2, 5, 5, 5, 2, 2, 3), 
	MACE(3, 13, 1, 1, 2, 3, 3), 
	SHIELD(4, 1, 1, 13, 3, 3, 3), 
	CLAW(5, 1, 13, 1, 1, 1, 1), 
	SWORD(6, 6, 5, 4, 1, 1, 2), 
	SPEAR(7, 7, 4, 4, 1, 2, 2), 
	SHIELDOBLAD(8, 1, 4, 10, 1, 1, 3),
	ARMOR(9, 0, 0, 15, 1, 3, 3),
	AXE(10, 10, 4, 1, 1, 2, 3);
	// @formatter:on

	public static final int WEAPON_QUALITY_MULTIPLICATOR = 5;

	/**
	 * The part fields hold tile types from 1 upward, and ids run from 1 rather than from the
	 * ordinal.
	 */
	public int id, mPart1, mPart2, mPart3, damage, speed, parade;

	// -------------------------------------------------------------------------
	// CONSTRUCTORS
	// -------------------------------------------------------------------------

	Weapons(final int pId, final int pDamage, final int pSpeed,
					final int pParade, final int pPart1, final int pPart2,
					final int pPart3)
	{
		id = pId;
		mPart1 = pPart1;
		mPart2 = pPart2;
		mPart3 = pPart3;
		damage = pDamage;
		speed = pSpeed;
		parade = pParade;
	}

	// -------------------------------------------------------------------------
	// GETTER / SETTER
	// -------------------------------------------------------------------------

	public String getName()
	{
		return "";
	}

	public int getDamageValue(final int pNote)
	{
		// Integer division truncates the bonus: MACE with damage 13 and note 10 gives 13 + 130 /
		// 20 = 13 + 6 = 19.
		return damage + (damage * pNote / 20);
	}

	public int getSpeedValue(final int pNote)
	{
		// Same scaling as damage: CLAW with speed 13 and note 5 gives 13 + 65 / 20 = 16.
		return speed + (speed * pNote / 20);
	}

	public int getParadeValue(final int pNote)
	{
		// Same scaling as damage: SHIELD with parade 13 and note 20 gives 13 + 13 = 26.
		return parade + (parade * pNote / 20);
	}

	// -------------------------------------------------------------------------
	// LOGIC
	// -------------------------------------------------------------------------

	public Sprite getPatternSprite()
	{
		// Tile textures are consecutive ids after TILE_SCHEME_01, so part 1 uses that texture
		// itself and part 3 uses two after it.
		final Sprite patternSprite = new Sprite(0, 0, MainActivity.getInstance()
						.getTuesdayTextureManager().getTexture(
										Textures.TILE_SCHEME_01.getTextureId() + (mPart1 - 1)
										),
						MainActivity.getInstance()
										.getVertexBufferObjectManager());
		final Sprite pattern2 = new Sprite(0, 0, MainActivity.getInstance()
						.getTuesdayTextureManager().getTexture(
										Textures.TILE_SCHEME_01.getTextureId() + (mPart2 - 1)
										), MainActivity.getInstance()
										.getVertexBufferObjectManager());
		final Sprite pattern3 = new Sprite(0, 0, MainActivity.getInstance()
						.getTuesdayTextureManager().getTexture(
										Textures.TILE_SCHEME_01.getTextureId() + (mPart3 - 1)
										), MainActivity.getInstance()
										.getVertexBufferObjectManager());
		final Sprite firstPlus = new Sprite(0, 0, MainActivity.getInstance()
						.getTuesdayTextureManager().getTexture(
										Textures.TILE_SCHEME_PLUS.getTextureId()
										), MainActivity.getInstance()
										.getVertexBufferObjectManager());
		final Sprite secondPlus = new Sprite(0, 0, MainActivity.getInstance()
						.getTuesdayTextureManager().getTexture(
										Textures.TILE_SCHEME_PLUS.getTextureId()
										), MainActivity.getInstance()
										.getVertexBufferObjectManager());

		// Children are positioned in the root sprite's local space, so the whole row moves when
		// the caller repositions the returned sprite.
		patternSprite.attachChild(firstPlus);
		// The root shows part 1; the plus signs sit on either side of it, a third of the way down.
		firstPlus.setPosition(
						patternSprite.getX() - firstPlus.getWidth(),
						patternSprite.getY() + (patternSprite.getHeight() / 3f));
		patternSprite.attachChild(secondPlus);
		secondPlus.setPosition(
						patternSprite.getX() + patternSprite.getWidth(),
						patternSprite.getY() + (patternSprite.getHeight() / 3f));
		patternSprite.attachChild(pattern2);
		// Reading left to right, the row ends up as part 2, plus, part 1, plus, part 3.
		pattern2.setPosition(
						firstPlus.getX() - pattern2.getWidth(),
						patternSprite.getY());
		patternSprite.attachChild(pattern3);
		pattern3.setPosition(
						secondPlus.getX() + secondPlus.getWidth(),
						patternSprite.getY());

		return patternSprite;
	}
}
