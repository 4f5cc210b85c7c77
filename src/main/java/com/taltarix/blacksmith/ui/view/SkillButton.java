/*
 * A skill button shows the skill's name, its icon, a row of level pips and the price of the next
 * level. The constructor stores the starting level, lays out the children and lights the pips
 * already owned. Later calls to updateSkillLevel light pips up to a new level and refresh or drop
 * the price. The levels array is updated in place as pips are swapped, so its entries point to the
 * pip sprites currently attached.
 */
package com.taltarix.blacksmith.ui.view;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class SkillButton extends TButtonSprite {

	private Skills skill;
	private int level;
	/**
	 * One pip sprite per possible level, SKILLS_MAX_LEVEL in all.
	 */
	private Sprite[] levels;
	/**
	 * Stays null if the first price looked up at construction was 0; updateSkillLevel never
	 * creates it afterwards.
	 */
	private GoldText priceTxt;

	public SkillButton(int pLevel, Skills pSkill, ButtonSprite.OnClickListener pOnClickListener) {
		super(
				0, 0,
				MainActivity.getInstance().getTexture(Textures.SKILL_BUTTON.getTextureId()),
				pOnClickListener);
		this.level = pLevel;
		this.skill = pSkill;
		// pLevel must not exceed SKILLS_MAX_LEVEL, or updateSkillLevel would index past this
		// array.
		this.levels = new Sprite[Constants.SKILLS_MAX_LEVEL];
		initLayout();
	}

	private void initLayout() {
		// Name:
		Text nameTxt = new Text(
				0, 0,
				MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				skill.getName(),
				MainActivity.getInstance().getVertexBufferObjectManager());
		nameTxt.setPosition(this.getWidth()/2 - nameTxt.getWidth()/2, 0);
		this.attachChild(nameTxt);
		
		// ICON:
		Sprite icon = new Sprite(0,0,
				MainActivity.getInstance().getTexture(Textures.SKILL_ICON_00.getTextureId() + skill.id),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// The icon texture id is SKILL_ICON_00's id plus skill.id.
		icon.setPosition(this.getWidth()/10, this.getHeight()/4); 
		this.attachChild(icon);
		// Skill values:
		for (int i = 0 ; i < Constants.SKILLS_MAX_LEVEL ; i++) {
			levels[i] = new Sprite(0,0,
					MainActivity.getInstance().getTexture(Textures.SKILL_POINT_00.getTextureId()),
					MainActivity.getInstance().getVertexBufferObjectManager());
			this.attachChild(levels[i]);
			// Pips run rightwards from the horizontal middle, one pip width apart, and are centred
			// vertically. For example, with a width of 300 and pips 20 wide, x = 150, 170, 190 and
			// so on.
			levels[i].setPosition(i*levels[i].getWidth() + this.getWidth()/2, 
					this.getHeight()/2 - levels[i].getHeight()/2);
		}
		// priceTxt is still null at this point, so only the pips are updated here.
		updateSkillLevel(level);
		// Gold:
		int price = skill.getPrice(level+1);
		// A price of 0 is treated the same way as the max-level case in updateSkillLevel: no price
		// text is shown.
		if (price != 0) {
			priceTxt = new GoldText(0, 0, String.valueOf(price));
			this.attachChild(priceTxt);
			priceTxt.setPosition(this.getWidth()-priceTxt.getWidth()-this.getWidth()/4,
					this.getHeight()-priceTxt.getHeight());
		}
	}

	/**
	 * Lights pips 0 to pLevel-1 by replacing each with a SKILL_POINT_01 sprite at the same
	 * position and passing the old sprite to addEntityToRemove. Pips that are already lit are
	 * replaced again, and pips at or above pLevel are left unchanged.
	 */
	public void updateSkillLevel(int pLevel) {
		Sprite oldLevelSprite;
		for (int i = 0 ; i < pLevel ; i++) {
			oldLevelSprite = levels[i];
			levels[i] = new Sprite(0,0,
					MainActivity.getInstance().getTexture(Textures.SKILL_POINT_01.getTextureId()),
					MainActivity.getInstance().getVertexBufferObjectManager());
			// SRC_ALPHA, ONE blending adds the lit pip's colour onto what lies beneath it.
			levels[i].setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			this.attachChild(levels[i]);
			levels[i].setPosition(oldLevelSprite.getX(), oldLevelSprite.getY());
			MainActivity.getInstance().addEntityToRemove(oldLevelSprite);
		}
		// Shows the price of the level after pLevel, re-aligned to the right, or removes the text
		// when that price is 0.
		if (priceTxt != null) {
			int price = skill.getPrice(pLevel+1);
			if (price != 0) {
				priceTxt.setText(String.valueOf(price));
				priceTxt.setPosition(this.getWidth()-priceTxt.getWidth()-this.getWidth()/4,
						this.getHeight()-priceTxt.getHeight());
			} else {
				MainActivity.getInstance().addEntityToRemove(priceTxt); // Max Level
			}
		}
	}
}
