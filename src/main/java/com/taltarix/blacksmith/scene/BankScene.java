/*
 * Builds the bank screen once, from the constructor. It lays out a background, the shared
 * PopularView header and a title, then fills a Menu with five items: a rewarded-video button, an
 * offers button and three purchasable gold packs. A separate back button returns to the main menu.
 * After layout, all behaviour runs through click listeners. The video listener credits and saves
 * videoGold, then does its UI work on whichever BankScene is current when the ad ends. Each
 * gold-pack button hands its item's playId to the activity's billing service.
 */
package com.taltarix.blacksmith.scene;

import com.jirbo.adcolony.AdColonyVideoAd;
import com.jirbo.adcolony.AdColonyVideoListener;
import com.tapjoy.TapjoyConnect;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.blacksmith.ui.view.popup.PopupMarket;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Menu;
import com.taltarix.tuesdayengine.utils.Utils;

import org.andengine.R;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BankScene extends TuesdayScene {

	/**
	 * Zone id passed to every AdColonyVideoAd that the video button creates.
	 */
	private static final String AD_COLONY_VIDEO_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";

	/**
	 * Public so the ad callback can refresh the gold display of whatever BankScene is current at
	 * that moment, which need not be the instance that started the ad.
	 */
	public PopularView popularView;
	/**
	 * Gold granted for each completed video. The same value is used for the "+ N" label on the
	 * button and for the popup amount, so the amount shown and the amount granted match.
	 */
	private static int videoGold = 100;

	public BankScene() {
		initLayout();
	}

	private void initLayout() {
		final ITextureRegion textureRegion = getTexture(Textures.BG_BANK.getTextureId());

		final Sprite background = new Sprite(0, 0, textureRegion, MainActivity
				.getInstance().getVertexBufferObjectManager());
		setSpriteBackground(background);

		final ITextureRegion textureRegionBg = getTexture(Textures.BG_DOWN.getTextureId());

		final Sprite bg = new Sprite(0, 0, textureRegionBg, MainActivity
				.getInstance().getVertexBufferObjectManager());
		// Centres the background strip horizontally whatever its width; for example, width 800 on
		// a 720-wide camera gives x = -(80/2) = -40. Its top sits at a quarter of the camera
		// height, and the title and menu are placed relative to that line.
		bg.setPosition(-((bg.getWidth() - MainActivity.getCameraWidth()) / 2),
				MainActivity.getCameraHeight() / 4);
		attachChild(bg);

		popularView = new PopularView();
		attachChild(popularView);

		LabelText bank = new LabelText(0, 0, MainActivity.getInstance()
				.getResources().getString(R.string.bank_title));
		// Centres the title vertically on the quarter-height line where the lower background
		// begins.
		bank.setPosition(0, MainActivity.getCameraHeight() / 4
				- bank.getHeight() / 2);
		attachChild(bank);

		Menu menuBt = new Menu(2, MainActivity.getCameraHeight() / 100);
		// Keeps the menu's own x and moves it one twentieth of the camera height below the top of
		// the lower background.
		menuBt.setPosition(menuBt.getX(), bg.getY()
				+ MainActivity.getCameraHeight() / 20);

		TButtonSprite VideoBt = new TButtonSprite(0, 0,
				getTexture(Textures.SKILL_BUTTON.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
						// A new ad object and listener are created on every click, so the started
						// flag below belongs to that single showing.
						new AdColonyVideoAd(AD_COLONY_VIDEO_ZONE_ID).show(new AdColonyVideoListener() {
							// Set only by the started callback. A finish that arrives without a
							// start grants no gold.
							private boolean isVideoStarted = false;

							@Override
							public void onAdColonyVideoStarted() {
								isVideoStarted = true;
							}

							@Override
							public void onAdColonyVideoFinished() {
								if (isVideoStarted) {
									// Gold is added and saved whether or not the player is still
									// on the bank screen; only the achievement check and UI
									// updates below depend on the current scene.
									Player.getInstance().gold += videoGold;
									LocalUserData.getInstance().saveGold(
											Player.getInstance().gold);
									// The callback can arrive after the user has changed scene, so
									// the engine's current scene is read again instead of using
									// this instance.
									Scene scene = MainActivity.getInstance()
											.getEngine().getScene();
									if (scene instanceof BankScene) {
										((BS_MainActivity) MainActivity.getInstance())
										.checkAchievement(
												AchievementType.PICSOU,
												Player.getInstance().gold, false);
										((BankScene) scene).popularView
												.updateGold();
										((BankScene) scene)
												.createPopup(new PopupMarket(
														MainActivity.getInstance()
																.getResources()
																.getString(
																		R.string.market_gold_added),
														videoGold));
									}
								}
							}
						});
					}
				});

		// Wraps the caption to half the button width. It is placed starting at the button's
		// horizontal midpoint, so the text fills the right half while the video icon sits at the
		// left.
		String description = Utils.getNormalizedText(MainActivity
				.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources()
						.getString(R.string.watch_video), VideoBt.getWidth() / 2);
		Text descVideo = new Text(0, 0, MainActivity.getInstance()
				.getFont(Fonts.TEXT.getTextureId()), description, MainActivity
				.getInstance().getVertexBufferObjectManager());
		VideoBt.attachChild(descVideo);
		descVideo.setPosition(VideoBt.getWidth() / 2,
				VideoBt.getHeight() / 10);

		final ITextureRegion textureRegionVideo = getTexture(Textures.ICON_VIDEO.getTextureId());
		Sprite spriteVideo = new Sprite(0, 0, textureRegionVideo,
				MainActivity.getInstance().getVertexBufferObjectManager());
		VideoBt.attachChild(spriteVideo);
		spriteVideo.setPosition(VideoBt.getWidth() / 10,
				VideoBt.getHeight() / 8);
		GoldText gold = new GoldText(0, 0, "+ " + videoGold);
		spriteVideo.attachChild(gold);
		// Offsets the label so it overlaps the icon's left side; for example, an icon 64 wide and
		// a label 40 wide give x = 32 - 30 = 2. The label is also centred vertically on the icon.
		gold.setPosition((spriteVideo.getWidth() / 2) - (3*gold.getWidth() / 4),
				(spriteVideo.getHeight() / 2) - gold.getHeight() / 2);

		addButton(VideoBt);
		menuBt.addItemToMenu(VideoBt);

		TButtonSprite tapJoyBt = new TButtonSprite(0, 0,
				getTexture(Textures.SKILL_BUTTON.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
						// Only opens the offers screen; no gold is credited in this listener.
						TapjoyConnect.getTapjoyConnectInstance().showOffers();
					}
				});

		// Wraps the caption to nine tenths of the button width; the next lines centre it
		// horizontally near the top.
		String descriptionTap = Utils.getNormalizedText(MainActivity
				.getInstance().getFont(Fonts.TEXT.getTextureId()),
				MainActivity.getInstance().getResources().getString(R.string.offers), 9*tapJoyBt.getWidth() / 10);
		Text descTap = new Text(0, 0, MainActivity.getInstance()
				.getFont(Fonts.TEXT.getTextureId()), descriptionTap, MainActivity
				.getInstance().getVertexBufferObjectManager());
		tapJoyBt.attachChild(descTap);
		descTap.setPosition(tapJoyBt.getWidth() / 2
				- descTap.getWidth() / 2, tapJoyBt.getHeight() / 8);
		
		final ITextureRegion textureRegionTapjoy = getTexture(Textures.ICON_TAPJOY.getTextureId());
		Sprite spriteTapjoy = new Sprite(0, 0, textureRegionTapjoy,
				MainActivity.getInstance().getVertexBufferObjectManager());
		tapJoyBt.attachChild(spriteTapjoy);
		// Centres the icon horizontally with its top at half the button height, below the caption,
		// which sits at one eighth of the height.
		spriteTapjoy.setPosition(tapJoyBt.getWidth() / 2
				- spriteTapjoy.getWidth() / 2, tapJoyBt.getHeight() / 2);
		
		addButton(tapJoyBt);
		menuBt.addItemToMenu(tapJoyBt);
		
		// The three gold packs are added after the two free-gold buttons; each one registers its
		// own touch area inside getBuyableItem.
		menuBt.addItemToMenu(getBuyableItem(ShopItems.GOLD_1));
		menuBt.addItemToMenu(getBuyableItem(ShopItems.GOLD_2));
		menuBt.addItemToMenu(getBuyableItem(ShopItems.GOLD_3));
		
		menuBt.display();
		attachChild(menuBt);
		
		TButtonSprite backBt = new TButtonSprite(0, 0,
				getTexture(Textures.BUTTON_BACK.getTextureId()),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						// Switches to the main menu first, then plays the click sound.
						MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
						SoundManager.getInstance().playSound(
								Sounds.BUTTON.getId());
					}
				});

		// Bottom-left corner, inset by 1/40 of the camera width and 1/60 of the camera height from
		// the bottom edge.
		backBt.setPosition(MainActivity.getCameraWidth() / 40,
				MainActivity.getCameraHeight() - backBt.getHeight()
						- MainActivity.getCameraHeight() / 60);

		// The back button is not a menu item, so it is registered as a touch area directly.
		registerTouchArea(backBt);
		attachChild(backBt);
	}

	/**
	 * Builds one shop button: the item icon is centred on a skill-button background with a caption
	 * under it. A click asks the activity's billing service to buy the item's playId, with null as
	 * the second argument. The button is registered for touches here and returned for the caller
	 * to place.
	 */
	private Sprite getBuyableItem(final ShopItems pShopItem) {

		Sprite buttonSprite = new ButtonSprite(0, 0,
				MainActivity.getInstance().getTuesdayTextureManager()
						.getTexture(Textures.SKILL_BUTTON.getTextureId()),
				MainActivity.getInstance().getVertexBufferObjectManager(),
				new OnClickListener() {

					@Override
					public void onClick(final ButtonSprite pButtonSprite,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						((BS_MainActivity) MainActivity.getInstance())
								.getBillingService().requestPurchase(
										pShopItem.playId, null);
					}
				});

		Sprite sprite = new Sprite(0, 0, MainActivity.getInstance().getTexture(
				pShopItem.textureId), MainActivity.getInstance()
				.getVertexBufferObjectManager());
		buttonSprite.attachChild(sprite);
		sprite.setPosition(buttonSprite.getWidth() / 2 - sprite.getWidth() / 2,
				buttonSprite.getHeight() / 2 - sprite.getHeight() / 2);

		Text txt = null;
		// Ids from GOLD_1 to GOLD_3 inclusive count as gold packs; they show "+goldToAdd" on the
		// icon and the displayed real price as the caption. Any other item shows its price in a
		// GoldText, with the icon scaled to 0.9 and the text to 0.8.
		if (pShopItem.id >= ShopItems.GOLD_1.id
				&& pShopItem.id <= ShopItems.GOLD_3.id) {
			Text goldTxt = new Text(0, 0, MainActivity.getInstance()
					.getFont(Fonts.GOLD.getTextureId()), "+"
					+ String.valueOf(pShopItem.goldToAdd), MainActivity
					.getInstance().getVertexBufferObjectManager());
			sprite.attachChild(goldTxt);
			// Centres the amount horizontally, with its top edge at the icon's vertical midpoint.
			goldTxt.setPosition(sprite.getWidth() / 2 - goldTxt.getWidth() / 2,
					sprite.getHeight() / 2);
			txt = new Text(0, 0, MainActivity.getInstance()
					.getTuesdayTextureManager().getFont(
							Fonts.TEXT.getTextureId()), String
					.valueOf(pShopItem.realPriceDisplayed), MainActivity
					.getInstance().getVertexBufferObjectManager());
		} else {
			txt = new GoldText(0, 0, String.valueOf(pShopItem.price));
			sprite.setScale(0.9f);
			txt.setScale(0.8f);
		}

		sprite.attachChild(txt);
		// Centres the caption under the icon. A y of sprite.getHeight() in the icon's local
		// coordinates puts its top at the icon's bottom edge.
		txt.setPosition(sprite.getWidth() / 2 - txt.getWidth() / 2,
				sprite.getHeight());

		registerTouchArea(buttonSprite);

		return buttonSprite;
	}

}
