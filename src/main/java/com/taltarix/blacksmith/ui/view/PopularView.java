/*
 * A HUD panel near the top-right corner of the camera shows the player's gold, popularity level
 * and a gauge of progress within that level. The constructor reads the Player singleton once to
 * fill the texts and the gauge. After that, callers push changes through updateGold and
 * updatePopular; updatePopular also changes Player's popularity before refreshing the children.
 * The panel's size comes from the HUD background texture. Children are attached in the order
 * gauge, background, texts, so the gauge sits beneath the background and the texts sit on top.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.widget.Gauge;

import org.andengine.R;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.opengl.vbo.IVertexBufferObject;

public class PopularView extends RectangularShape
{
	/**
	 * popularTxt holds the level number and goldTxt the gold amount; their Text buffers are
	 * created for at most 2 and 8 characters respectively.
	 */
	public Text popularTxt, goldTxt;
	/**
	 * Reassigned on every level-up, so a reference taken earlier keeps pointing to the previous
	 * gauge.
	 */
	public Gauge popularGauge;

	public PopularView()
	{
		// Width and height match the HUD_BG_LEFT texture so the panel and its background sprite
		// line up. The panel's right edge is kept a margin of 1/80 of the camera width from the
		// screen's right side. For example, with a camera 800 wide and a panel 200 wide, x = 800 -
		// 200 - 10 = 590.
		super(0, 0,
				MainActivity.getInstance().getTexture(Textures.HUD_BG_LEFT.getTextureId()).getWidth(),
				MainActivity.getInstance().getTexture(Textures.HUD_BG_LEFT.getTextureId()).getHeight(),
				PositionColorTextureCoordinatesShaderProgram
				.getInstance());
		//Position:
		setPosition(MainActivity.getCameraWidth() - this.getWidth()
				- MainActivity.getCameraWidth()/80,
				MainActivity.getCameraHeight()/150);
		//Vue en Gold:
		goldTxt = new Text(0, getHeight()/2,
				MainActivity.getInstance().getFont(Fonts.GOLD.getTextureId()),
				String.valueOf(Player.getInstance().gold), 8,
				MainActivity.getInstance().getVertexBufferObjectManager());
		// Right-aligns the gold text at three quarters of the panel width and bottom-aligns it.
		// Because the x depends on the text's current width, updateGold repeats this formula after
		// each change. With a width of 200 and text 30 wide, x = 200 - 50 - 30 = 120.
		goldTxt.setPosition(this.getWidth() - this.getWidth()/4 - goldTxt.getWidth(),
				this.getHeight()-goldTxt.getHeight());
		// Vue en Popularité:
		popularTxt = new Text(this.getWidth()/8, -this.getHeight()/10, 
				MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()),
				String.valueOf(Player.getInstance().getPopularLevel()), 2,
				MainActivity.getInstance().getVertexBufferObjectManager());
		// The gauge spans the current level's popularity range and shows the popularity above that
		// level's threshold. For example, with a threshold of 100, a next level at 250 and
		// popularity 160, the maximum is 150 and the value is 60.
		popularGauge = createGauge();
		popularGauge.updateCurrentValue(Player.getInstance().popular - Player.getInstance().getPopularForThisLevel());
		// Attached before the background so it is drawn first, beneath it.
		this.attachChild(popularGauge);
		// BG:
		Sprite bgPopupal = new Sprite(0, 0,
				MainActivity.getInstance().getTexture(Textures.HUD_BG_LEFT.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager());
		// Attached after the gauge and before both texts, so the texts draw over the background.
		this.attachChild(bgPopupal);
		this.attachChild(popularTxt);
		this.attachChild(goldTxt);
	}

	/**
	 * Adds a label to the left of each value, outside the panel's bounds. Each call attaches two
	 * more Text children and keeps no reference to them.
	 */
	public void displayLabel()
	{
		Text popularLabelTxt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.Popular_label),
				MainActivity.getInstance().getVertexBufferObjectManager());
		this.attachChild(popularLabelTxt);
		// An x of minus the label's width puts its right edge on the panel's left edge.
		popularLabelTxt.setPosition(-popularLabelTxt.getWidth(), 0);
		Text goldLabelTxt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.gold_label),
				MainActivity.getInstance().getVertexBufferObjectManager());
		this.attachChild(goldLabelTxt);
		goldLabelTxt.setPosition(-goldLabelTxt.getWidth(), goldTxt.getY());
	}

	/**
	 * Shows the given value instead of reading Player, re-aligns the text, and plays the buy sound
	 * on every call, including calls through the no-argument overload.
	 */
	public void updateGold(int pNewGold)
	{
		goldTxt.setText(String.valueOf(pNewGold));
		goldTxt.setPosition(this.getWidth() - this.getWidth()/4 - goldTxt.getWidth(),
				this.getHeight()-goldTxt.getHeight());
		// Sound:
		SoundManager.getInstance().playSound(Sounds.BUY_OBJECT.getId());
	}

	/**
	 * Reads the current gold from Player.
	 */
	public void updateGold()
	{
		this.updateGold(Player.getInstance().gold);
	}

	/**
	 * Changes Player's popularity, then compares the level before and after. The gauge's maximum
	 * is fixed when the gauge is built, so a level change needs a new gauge. Returns true only
	 * when the level changed.
	 */
	public boolean updatePopular(int pPopularToAdd)
	{
		boolean newLevel = false;
		int oldPopular = Player.getInstance().getPopularLevel();
		Player.getInstance().updatePopular(pPopularToAdd);
		// Now update popular UI
		if (oldPopular != Player.getInstance().getPopularLevel()) // Level Up
		{
			// The old gauge is handed to MainActivity.addEntityToRemove rather than detached here.
			MainActivity.getInstance().addEntityToRemove(popularGauge);
			popularGauge = createGauge();
			this.attachChild(popularGauge);
			// The new gauge is attached last, so z-index -1 plus sortChildren moves it back under
			// the background and texts, as in the constructor's order.
			popularGauge.setZIndex(-1);
			sortChildren();
			popularTxt.setText(
					String.valueOf(Player.getInstance().getPopularLevel()));
			newLevel = true;
			// Niveau up:
			SoundManager.getInstance().playSound(Sounds.WIN.getId());
		}
		// Runs in both branches; after a level-up it sets the value on the freshly built gauge.
		popularGauge.updateCurrentValue(Player.getInstance().popular
				- Player.getInstance().getPopularForThisLevel());
		return newLevel;
	}

	/**
	 * Reads Player at call time, so after a level-up it must be called after Player.updatePopular.
	 * The gauge starts at 38/120 of the panel width and 1/6 of its height, and measures 11/18 of
	 * the width by half the height.
	 */
	private Gauge createGauge()
	{
		return new Gauge(38*getWidth()/120,
				getHeight()/6,
				Player.getInstance().getMaxPopularForNextLevel()
				- Player.getInstance().getPopularForThisLevel(),
				(int)(11*getWidth()/18),
				(int)getHeight()/2, 0, 0);
	}

	/**
	 * Left empty; the panel supplies no vertex buffer (see getVertexBufferObject).
	 */
	@Override
	protected void onUpdateVertices() {
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return null;
	}
}
