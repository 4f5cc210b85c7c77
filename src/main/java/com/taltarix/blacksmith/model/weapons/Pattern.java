/*
 * Describes a forge pattern as three board tiles and derives values from their levels and types.
 * Two order-independent matches are offered: against another pattern by tile identity, and against
 * a weapon recipe by tile type. Level sums per-tile quality from getQuality, getHigherLevel takes
 * the top tile level, and blinkAllParts animates all three tiles with one delay.
 */
package com.taltarix.blacksmith.model.weapons;

import com.taltarix.blacksmith.model.tile.Tile;

public class Pattern
{
	// -------------------------------------------------------------------------
	// ATTRIBUTES
	// -------------------------------------------------------------------------

	public Tile mPart1, mPart2, mPart3;

	// -------------------------------------------------------------------------
	// CONSTRUCTORS
	// -------------------------------------------------------------------------

	public Pattern(final Tile pPart1, final Tile pPart2, final Tile pPart3)
	{
		mPart1 = pPart1;
		mPart2 = pPart2;
		mPart3 = pPart3;
	}

	// -------------------------------------------------------------------------
	// LOGIC
	// -------------------------------------------------------------------------

	public boolean isEqual(final Pattern pPattern)
	{
		// Each of this pattern's tiles must be, by reference, one of the other pattern's three
		// tiles, so order does not matter.
		return ((this.mPart1 == pPattern.mPart1 || this.mPart1 == pPattern.mPart2 || this.mPart1 == pPattern.mPart3)
						&& (this.mPart2 == pPattern.mPart1 || this.mPart2 == pPattern.mPart2 || this.mPart2 == pPattern.mPart3) && (this.mPart3 == pPattern.mPart1
						|| this.mPart3 == pPattern.mPart2 || this.mPart3 == pPattern.mPart3));
	}

	public int getLevel()
	{
		// Sums per-tile quality, e.g. levels 1, 2, 3 give 0 + 5 + 15 = 20.
		return getQuality(mPart1.getLevel()) + getQuality(mPart2.getLevel())
						+ getQuality(mPart3.getLevel());
	}

	public int getHigherLevel()
	{
		return Math.max(
						Math.max(mPart1.getLevel(), mPart2.getLevel()),
						mPart3.getLevel());
	}

	private int getQuality(final int pLevel)
	{
		// Level 1 : 0
		// Levels > 1 : 5 * 3^(level - 2)

		return (pLevel == 1) ? 0 : (int) (Weapons.WEAPON_QUALITY_MULTIPLICATOR * Math
						.pow(3, pLevel - 2));
	}

	public void blinkAllParts(final float pDelay)
	{
		mPart1.blinkAnimation(pDelay);
		mPart2.blinkAnimation(pDelay);
		mPart3.blinkAnimation(pDelay);
	}

	public boolean isEqual(final Weapons pPattern)
	{

		// Comparing sums of squared types makes order irrelevant: tile types 2, 3, 2 give 4 + 9 +
		// 4 = 17, which matches SHOVEL's parts 2, 2, 3.
		final double patternValue = (Math.pow(mPart1.getType(), 2))
						+ (Math.pow(mPart2.getType(), 2))
						+ (Math.pow(mPart3.getType(), 2));
		final double pPatternValue = (Math.pow(pPattern.mPart1, 2))
						+ (Math.pow(pPattern.mPart2, 2))
						+ (Math.pow(pPattern.mPart3, 2));

		return patternValue == pPatternValue;

	}

}
