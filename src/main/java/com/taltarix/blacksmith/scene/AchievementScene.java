/*
 * Builds the achievements screen: a tiled background, a title showing achieved over total, and a
 * scrollable paged menu with one button per achievement type. The constructor reloads the
 * achievement data before layout, because each item's icon and popup depend on the loaded
 * Achievement. Touches go to the scroll handling only while no popup is open, and each one
 * refreshes the page counter. A back button returns to the main menu.
 */
package com.taltarix.blacksmith.scene;

import com.taltarix.blacksmith.model.Achievement;
import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.popup.PopupAchievement;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.ScrollableMenuScene;
import com.taltarix.tuesdayengine.ui.view.Menu;

import java.util.Map;

import org.andengine.R;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.RepeatingSpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;

public class AchievementScene extends ScrollableMenuScene
{
	// -------------------------------
	// ATTRIBUTES
	// -------------------------------

	private Map<AchievementType, Achievement> mAchievements;
	/**
	 * Page counter text, rewritten after touches whenever the menu has more than one page.
	 */
	private Text pageTxt;

	// -------------------------------
	// CONSTRUCTORS
	// -------------------------------

	public AchievementScene()
	{
		super();

		// Reload before reading the map so icons reflect the current achieved state; initLayout
		// must come after mAchievements is set, since createAchievementItem reads it.
		AchievementManager.reload();
		mAchievements = AchievementManager.getInstance().getAchievements();
		initLayout();
	}

	private void initLayout()
	{
		final RepeatingSpriteBackground back =
						new RepeatingSpriteBackground(MainActivity.getCameraWidth(),
										MainActivity.getCameraHeight(),
										MainActivity.getInstance().getTextureManager(),
										AssetBitmapTextureAtlasSource.create(
														MainActivity.getInstance().getAssets(),
														"spr/bg_pattern.png"),
										MainActivity.getInstance().getVertexBufferObjectManager());
		setBackground(back);

		// The total counts every AchievementType value, so it matches the number of items the menu
		// gets.
		final LabelText title = new LabelText(0, 0,
						MainActivity.getInstance().getResources()
										.getString(R.string.achievements_btn)
										+ " ("
										+ AchievementManager.getInstance().getNbAchievementsAchieved()
										+ "/"
										+ AchievementType.values().length
										+ ")");

		// Horizontally centred, one sixth of the way down the screen.
		title.setPosition(MainActivity.getCameraWidth() / 2
						- (title.getWidth() / 2),
						MainActivity.getCameraHeight() / 6);
		attachChild(title);

		// The inherited menu field is assigned here and later read back through getMenu() for the
		// page counter and in item click handlers.
		menu = new Menu(3, MainActivity.getCameraHeight() / 15, 9);

		for (final AchievementType lAchievType : AchievementType.values())
		{
			menu.addItemToMenu(createAchievementItem(lAchievType));
		}

		menu.setPosition(0, MainActivity.getCameraHeight() / 4);
		menu.display();
		attachChild(menu);

		final TButtonSprite backBt =
						new TButtonSprite(0, 0,
										getTexture(Textures.BUTTON_BACK.getTextureId()),
										new ButtonSprite.OnClickListener() {

											@Override
											public void onClick(final ButtonSprite pButtonSprite,
															final float pTouchAreaLocalX,
															final float pTouchAreaLocalY)
											{
												MainActivity
												.getInstance()
												.changeScene(BS_SceneManager.MAIN_MENU_SCENE);
												SoundManager.getInstance().playSound(
																Sounds.BUTTON.getId());
											}
										});
		// Bottom-left corner, inset by 1/40 of the camera width and 1/60 of the camera height.
		backBt.setPosition(
						MainActivity.getCameraWidth() / 40,
						MainActivity.getCameraHeight() - backBt.getHeight()
										- (MainActivity.getCameraHeight() / 60));
		registerTouchArea(backBt);
		attachChild(backBt);

		// Built after menu.display() so the page count reflects every added item.
		pageTxt = new Text(0, 0,
						getFont(Fonts.TITLE.getTextureId()),
						getMenu().getCurrentPage() + "/" + getMenu().getNbPages(),
						MainActivity.getInstance()
										.getVertexBufferObjectManager());

		// Centred horizontally, with its vertical centre one text height above the bottom edge.
		pageTxt.setPosition(MainActivity.getCameraWidth() / 2
						- (pageTxt.getWidth() / 2), MainActivity.getCameraHeight()
						- (3 * pageTxt.getHeight()) / 2);
		attachChild(pageTxt);

	}

	private TButtonSprite createAchievementItem(
					final AchievementType pAchievType)
	{
		final Achievement achievement = mAchievements.get(pAchievType);
		ITextureRegion region;
		// Unearned achievements share the empty icon; earned ones use their type's own texture.
		if (achievement.isAchieved())
		{
			region = MainActivity.getInstance().getTexture(
							pAchievType.getTextureId());
		}
		else
		{
			region = MainActivity.getInstance().getTexture(
							Textures.ACHIEVEMENT_EMPTY.getTextureId());
		}

		final TButtonSprite button = new TButtonSprite(0, 0,
						region,
						new ButtonSprite.OnClickListener() {

							@Override
							public void onClick(final ButtonSprite pButtonSprite,
											final float pTouchAreaLocalX,
											final float pTouchAreaLocalY)
							{
								// Ignoring the tap while the menu is moving keeps a scroll gesture
								// from opening a popup.
								if (!menu.isMoving()
												&& isItemSelectionEnable())
								{
									createPopup(new PopupAchievement(
													achievement));
									SoundManager.getInstance().playSound(
													Sounds.BUTTON.getId());
									SoundManager.getInstance().playSound(
													Sounds.POPUP.getId());
								}
							}
						});
		// Each item is registered as a touch area when it is created, so buttons are clickable as
		// soon as the menu shows them.
		registerTouchArea(button);
		return button;
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
					final TouchEvent pSceneTouchEvent)
	{
		// While a popup is displayed the scene passes nothing to the menu, so it cannot scroll
		// behind the popup.
		if (popup == null || !popup.isDisplayed)
		{
			super.onSceneTouchEvent(pScene, pSceneTouchEvent);

			if (getMenu().getNbPages() > 1)
			{
				pageTxt.setText(getMenu().getCurrentPage() + "/"
								+ getMenu().getNbPages());
			}
		}
		// Always reports the event as handled, even when a popup blocked it.
		return true;
	}
}
