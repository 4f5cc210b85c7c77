/*
 * Runs the forge play screen: it builds the board, the queue of waiting NPCs, the slot bar and the
 * menu buttons, then turns touches into tile drops, fusions and sales. A drop from the slot bar
 * lands on an empty board cell and starts fusion: three adjacent minerals or dusts merge one level
 * up, a molt next to enough minerals becomes a part, and parts in a valid pattern become weapons,
 * each step re-running fusion on its result after a short animation. Dragging a weapon onto a
 * waiting NPC sells it and clears that NPC's mission; missions also fail when their move counter,
 * lowered by every drop, reaches zero. When the queue empties, the day ends and a new day or night
 * of missions is generated and the game is saved. The touch handlers share selectedTile,
 * selectedBoardTile, onTileClick and mLastDropTile. The board cell handler runs before the scene
 * listener for the same event and relies on that order.
 */
package com.taltarix.blacksmith.scene;

import android.opengl.GLES20;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.Board;
import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ScoreManager;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.mission.Mission;
import com.taltarix.blacksmith.model.mission.MissionGenerator;
import com.taltarix.blacksmith.model.mission.Npc;
import com.taltarix.blacksmith.model.mission.Objective;
import com.taltarix.blacksmith.model.tile.ActionTile;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.model.tile.Dust;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Part;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.model.tile.Weapon;
import com.taltarix.blacksmith.model.weapons.Pattern;
import com.taltarix.blacksmith.model.weapons.Weapons;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.view.ButtonNpc;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.blacksmith.ui.view.ComboMessages;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.blacksmith.ui.view.popup.PopupActionButton;
import com.taltarix.blacksmith.ui.view.popup.PopupEndOfTheDay;
import com.taltarix.blacksmith.ui.view.popup.PopupNewLevel;
import com.taltarix.blacksmith.ui.view.popup.PopupNpc;
import com.taltarix.blacksmith.ui.view.popup.PopupOneButton;
import com.taltarix.blacksmith.ui.view.popup.PopupShop;
import com.taltarix.blacksmith.ui.view.popup.PopupWeapon;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.ListView;
import com.taltarix.tuesdayengine.ui.widget.AchievementMessage;
import com.taltarix.tuesdayengine.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

import org.andengine.R;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class GameScene extends TuesdayScene implements IOnSceneTouchListener {

	public static final int NUMBER_OF_MAT_LEVEL = 5;
	/**
	 * Minimum number of top-level adjacent minerals that fusionMolt needs before it turns a molt
	 * into a part.
	 */
	public static final int NUMBER_OF_TILES_FOR_CULIN = 2;
	/**
	 * Minimum size of the adjacent set that fusionMineralAndDust needs before it merges minerals
	 * or dusts one level up; larger sets add their surplus to the score.
	 */
	public static final int NUMBER_OF_TILES_FOR_FUSION = 3;
	/**
	 * Pixel gap between board cells, used both in the layout formulas and in the reverse
	 * position-to-cell conversions.
	 */
	private static final int SPACE_BETWEEN_TILE = 6;
	/**
	 * Passed to createSlotBar as the slot count; the ButtonSlot shown here is built without it.
	 */
	private static final int SLOT_NUMBER = 2;
	/**
	 * Width of the board cell texture, measured in the constructor; the static position helpers
	 * below read it, so they return correct values only after a GameScene has been constructed.
	 */
	private static int boardTileSize;
	/**
	 * Top pixel offset of the board grid, computed in initLayout from the board sprite position;
	 * it is static, so the most recently built scene's value is the one every helper uses.
	 */
	private static int BOARD_MARGE_UP = 0;
	/**
	 * Left pixel offset that centres the grid horizontally; the initial value is replaced in the
	 * constructor before any cell is positioned.
	 */
	private static int BOARD_MARGE_LEFT = 30;

	// ===========================================================
	// Fields
	// ===========================================================
	public Tile selectedTile;
	/**
	 * Set true on ACTION_DOWN over a selected tile and cleared by a 0.15 s timer, so an ACTION_UP
	 * inside that window counts as a tap (info popup or undo) rather than a drag; while true,
	 * ACTION_MOVE does not move the tile.
	 */
	protected boolean onTileClick;
	/**
	 * Popularity and gold gauge; gold text animations fly towards its position and popularity
	 * particles accelerate towards it.
	 */
	public PopularView popularView;
	private Text scoreTxt;
	private Text dayTxt;

	private TButtonSprite tutoButton;
	private TButtonSprite shopButton;
	private TButtonSprite academyBt;
	private Sprite boardSprite;
	/**
	 * Black full-width overlay whose alpha is 0.5 at night and 0 by day; createNewDay fades it
	 * between the two.
	 */
	private Rectangle rectangleForNight;

	/**
	 * Once true, canInteract returns false, board cell touches are ignored and saveData stops
	 * writing, so a finished game is not saved over.
	 */
	public boolean gameIsOver;

	private Board mCurrentBoard;

	/**
	 * Length of the current mineral/dust merge chain; fusion increments it on each successful
	 * merge and resets it to 0 when a chain ends, and updateScore passes it to ScoreManager.
	 */
	private int nbConsecutiveFusion = 0;

	/**
	 * Board cell the selected tile came from or is hovering over; displayFusionTile(Tile) places
	 * new tiles on it when it is not null, otherwise on the tile's own cell.
	 */
	private BoardTile selectedBoardTile;

	private Player player;

	/**
	 * Queue of NPC buttons, indexed by queue position; the first
	 * MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME entries are the visible ones that can be
	 * served, and cleared entries become null until decalNpc shifts the rest forward.
	 */
	private ButtonNpc[] listOfWaitingNpc;

	/**
	 * Tile most recently dropped from the slot bar; a quick tap on it returns it to the slot and
	 * undoes its move, and every new drop or molt breakage replaces it after resetting the
	 * previous tile's alpha and scale.
	 */
	private Tile mLastDropTile;

	/**
	 * Slot bar holding the tile or shop item that the next board drop places.
	 */
	private ButtonSlot buttonSlot;
	/**
	 * Source of the day's missions, the day counters and the night flag; many methods read
	 * missions from it by the NPC button's missionId.
	 */
	private MissionGenerator missionGenerator;
	private TutoManager tutoManager;

	// ===========================================================
	// Constructors
	// ===========================================================

	public GameScene() {
		// Board cells forward their own touches, but drags and releases anywhere on screen arrive
		// through this scene listener.
		setOnSceneTouchListener(this);

		// Construct MineBoard matrix

		mCurrentBoard = new Board();
		// The tile size must be known before the margin below and before initLayout positions the
		// cells.
		boardTileSize = (int) this.getTexture(Textures.TILE_BOARD.getTextureId()).getWidth();
		// Centres the grid: total width is (tile + gap) × columns minus one trailing gap. For
		// example, with a 720-pixel camera, 100-pixel cells and 6 columns: 6 × 106 − 6 = 630, half
		// is 315, so the margin is 360 − 315 = 45.
		BOARD_MARGE_LEFT = (MainActivity.getCameraWidth() / 2) - (((boardTileSize + SPACE_BETWEEN_TILE) * Board.BOARD_COLUMN_NB) - SPACE_BETWEEN_TILE) / 2;
		gameIsOver = false;
		player = Player.getInstance();
		tutoManager = TutoManager.getInstance();
		boolean fromTuto = TutoManager.getInstance().isInTutorialMode();
		// The generator must exist before initLayout, which reads its night flag and day id.
		missionGenerator = new MissionGenerator(LocalUserData.getInstance().shouldResumeGame, tutoManager.isInTutorialMode());
		// A tutorial resumed just past the first-selling step needs its tutorial mission
		// recreated, since that step's mission is otherwise only created from fusionWeapon.
		if (fromTuto && tutoManager.tutoState == TutoManager.TUTO_FIRST_SELLING + 1) {
			missionGenerator.createTutoMission();
		}
		// initLayout builds the board sprite whose y position createNewMissions uses to place the
		// NPCs, so the order of these two calls matters.
		initLayout();
		createNewMissions(missionGenerator.listOfMissions);

		// in tutorial mode we don't check end of day
		if (!tutoManager.isInTutorialMode()) {
			// A resumed game may load with no missions left; checking here starts the end-of-day
			// flow without the bonus score display.
			checkEndOfDay(false);
		}

	}

	/**
	 * Builds every visual element and the board cells. A new game creates an initial board and
	 * resets the player; a resumed game or any tutorial session rebuilds each cell from the saved
	 * tile codes and saved burn levels instead.
	 */
	private void initLayout() {
		// BG top
		this.setSpriteBackground(new Sprite(0.0f, 0.0f, this.getTexture(Textures.BG_TOP.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));

		// The overlay is sized from the top background texture, so it darkens only that area and
		// not the board below it.
		rectangleForNight = new Rectangle(0.0f, 0.0f, this.getTexture(Textures.BG_TOP.getTextureId()).getWidth(), this.getTexture(Textures.BG_TOP.getTextureId()).getHeight(), MainActivity.getInstance().getVertexBufferObjectManager());
		rectangleForNight.setColor(Color.BLACK);
		if (missionGenerator.isNight) {
			rectangleForNight.setAlpha(0.5f);
		} else {
			rectangleForNight.setAlpha(0.0f);
		}
		this.attachChild(rectangleForNight);

		// BG board
		if (Player.getInstance().getSkillLevel(Skills.ANVIL) == 0) {
			// The anvil skill level picks the board background: level 0, level 1, and every higher
			// level share the third texture.
			boardSprite = new Sprite(0.0f, 0.0f, this.getTexture(Textures.BG_DOWN.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		} else if (Player.getInstance().getSkillLevel(Skills.ANVIL) == 1) {
			boardSprite = new Sprite(0.0f, 0.0f, this.getTexture(Textures.BG_LVL1.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		} else {
			boardSprite = new Sprite(0.0f, 0.0f, this.getTexture(Textures.BG_LVL2.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		}
		// Centres a background that may be wider than the camera and puts its top at 7/32 of the
		// screen height, for example 280 px on a 1280-pixel-high camera.
		boardSprite.setPosition(-(boardSprite.getWidth() - MainActivity.getCameraWidth()) / 2, MainActivity.getCameraHeight() * 7 / 32);
		this.attachChild(boardSprite);

		// Board top = background top plus one and a half cell widths (integer maths: tileSize × 6
		// / 4). With a 100-pixel cell and the background at 280, this gives 430.
		BOARD_MARGE_UP = (int) (boardSprite.getY() + boardTileSize * SPACE_BETWEEN_TILE / 4);

		// Plateau
		ITextureRegion tileBoardTexture = this.getTexture(Textures.TILE_BOARD.getTextureId());
		Tile tileToLoad;
		int slotLevel = 0;
		boolean loadAll = LocalUserData.getInstance().shouldResumeGame;
		int[] savedListOfTile = null;

		// Tutorial sessions always take the load branch, even without a saved game, so their
		// boards come from the saved board data.
		if (!loadAll && !tutoManager.isInTutorialMode()) {
			mCurrentBoard.createInitBoard();
			player.newGame();
		} else {
			// Forces loadAll so the loop below reads savedListOfTile, which is only filled on this
			// branch.
			loadAll = true;
			savedListOfTile = LocalUserData.getInstance().savedBoard;
		}
		for (int i = 0; i < Board.BOARD_LINE_NB; i++) {
			for (int j = 0; j < Board.BOARD_COLUMN_NB; j++) {
				if (loadAll) {
					// Both saved arrays are flat; LocalUserData.getSavedBoardIndex maps the (line,
					// column) pair to the shared index into them.
					tileToLoad = Board.getTileFromSavedBoard(savedListOfTile[LocalUserData.getSavedBoardIndex(i, j)]);
					slotLevel = LocalUserData.getInstance(MainActivity.getInstance()).savedBurnsSlots[LocalUserData.getSavedBoardIndex(i, j)];
				} else {
					tileToLoad = null;
				}

				// Each cell is an anonymous subclass so that its touches go to onBoardTileTouched
				// with the cell itself; slotLevel stays 0 for every cell of a new game.
				mCurrentBoard.mBoard[i][j] = new BoardTile(i, j, tileBoardTexture, slotLevel) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						return onBoardTileTouched(pSceneTouchEvent, this);
					}
				};

				BoardTile tile = mCurrentBoard.mBoard[i][j];
				tile.setPosition(getXPosFromBoardColumn(tile.getBoardColumn()), getYPosFromBoardLine(tile.getBoardLine()));
				this.attachChild(tile);
				// Registering the cell as a touch area is what makes onAreaTouched fire; cells
				// that are only attached get no touches.
				this.registerTouchArea(tile);

				// Current tile
				if (tileToLoad != null) {
					// The loaded tile is attached to the scene and bound to the cell; addTile is
					// assumed to position it on that cell.
					this.attachChild(tileToLoad);
					tile.addTile(tileToLoad);
				}

			}
		}

		// Score
		scoreTxt = new Text(0, 0, this.getFont(Fonts.TITLE.getTextureId()), String.valueOf(player.currentScore), 8, MainActivity.getInstance().getVertexBufferObjectManager());
		// The score Text is created with room for 8 characters, so longer scores cannot be shown
		// in it.
		scoreTxt.setPosition(MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() / 50);
		this.attachChild(scoreTxt);

		// Day
		Sprite bgDay = new Sprite(0, 0, this.getTexture(Textures.DAY_BG.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
		Utils.centerXShape(bgDay);
		this.attachChild(bgDay);
		// Created with room for 3 characters; createNewDay caps the shown day at 999 to stay
		// within that limit.
		dayTxt = new Text(0, 0, this.getFont(Fonts.TITLE.getTextureId()), String.valueOf(missionGenerator.day.id), 3, MainActivity.getInstance().getVertexBufferObjectManager());
		Utils.centerShape(bgDay, dayTxt);
		// Lifts the day number above the badge's centre by a sixth of the badge height.
		dayTxt.setPosition(dayTxt.getX(), dayTxt.getY() - bgDay.getHeight() / 6);
		this.attachChild(dayTxt);

		// Popularity gauge
		popularView = new PopularView();
		this.attachChild(popularView);

		createSlotBar(SLOT_NUMBER, tileBoardTexture);

		// Back button
		TButtonSprite backBt = new TButtonSprite(0, 0, this.getTexture(Textures.BUTTON_BACK.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Every button here checks canInteract first, so it does nothing while a popup is
				// open or after game over.
				if (canInteract()) {
					MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
				}
			}
		});
		backBt.setPosition(MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() - backBt.getHeight() - MainActivity.getCameraHeight() / 60);
		this.registerTouchArea(backBt);
		this.attachChild(backBt);

		// News Game Button
		ButtonSprite newGameBt = new TButtonSprite(0, 0, this.getTexture(Textures.BUTTON_CLOSE_FORGE.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Opens a confirmation popup; nothing is reset unless its action button is
				// pressed.
				if (canInteract()) {
					String title = MainActivity.getInstance().getResources().getString(R.string.retry_game_title);
					ListView listView = new ListView(10);
					listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), title, MainActivity.getInstance().getVertexBufferObjectManager()));
					listView.addItem(new Sprite(0, 0, GameScene.this.getTexture(Textures.BUTTON_CLOSE_FORGE.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));
					listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.retry_description), MainActivity.getInstance().getVertexBufferObjectManager()));
					String description = Utils.getNormalizedText(MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.game_over_desc_sup), (MainActivity.getCameraWidth() * 5) / 6);
					listView.addItem(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), description, MainActivity.getInstance().getVertexBufferObjectManager()));

					listView.display();

					createPopup(new PopupActionButton(listView) {

						@Override
						public void onClickActionButton() {
							// Setting gameIsOver first blocks input and makes saveData skip, so
							// leaving this scene does not save the abandoned board.
							gameIsOver = true;
							closePopup();
							if (tutoManager.isInTutorialMode()) {
								TutoManager.getInstance().tutoState = TutoManager.TUTO_2_MINERALS_NIV1;
							}
							// Clears the resume flag so the GAME_SCENE loaded below takes the
							// new-game branch of initLayout; in a tutorial, initLayout still loads
							// the saved board, which saveGame is given as null here.
							LocalUserData.getInstance().shouldResumeGame = false;
							Player.getInstance().newGame();
							// Saves with null board and mission generator, keeping the reset
							// player, the slot bar and the tutorial state.
							LocalUserData.getInstance(MainActivity.getInstance()).saveGame(player, null, buttonSlot, null, tutoManager);
							MainActivity.getInstance().changeScene(BS_SceneManager.GAME_SCENE);
						}
					});
				}
			}
		});
		newGameBt.setPosition(MainActivity.getCameraWidth() * 3 / 8 - newGameBt.getWidth() / 2, MainActivity.getCameraHeight() - backBt.getHeight() - MainActivity.getCameraHeight() / 60);
		this.registerTouchArea(newGameBt);
		this.attachChild(newGameBt);

		// Academy button
		academyBt = new TButtonSprite(0, 0, this.getTexture(Textures.BUTTON_ACADEMY.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (canInteract()) {
					MainActivity.getInstance().changeScene(BS_SceneManager.SKILLS_SCENE);
				}
			}
		});
		academyBt.setPosition(MainActivity.getCameraWidth() * 5 / 8 - academyBt.getWidth() / 2, MainActivity.getCameraHeight() - academyBt.getHeight() - MainActivity.getCameraHeight() / 60);
		this.registerTouchArea(academyBt);
		this.attachChild(academyBt);
		// The academy button stays hidden while the player cannot afford any skill and the skill
		// hint has not been shown yet; updateGold shows it again when gold reaches the cheapest
		// price.
		if (player.gold < Skills.cheaperSkillPrice()) {
			if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_SKILL)) {
				academyBt.setVisible(false);
			}
		}

		// TUTO
		if (tutoManager.isInTutorialMode()) {
			// Tutorial steps from the first molt up to the end re-show the last tutorial popup on
			// entry; the two-minerals step shows its own popup.
			if (tutoManager.tutoState >= TutoManager.TUTO_FIRST_MOLT && tutoManager.tutoState <= TutoManager.TUTO_END) {
				createPopup(TutoManager.getInstance().showLastPopup());
			} else if (tutoManager.tutoState == TutoManager.TUTO_2_MINERALS_NIV1) {
				createPopup(TutoManager.getInstance().getTutoPopup(TutoManager.TUTO_2_MINERALS_NIV1));
			}
			// The info button has no canInteract check, so it can re-open the last tutorial popup
			// even while another popup is displayed.
			tutoButton = new TButtonSprite(0, 0, this.getTexture(Textures.BUTTON_INFO.getTextureId()), new OnClickListener() {
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					createPopup(TutoManager.getInstance().showLastPopup());
				}
			});
			tutoButton.setPosition(MainActivity.getCameraWidth() / 10, MainActivity.getCameraHeight() / 6);
			this.attachChild(tutoButton);
			this.registerTouchArea(tutoButton);
		}

	}

	/**
	 * Creates the shop button and the slot bar; the shop popup is told how many action items may
	 * still be bought today.
	 */
	private void createSlotBar(final int slotNb, final ITextureRegion tileBoardTexture) {
		shopButton = new TButtonSprite(0, 0, this.getTexture(Textures.BUTTON_SHOP.getTextureId()), new OnClickListener() {
			@Override
			public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The shop opens only when no tile is being dragged and the slot bar is not
				// already holding a shop item.
				if (selectedTile == null && !buttonSlot.isInShopMode()) {
					PopupShop popupShop = new PopupShop(GameScene.this.missionGenerator.day.nbActionThisDay) {

						@Override
						public void onItemTouch(final ShopItems pShopItem) {
							super.onItemTouch(pShopItem);

							// Mineral, molt and paid items are always passed on; the hole and ice
							// actions are passed on only while today's action allowance is above
							// zero, since && binds tighter than ||.
							if (pShopItem != ShopItems.ACTION_HOLE && pShopItem != ShopItems.ACTION_ICE || GameScene.this.missionGenerator.day.nbActionThisDay > 0) {
								buyItem(pShopItem);
								closePopup();
							}

						}
					};
					createPopup(popupShop);

					SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
					SoundManager.getInstance().playSound(Sounds.POPUP.getId());
				}
			}
		});
		shopButton.setPosition(MainActivity.getCameraWidth() - shopButton.getWidth() - MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() - shopButton.getHeight() - MainActivity.getCameraHeight() / 180);
		this.attachChild(shopButton);
		this.registerTouchArea(shopButton);
		// Hides the shop button until the player can afford its cheapest item or the shopping hint
		// has already been shown; updateGold makes it visible again.
		if (player.gold < ShopItems.cheaperItemPrice()) {
			if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_SHOPPING)) {
				shopButton.setVisible(false);
			}
		}

		buttonSlot = new ButtonSlot(0, 0);
		buttonSlot.setPosition(MainActivity.getCameraWidth() / 2 - buttonSlot.getWidth() / 2, MainActivity.getCameraHeight() * 11 / 48);
		this.registerTouchArea(buttonSlot);
		this.attachChild(buttonSlot);
		// Passes the resume flag so the slot bar can restore its saved contents instead of
		// starting empty.
		buttonSlot.displayInit(LocalUserData.getInstance().shouldResumeGame);

	}

	/**
	 * Puts a bought item into the slot bar and charges its price in gold. Item ids are grouped in
	 * ranges: up to MINERAL_3 are minerals, up to MOLT_3 are molts, up to ACTION_ICE are actions,
	 * and anything above is bought through the activity's billing service.
	 */
	protected void buyItem(final ShopItems pShopItem) {

		// The affordability check also applies to the paid items, which are charged through the
		// billing request instead of gold.
		if (this.player.gold - pShopItem.price >= 0) {
			// Mineral levels start at 1, so item id n gives a mineral of level n + 1.
			if (pShopItem.id <= ShopItems.MINERAL_3.id) {
				buttonSlot.setShopItem(new Mineral(-1, -1, pShopItem.id + 1));
				updateGold(-pShopItem.price, MainActivity.getCameraWidth() / 2, MainActivity.getCameraHeight() / 2);
			} else if (pShopItem.id <= ShopItems.MOLT_3.id) {
				// Molt level is the offset from MOLT_1 plus one, so MOLT_1 gives level 1.
				buttonSlot.setShopItem(new Molt(-1, -1, pShopItem.id + 1 - ShopItems.MOLT_1.id));
				updateGold(-pShopItem.price, MainActivity.getCameraWidth() / 2, MainActivity.getCameraHeight() / 2);
			} else if (pShopItem.id <= ShopItems.ACTION_ICE.id) {
				missionGenerator.day.nbActionThisDay--;
				buttonSlot.setShopItem(new ActionTile(-1, -1, pShopItem.id));
				updateGold(-pShopItem.price, MainActivity.getCameraWidth() / 2, MainActivity.getCameraHeight() / 2);
			} else {
				// Both branches send the same request with the item's playId; no gold is deducted
				// here.
				if (pShopItem.id <= ShopItems.GOLD_3.id) {
					((BS_MainActivity) MainActivity.getInstance()).getBillingService().requestPurchase(pShopItem.playId, null);
				} else {
					((BS_MainActivity) MainActivity.getInstance()).getBillingService().requestPurchase(pShopItem.playId, null);
				}
			}
			// Buying ends the undo chance for the last dropped tile: its highlight animation is
			// stopped and it is restored to full size and opacity.
			if (mLastDropTile != null) {
				mLastDropTile.setAlpha(1.0f);
				mLastDropTile.setScale(1.0f);
				mLastDropTile.clearEntityModifiers();
				mLastDropTile = null;
			}
		} else {
			// Not enough gold: a notification popup is attached instead of charging.
			this.attachChild(PopupShop.getNeedGoldPopup());
			SoundManager.getInstance().playSound(Sounds.NOTIFICATION.getId());

		}

	}

	/**
	 * Builds one NPC button per mission, starting off-screen to the left, then chains the slide-in
	 * animations from index 0.
	 */
	private void createNewMissions(final LinkedList<Mission> missionList) {
		// The array is sized from the generator's own list; every call in this scene passes that
		// same list as missionList, so the two sizes match.
		listOfWaitingNpc = new ButtonNpc[missionGenerator.listOfMissions.size()];
		final int missionNb = missionList.size();

		for (int i = 0; i < missionNb; i++) {
			final int npcIndex = i;
			final Mission mission = missionList.get(i);
			// NPC textures are consecutive ids starting at NPC_ELFE, offset by the NPC's id.
			final ITextureRegion npcTex = this.getTexture(Textures.NPC_ELFE.getTextureId() + mission.npc.id);
			final ITextureRegion weaponTex;
			// The bubble icon depends on the objective: a weapon type gives that weapon's texture
			// at the minimum level, ALL_OBJECT_ID gives the merchant icon, and any other type
			// gives the material texture.
			if (mission.objective.objectType < Weapons.values().length + 1) {
				weaponTex = Weapon.getTexture(mission.objective.objectType, mission.objective.minimumLevel);
			} else if (mission.objective.objectType == Mission.ALL_OBJECT_ID) {
				weaponTex = this.getTexture(Textures.ICON_MERCHANT.getTextureId());
			} else {
				weaponTex = this.getTexture(Textures.TILE_MATERIAL_01.getTextureId());
			}
			// The button starts at x = −200, off the left edge, with its bottom on the board's top
			// edge.
			ButtonNpc buttonNpcTmp = new ButtonNpc(npcIndex, -200, boardSprite.getY() - npcTex.getHeight(), npcTex, mission, mission.getBubbleId(), new OnClickListener() {
				@Override
				public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (canInteract()) {
						PopupNpc popupMission = new PopupNpc(npcTex, GameScene.this.getFont(Fonts.TEXT.getTextureId()), mission, weaponTex) {
							@Override
							public void closePopup() {
								MainActivity.getInstance().getEngine().getCamera().getHUD().unregisterTouchArea(this.actionButton);
								super.closePopup();
							}

							@Override
							public void onClickActionButton() {
								this.closePopup();
							}
						};
						createPopup(popupMission);

						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
						SoundManager.getInstance().playSound(Sounds.POPUP.getId());

					}
				}
			});
			this.attachChild(buttonNpcTmp);
			this.attachChild(buttonNpcTmp.bubbleWeapon);
			this.listOfWaitingNpc[npcIndex] = buttonNpcTmp;
			// The queue index passed here lets the button place itself in its waiting position
			// before decalNpc slides it in.
			buttonNpcTmp.displayWait(npcIndex);
		}
		// A z-index below −missionNb makes sortChildren draw the night overlay before the other
		// children, so children drawn after it are dimmed by it.
		rectangleForNight.setZIndex(-missionNb - 1);
		this.sortChildren();

		// onInit = true makes decalNpc slide each button in without shifting entries down the
		// array.
		decalNpc(0, true);

	}

	/**
	 * Starts queue compaction at the first empty slot; only the first empty slot is used, and
	 * decalNpc then shifts every later NPC forward one at a time.
	 */
	private void updateMissions() {
		int nbNPC = listOfWaitingNpc.length;
		for (int i = 0; i < nbNPC; i++) {
			if (listOfWaitingNpc[i] == null) {
				decalNpc(i, false);
				break;
			}
		}

	}

	/**
	 * Slides one NPC to its queue place, then, when that finishes, handles index pNpcIndex + 1, so
	 * NPCs arrive one after another. If this entry is null or its mission is gone, no slide is
	 * registered and the chain stops.
	 */
	private void decalNpc(final int pNpcIndex, final boolean onInit) {

		int nbNPC = listOfWaitingNpc.length;
		// Visible slots split the screen width into nbPos + 1 equal parts, counted from the right
		// edge.
		final int nbPos = Math.min(nbNPC, MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME);
		// With a 720-pixel camera and 3 visible slots, index 0 goes to x = 720 − 720/4 = 540,
		// index 1 to 360 and index 2 to 180.
		int decalX = (MainActivity.getCameraWidth() - ((pNpcIndex + 1) * (MainActivity.getCameraWidth()) / (nbPos + 1)));

		// Queued NPCs beyond the visible slots get negative positions that move further left as
		// the index grows. With a 720-pixel camera, index 3 gets 144 − 180 = −36 and index 4 gets
		// 144 − 240 = −96.
		if (pNpcIndex >= MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME) {
			decalX = (MainActivity.getCameraWidth() / 5 - ((MainActivity.getCameraWidth() * pNpcIndex) / 12));
		}
		if (pNpcIndex + 1 <= nbNPC) {
			// In compaction mode the next entry moves into this slot and its old slot becomes
			// null, so the chain pulls every later NPC forward by one; the last index has nothing
			// to pull.
			if (!onInit && pNpcIndex + 1 < nbNPC) {
				listOfWaitingNpc[pNpcIndex] = listOfWaitingNpc[pNpcIndex + 1];
				listOfWaitingNpc[pNpcIndex + 1] = null;
			}
			// Also stops at an NPC whose mission has already been cleared, because that NPC is
			// leaving.
			if (listOfWaitingNpc[pNpcIndex] != null && missionGenerator.getMission(listOfWaitingNpc[pNpcIndex].missionId) != null) {

				listOfWaitingNpc[pNpcIndex].clearEntityModifiers();
				listOfWaitingNpc[pNpcIndex].registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {

					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						// The slot is re-read in each callback because missionCleared may have
						// nulled it between the registration and the animation start.
						if (listOfWaitingNpc[pNpcIndex] != null) {
							// Only visible slots get the display call and a touch area, and only
							// there can the hero or merchant hints first appear.
							if (pNpcIndex < MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME) {
								listOfWaitingNpc[pNpcIndex].display();
								GameScene.this.registerTouchArea(listOfWaitingNpc[pNpcIndex]);
								if (Npc.values()[listOfWaitingNpc[pNpcIndex].npcId].isHero && tutoManager.mustShowTrigger(TutoManager.TRIGGER_HERO)) {
									GameScene.this.createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_HERO));
									SoundManager.getInstance().playSound(Sounds.POPUP.getId());
								} else if (Npc.values()[listOfWaitingNpc[pNpcIndex].npcId] == Npc.MERCHANT && tutoManager.mustShowTrigger(TutoManager.TRIGGER_MERCHANT)) {
									GameScene.this.createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_MERCHANT));
									SoundManager.getInstance().playSound(Sounds.POPUP.getId());
								}
							}
							listOfWaitingNpc[pNpcIndex].bubbleWeapon.setVisible(false);
						}
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						// The weapon bubble is placed only for visible slots, once the NPC has
						// reached its final x, a third of its width to its left.
						if (listOfWaitingNpc[pNpcIndex] != null && pNpcIndex < MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME) {
							listOfWaitingNpc[pNpcIndex].bubbleWeapon.setPosition(listOfWaitingNpc[pNpcIndex].getX() - (listOfWaitingNpc[pNpcIndex].getWidth() / 3), boardSprite.getY() - (listOfWaitingNpc[pNpcIndex].bubbleWeapon.getHeight() * 3) / 4);
						}
						if (listOfWaitingNpc[pNpcIndex] != null) {
							listOfWaitingNpc[pNpcIndex].bubbleWeapon.setVisible(true);
						}
						// Call next decal
						if (pNpcIndex + 1 < nbNPC) {
							// The next step of the chain starts only after this animation has
							// finished, which staggers the arrivals.
							decalNpc(pNpcIndex + 1, onInit);
						}
					}

				}, new MoveXModifier(0.8f, listOfWaitingNpc[pNpcIndex].getX(), decalX, EaseStrongOut.getInstance()), new MoveYModifier(0.8f, listOfWaitingNpc[pNpcIndex].getY(), boardSprite.getY() - listOfWaitingNpc[pNpcIndex].getHeight(), EaseBackIn.getInstance())));
			}
		}

	}

	/**
	 * Ends an NPC's mission, served or failed: it updates the day counters and popularity, then
	 * slides the NPC off to the right. A failed mission that has a move limit also shows the
	 * rush-failure message.
	 */
	private void missionCleared(final ButtonNpc buttonNpc, final int pButtonNpcIndex, final boolean isHappy) {
		if (isHappy) {
			missionGenerator.day.nbSuccessfulMissions++;
			if (buttonNpc.npcId != Npc.MERCHANT.id) {
				SoundManager.getInstance().playSound(Sounds.SELL_SUCCED.getId());
			} else {
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}
		} else {
			missionGenerator.day.nbFailedMissions++;
			// Reads the mission before it is cleared in onModifierStarted; after clearMission,
			// getMission for this id is no longer used here.
			if (missionGenerator.getMission(buttonNpc.missionId).objective.maximumMoves != 99) {
				ComboMessages.RUSH_BAD.displayMessage();
			}
			if (buttonNpc.npcId != Npc.MERCHANT.id) {
				SoundManager.getInstance().playSound(Sounds.SELL_FAILED.getId());
			} else {
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}
		}
		// Marks the NPC as leaving at once, so releaseOnBoardTile and the move counters ignore it
		// during the exit animation.
		buttonNpc.isGoneAway = true;
		// Must run before the mission is cleared, because updatePopular reads the mission's
		// objective and NPC quality.
		updatePopular(buttonNpc, isHappy);
		buttonNpc.clearEntityModifiers();
		buttonNpc.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {

			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
				// The mission and queue slot are released as the exit starts, so updateMissions
				// can pull the rest of the queue forward during the exit.
				missionGenerator.clearMission(missionGenerator.getMission(buttonNpc.missionId));
				listOfWaitingNpc[pButtonNpcIndex] = null;
				updateMissions();

			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				MainActivity.getInstance().addEntityToRemove(buttonNpc.bubbleWeapon);
				GameScene.this.unregisterTouchArea(buttonNpc);
				MainActivity.getInstance().addEntityToRemove(buttonNpc);
				// Runs after the NPC has been removed from the queue; passing true lets a day
				// recap also display the day's bonus points.
				checkEndOfDay(true);
			}
		}, new MoveXModifier(0.8f, buttonNpc.getX(), MainActivity.getCameraWidth() + 100, EaseStrongOut.getInstance())));
	}

	/**
	 * Does something only when every queue slot is null. The finished tutorial starts the regular
	 * game with its end popups; by day, a recap popup starts the new day when closed; at night,
	 * the new day starts at once.
	 */
	private void checkEndOfDay(final boolean pGiveBonusPt) {

		// Scans from the back for any remaining NPC; i ends at −1 only when the whole array is
		// null.
		int i = listOfWaitingNpc.length - 1;
		while (i >= 0) {
			if (listOfWaitingNpc[i] != null) {
				break;
			}
			i--;
		}
		if (i == -1) {
			// The tutorial's last step creates the post-tutorial missions, removes the info button
			// and swaps the slot bar's tutorial molts.
			if (tutoManager.tutoState == TutoManager.TUTO_END) {
				missionGenerator.endOfTutoMission();
				this.createNewMissions(missionGenerator.listOfMissions);
				this.createPopup(tutoManager.getTutoPopup(TutoManager.TUTO_END));
				this.createPopup(tutoManager.getTutoPopup(TutoManager.TUTO_HELP_PATTERN));
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
				tutoManager.finalizeTuto();
				MainActivity.getInstance().addEntityToRemove(tutoButton);
				buttonSlot.changeMoltAfterTutorial();
			} else if (!missionGenerator.isNight) {
				// createNewDay waits until the recap popup is closed, so the next missions do not
				// arrive behind the popup.
				PopupOneButton popupRecap = new PopupEndOfTheDay(missionGenerator.day) {
					@Override
					public void closePopup() {
						super.closePopup();

						createNewDay();
					}
				};
				this.createPopup(popupRecap);
				// Each bonus is shown as a floating text and added to the score when that text's
				// animation finishes.
				if (pGiveBonusPt) {
					displayScoreMessage(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), ScoreManager.getBonusGoldPtsThisDay(missionGenerator.day) + "pts", MainActivity.getInstance().getVertexBufferObjectManager()), ScoreManager.getBonusGoldPtsThisDay(missionGenerator.day));
					displayScoreMessage(new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), ScoreManager.getBonusPopPtsThisDay(missionGenerator.day) + "pts", MainActivity.getInstance().getVertexBufferObjectManager()), ScoreManager.getBonusPopPtsThisDay(missionGenerator.day));
				}
				SoundManager.getInstance().playSound(Sounds.WIN.getId());
			} else {
				// Night has no recap popup, so the next missions are generated straight away.
				createNewDay();
			}
		}
	}

	/**
	 * Moves the game to the next mission round: it generates missions, fades the night overlay,
	 * cools the board cells, checks day-based achievements and saves.
	 */
	private void createNewDay() {

		checkAchievement(AchievementType.WHAT_A_DAY, missionGenerator.day.incomeThisDay, false);

		// The generator advances its own day state; the night flag and day id read below reflect
		// the new round.
		missionGenerator.createNewMissions();
		this.createNewMissions(missionGenerator.listOfMissions);

		rectangleForNight.clearEntityModifiers();
		// Fading to night takes 0.5 s; fading back to day takes 0.2 s. The day label changes only
		// when day comes back.
		if (missionGenerator.isNight) {
			rectangleForNight.registerEntityModifier(new AlphaModifier(0.5f, 0.0f, 0.5f));
		} else {
			// The day Text holds 3 characters, so any day above 999 is shown as 999.
			if (missionGenerator.day.id > 999) {
				dayTxt.setText(String.valueOf(999));
			} else {
				dayTxt.setText(String.valueOf(missionGenerator.day.id));
			}
			rectangleForNight.registerEntityModifier(new AlphaModifier(0.2f, 0.5f, 0.0f));
		}

		// Cools the board's hot cells, which do not accept drops while hot.
		mCurrentBoard.coolDownTiles();

		checkAchievement(AchievementType.MARATHONIEN, missionGenerator.day.id, false);
		checkAchievement(AchievementType.SPRINTER, missionGenerator.day.id, false);

		if (missionGenerator.day.id >= Constants.DAY_BEFORE_SHOW_RATE_IT) {
			LocalUserData.getInstance().canShowRateItPopup = true;
		}

		// saveData stores the new day only while the game is not over.
		saveData();

	}

	/**
	 * Adds popularity for a served mission or removes some for a failed one, levels the player up
	 * when the gauge says so, and sends particles from the NPC towards the gauge. Merchant visits
	 * change nothing here.
	 */
	private void updatePopular(final ButtonNpc buttonNpc, final boolean isHappy) {

		int popularToAdd = 0;

		if (buttonNpc.npcId != Npc.MERCHANT.id) {
			if (isHappy) {
				popularToAdd = Constants.POPULAR_MISSION_CLEARED;
				// Knights get only the base amount. Other NPCs add a tenth of the move limit and a
				// tenth of the minimum quality, using integer division: a limit of 25 and quality
				// 14 add 2 + 1.
				if (buttonNpc.npcId != Npc.KNIGHT.id) {
					final int mvtMax = missionGenerator.getMission(buttonNpc.missionId).objective.maximumMoves;
					final int quality = missionGenerator.getMission(buttonNpc.missionId).objective.minimumLevel;
					// A move limit of 99 is not counted as a bonus here.
					if (mvtMax != 99) {
						popularToAdd += mvtMax / 10;
					}
					if (quality > 0) {
						popularToAdd += quality / 10;
					}
				}

			} else {
				// The penalty grows with the gap between the NPC's top quality and the held
				// weapon's displayed note. With qualityMax 9 and note 4: 9 + 1 − 4 = 6, and 6 × 2
				// / 10 = 1 point passed to decreasePopular.
				int diffLevel;
				if (selectedTile != null && selectedTile instanceof Weapon) {
					diffLevel = missionGenerator.getMission(buttonNpc.missionId).npc.qualityMax + 1 - ((Weapon) selectedTile).getNoteDisplayed();
				} else {
					diffLevel = missionGenerator.getMission(buttonNpc.missionId).npc.qualityMax + 1;
				}
				// decreasePopular returns the change actually applied, which is then counted in
				// the day total and on the gauge.
				popularToAdd += player.decreasePopular(diffLevel * 2 / 10);
				popularView.popularGauge.blinkGaugeRectangle(1.0f, 0, 0);
			}

			missionGenerator.day.popularThisDay += popularToAdd;

			// A true result means a new popularity level: the player gets the level-up popup, gold
			// and the level achievement checks.
			if (popularView.updatePopular(popularToAdd)) {
				this.createPopup(new PopupNewLevel());
				updateGold(Player.getInstance().getGoldForNewLevel(), MainActivity.getCameraWidth() / 2, MainActivity.getCameraHeight() / 2);
				checkAchievement(AchievementType.TOTAL_GRATITUDE, player.getPopularLevel(), false);
				checkAchievement(AchievementType.POPULAR_5, player.getPopularLevel(), false);
				checkAchievement(AchievementType.POPULAR_20, player.getPopularLevel(), false);
			}

			// The acceleration towards the gauge is three times this vector, so particles leave
			// the NPC and drift towards the gauge.
			final float directionX = this.popularView.getX() - buttonNpc.getX();
			final float directionY = this.popularView.getY() - buttonNpc.getY();

			// At most |popularToAdd| particles are emitted, at 10 to 20 per second, from a circle
			// of half the NPC's width, so a change of 0 emits none.
			final SpriteParticleSystem particleSystem = new SpriteParticleSystem(new CircleOutlineParticleEmitter(buttonNpc.getX() + buttonNpc.getWidth() / 2, buttonNpc.getY() + buttonNpc.getHeight() / 2, buttonNpc.getWidth() / 2), 10, 20, Math.abs(popularToAdd), BS_TextureManager.getInstance(MainActivity.getInstance()).getTexture(Textures.PARTICLE_POP_UP.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());

			particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
			particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>((directionX * 3), (directionY * 3)));
			particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0f, 0f, 0f, 0f));
			particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0.0f, 360.0f));

			// Failure particles stay pure red; success particles are mostly green.
			if (!isHappy) {
				particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1.5f, 1, 1, 0, 0, 0, 0));
			} else {
				particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1.5f, 0.4f, 0.4f, 1, 1, 0.1f, 0.1f));
			}
			// Over 1.5 s each particle shrinks from scale 2 to 0 and turns 90°, fades in over the
			// first 0.3 s and fades out from 1.2 s.
			particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0.0f, 1.5f, 2, 0));
			particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0.0f, 1.5f, 0.0f, 90.0f));
			particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 0.3f, 0, 1));
			particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(1.2f, 1.5f, 1, 0));

			this.attachChild(particleSystem);

			// The system is detached after 2 s, once the 1.5 s particle lifetime has passed.
			this.registerUpdateHandler(new TimerHandler(2.0f, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					GameScene.this.detachChild(particleSystem);
					MainActivity.getInstance().addEntityToRemove(particleSystem);

				}
			}));
		}
	}

	/**
	 * Counts the change in today's income at once, but adds it to player.gold only when the
	 * floating text reaches the gauge, about 1.1 s later; checks on player.gold in the meantime
	 * still see the old amount.
	 */
	private void updateGold(final int pGoldToAdd, final float pPosX, final float pPosY) {
		missionGenerator.day.incomeThisDay += pGoldToAdd;
		final GoldText goldToAddTxt = new GoldText(pPosX, pPosY, String.valueOf(pGoldToAdd));
		goldToAddTxt.setRotation(-10);

		// Timing: a 0.4 s elastic pop, a 0.5 s pause, then a 0.2 s flight to the gauge.
		goldToAddTxt.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				// The gold total, gauge display, shop and academy reveals and the gold achievement
				// all run here, after the flight.
				player.gold += pGoldToAdd;
				popularView.updateGold(player.gold);
				// The first time gold reaches the cheapest shop price, the shopping hint is shown
				// and the shop button hidden in createSlotBar is revealed.
				if (player.gold >= ShopItems.cheaperItemPrice()) {
					if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_SHOPPING)) {
						GameScene.this.createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_SHOPPING));
						shopButton.setVisible(true);
					}
				}

				if (player.gold >= Skills.cheaperSkillPrice()) {
					if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_SKILL)) {
						GameScene.this.createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_SKILL));
						academyBt.setVisible(true);
					}
				}

				checkAchievement(AchievementType.PICSOU, player.gold, false);
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(goldToAddTxt));
			}
		}, new ScaleModifier(0.4f, 0.5f, 1.0f, EaseElasticOut.getInstance()), new DelayModifier(0.5f), new MoveModifier(0.2f, goldToAddTxt.getX(), popularView.getX(), goldToAddTxt.getY(), popularView.getY())));
		this.attachChild(goldToAddTxt);
	}

	/**
	 * Scores a created tile from its kind, the number of tiles beyond the fusion minimum and the
	 * current merge chain length, and shows the points above the tile's cell.
	 */
	private void updateScore(final Tile selectedTile, final int NBadditionnalTile) {
		final int scoreToAdd = ScoreManager.getScore(selectedTile, NBadditionnalTile, nbConsecutiveFusion);
		final Text scoreToAddTxt = new Text(getXPosFromBoardColumn(selectedTile.getBoardColumn()) + selectedTile.getWidth() / 2, getYPosFromBoardLine(selectedTile.getBoardLine()) - selectedTile.getHeight(), this.getFont(Fonts.TITLE.getTextureId()), "+" + scoreToAdd, MainActivity.getInstance().getVertexBufferObjectManager());
		displayScoreMessage(scoreToAddTxt, scoreToAdd);
	}

	/**
	 * Floats the text up 100 px while it grows and fades; the points are added to
	 * player.currentScore only when the 0.7 s animation ends, then the score achievements are
	 * checked.
	 */
	public void displayScoreMessage(final Text scoreToAddTxt, final int scoreToAdd) {

		scoreToAddTxt.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
				// Resets the x position after setText so the score stays at the left margin.
				player.currentScore += scoreToAdd;
				scoreTxt.setText(String.valueOf(player.currentScore));
				scoreTxt.setPosition(MainActivity.getCameraWidth() / 40, scoreTxt.getY());
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(scoreToAddTxt));

				checkAchievement(AchievementType.SCORE1, player.currentScore, false);
				checkAchievement(AchievementType.SCORE2, player.currentScore, false);

			}
		}, new MoveYModifier(0.7f, scoreToAddTxt.getY(), scoreToAddTxt.getY() - 100), new ScaleModifier(0.3f, 0.0f, 1.5f, EaseElasticOut.getInstance()), new SequenceEntityModifier(new AlphaModifier(0.2f, 0.0f, 1.0f), new DelayModifier(0.3f), new AlphaModifier(0.2f, 1.0f, 0.0f))));
		this.attachChild(scoreToAddTxt);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Board cells see each event first; their handler returns false, so this listener handles
		// the same event afterwards and sees any selection made there.
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			// Only acts when onBoardTileTouched selected a tile in the same ACTION_DOWN.
			if (this.selectedTile != null) {
				if (canInteract()) {
					this.onTileClick = true;
					// bring the selected tile to the front
					this.selectedTile.setZIndex(this.getChildCount() + 1);
					this.sortChildren();
					// Opens the 0.15 s tap window: a release before the timer fires is treated as
					// a tap.
					this.registerUpdateHandler(new TimerHandler(0.15f, false, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							GameScene.this.unregisterUpdateHandler(pTimerHandler);
							GameScene.this.onTileClick = false;
						}
					}));
				}
			}

			break;

		case TouchEvent.ACTION_UP:

			// A tap on a weapon opens its info popup; a tap on the tile just dropped undoes the
			// drop. Any other tap only clears the selection.
			if (onTileClick) {
				if (canInteract()) {
					if (selectedTile != null && selectedTile instanceof Weapon) {
						createPopup(new PopupWeapon(getFont(Fonts.TEXT.getTextureId()), (Weapon) selectedTile));
						SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
						SoundManager.getInstance().playSound(Sounds.POPUP.getId());
					} else if (selectedTile != null && mLastDropTile != null) {
						// Undo: the tile is unbound from its cell, detached and given back to the
						// slot bar, starting from its current screen position relative to the bar.
						if (mLastDropTile == selectedTile) {
							mCurrentBoard.getTileBoard(selectedTile.getBoardLine(), selectedTile.getBoardColumn()).associateTile = null;
							float lastDropX = mLastDropTile.getX();
							float lastDropY = mLastDropTile.getY();
							this.detachChild(mLastDropTile);
							// A molt that broke into dust goes back as a Molt whose level is the
							// dust's type, which fusion set from the original molt level.
							if (mLastDropTile instanceof Dust) {
								buttonSlot.replaceTile(new Molt(0, 0, mLastDropTile.getType()), lastDropX - buttonSlot.getX(), lastDropY - buttonSlot.getY());
							} else {
								buttonSlot.replaceTile(mLastDropTile, lastDropX - buttonSlot.getX(), lastDropY - buttonSlot.getY());
							}
							// Reverses refreshBoardTiles from the drop, and increaseNpcMvt gives
							// back the move that the drop took from each NPC.
							mCurrentBoard.deRefreshBoardTiles();
							increaseNpcMvt();
							mLastDropTile = null;
						}
					}
				}
			} else {
				// A release after the tap window is a drag release: it tries to sell the tile to
				// an NPC under it or returns it to its cell.
				releaseOnBoardTile();
			}
			// Selection is always cleared on release, after the branches above have used it.
			selectedTile = null;
			selectedBoardTile = null;
			break;
		case TouchEvent.ACTION_MOVE:
			if (selectedTile != null && canInteract() && !onTileClick) {
				// The tile is centred horizontally on the finger and lifted one and a half tile
				// heights above it.
				int destX = (int) (pSceneTouchEvent.getX() - selectedTile.getWidth() / 2);
				int destY = (int) (pSceneTouchEvent.getY() - 3 * selectedTile.getHeight() / 2);
				selectedTile.clearEntityModifiers();
				selectedTile.registerEntityModifier(new SequenceEntityModifier(new MoveModifier(0.005f, selectedTile.getX(), destX, selectedTile.getY(), destY)));
				// The hovered cell is computed from the tile's new top-left corner; a null result
				// keeps the previous hovered cell.
				BoardTile selectedBoardTileTmp = this.mCurrentBoard.getTileBoard(GameScene.getBoardLineFromYPos(destY), GameScene.getBoardColumnFromXPos(destX));
				if (selectedBoardTileTmp != null) {
					selectedBoardTile = selectedBoardTileTmp;
				}
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Handles touches on one board cell. ACTION_DOWN selects the cell's tile for dragging or
	 * tapping; ACTION_UP, when nothing is selected, places the slot bar's item: an action item on
	 * any cell, or a tile on an empty, cool, unlocked cell. It always returns false so the scene
	 * listener also sees the event.
	 */
	private boolean onBoardTileTouched(final TouchEvent pSceneTouchEvent, final BoardTile pTile) {
		if (!gameIsOver) {
			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				if (canInteract()) {
					// A tile can be picked up if it is a weapon, if it is night, or if it is the
					// tile just dropped (for undo), but never while the slot holds an action item.
					if (pTile.associateTile != null && (pTile.associateTile instanceof Weapon || missionGenerator.isNight || pTile.associateTile == mLastDropTile) && !buttonSlot.isShopItemAction()) {
						selectedTile = pTile.associateTile;
						selectedBoardTile = pTile;
					}
				}

				break;
			case TouchEvent.ACTION_UP:
				// Drops happen only on a plain tap, when no tile is being dragged.
				if (canInteract() && selectedTile == null) {
					SoundManager.getInstance().playSound(Sounds.LAUNCH_TILE.getId());
					// Action items work on any cell, even hot or occupied ones; the cell is locked
					// until the item's flight ends.
					if (buttonSlot.isInShopMode() && buttonSlot.isShopItemAction()) {
						pTile.isLocked = true;
						final Tile newTile = buttonSlot.getSelectItem();
						pTile.clearEntityModifiers();
						pTile.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.25f, 0.8f, 1.0f, EaseBounceOut.getInstance())));

						// Target position centres the item on the cell; its start y adds the slot
						// bar's y because its position is relative to the bar.
						final float posX = pTile.getX() + pTile.getWidth() / 2 - newTile.getWidth() / 2;
						final float posY = pTile.getY() + pTile.getHeight() / 2 - newTile.getHeight() / 2;
						// The hole action removes whatever tile the cell holds; the ice action
						// cools the cell. Both run when the 0.2 s flight ends.
						if (newTile.getLevel() == ShopItems.ACTION_HOLE.id) {
							newTile.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {
								@Override
								public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
								}

								@Override
								public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									pTile.isLocked = false;
									MainActivity.getInstance().addEntityToRemove(pTile.associateTile);
									pTile.associateTile = null;
									newTile.goAway();
									SoundManager.getInstance().playSound(Sounds.MAGIC_STONE.getId());

								}
							}, new ScaleModifier(0.2f, newTile.getScaleX(), 1.0f), new MoveModifier(0.2f, newTile.getX(), posX, newTile.getY() + buttonSlot.getY(), posY)));
							this.attachChild(newTile);
						} else if (newTile.getLevel() == ShopItems.ACTION_ICE.id) {

							newTile.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {
								@Override
								public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
								}

								@Override
								public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
									pTile.isLocked = false;
									pTile.coolDown();
									newTile.goAway();
									SoundManager.getInstance().playSound(Sounds.MAGIC_STONE.getId());
								}
							}, new ScaleModifier(0.2f, newTile.getScaleX(), 1.0f), new MoveModifier(0.2f, newTile.getX(), posX, newTile.getY() + buttonSlot.getY(), posY)));
							this.attachChild(newTile);

						}

						// Using an action costs a move for every visible NPC, like a tile drop.
						this.decreaseNpcMvt();
						this.mCurrentBoard.refreshBoardTiles();

					} else if (pTile.associateTile == null && !pTile.isHot() && !pTile.isLocked) {

						// Locking the cell during the 0.2 s flight stops a second drop onto the
						// same cell before the first lands.
						pTile.isLocked = true;
						final Tile newTile = buttonSlot.getSelectItem();
						this.attachChild(newTile);
						pTile.clearEntityModifiers();
						pTile.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.25f, 0.8f, 1.0f, EaseBounceOut.getInstance())));

						final float posX = pTile.getX() + pTile.getWidth() / 2 - newTile.getWidth() / 2;
						final float posY = pTile.getY() + pTile.getHeight() / 2 - newTile.getHeight() / 2;
						// The tile is bound to the cell only when it lands, so fusion and the
						// game-over check see the finished board.
						newTile.registerEntityModifier(new ParallelEntityModifier(new IEntityModifierListener() {
							@Override
							public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
								pTile.isLocked = false;
								newTile.setBoardLine(pTile.getBoardLine());
								newTile.setBoardColumn(pTile.getBoardColumn());
								pTile.associateTile = newTile;
								SoundManager.getInstance().playSound(Sounds.ADD_TILE.getId());

								// The previous undo candidate loses its highlight; only the newest
								// drop can be undone.
								if (mLastDropTile != null) {
									mLastDropTile.setAlpha(1.0f);
									mLastDropTile.setScale(1.0f);
									mLastDropTile.clearEntityModifiers();
								}
								mLastDropTile = newTile;

								newTile.displayCanCancelAnimation();
								// Fusion runs after the drop animation starts, which is why the
								// tile can be tapped back only while it is still mLastDropTile.
								fusion(newTile);
								// Tutorial step: the hint shows only when the dropped tile's
								// adjacent set has exactly two tiles.
								if (tutoManager.tutoState == TutoManager.TUTO_FIRST_MOLT) {
									Set<Tile> setOfAdjTileForTuto = new HashSet<Tile>();
									mCurrentBoard.getAdjacentTiles(newTile, setOfAdjTileForTuto);
									if (setOfAdjTileForTuto.size() == 2) {
										createPopup(tutoManager.getTutoPopup(TutoManager.TUTO_FIRST_MOLT));
										SoundManager.getInstance().playSound(Sounds.POPUP.getId());
									}
								}
								// After each drop the board checks, against the current missions'
								// object types, whether any useful move remains.
								if (mCurrentBoard.gameIsOver(missionGenerator.getObjectifTypes())) {
									gameIsOver = true;
									mCurrentBoard.playGameOverAnimation();
									Sprite gameOverSprite = new Sprite(0, 0, GameScene.this.getTexture(Textures.GAME_OVER.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
									gameOverSprite.setScale(0.0f);
									GameScene.this.attachChild(gameOverSprite);
									Utils.centerShape(gameOverSprite);
									gameOverSprite.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {
										@Override
										public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
										}

										@Override
										public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
											MainActivity.getInstance().changeScene(BS_SceneManager.GAMEOVER_SCENE);
										}
									}, new ScaleModifier(0.2f, 0.0f, 1.0f, EaseBackOut.getInstance()), new DelayModifier(2.0f)));
									// Saves the player and slot bar with null board and missions
									// before the scene changes; saveData skips from here on
									// because gameIsOver is set.
									LocalUserData.getInstance(MainActivity.getInstance()).saveGame(player, null, GameScene.this.buttonSlot, null, tutoManager);
									SoundManager.getInstance().playSound(Sounds.GAME_OVER.getId());
								}
							}
						}, new ScaleModifier(0.2f, newTile.getScaleX(), 1.0f), new MoveModifier(0.2f, newTile.getX(), posX, newTile.getY() + buttonSlot.getY(), posY)));
						// The refresh and the move cost run at once, before the tile has landed.
						mCurrentBoard.refreshBoardTiles();
						this.decreaseNpcMvt();
					} else if (canInteract() && pTile.isHot()) {
						if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_HOT_TILE)) {
							this.createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_HOT_TILE));
							SoundManager.getInstance().playSound(Sounds.POPUP.getId());
						}
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * On a drag release, finds the first active NPC the dragged tile overlaps and, if the tile
	 * fits that NPC's objective, sells it and clears the mission; otherwise the tile animates back
	 * to its own cell. A drag never moves a tile to another cell.
	 */
	private void releaseOnBoardTile() {
		// If a tile is selected
		// If a npc is under the tile
		if (selectedTile != null || onTileClick) {
			if (canInteract()) {
				// The loop stops at the first overlapping NPC that is not leaving, even when the
				// sale does not happen.
				for (int i = 0; i < this.listOfWaitingNpc.length; i++) {
					final ButtonNpc buttonNpc = this.listOfWaitingNpc[i];
					if (buttonNpc != null && buttonNpc.collidesWith(selectedTile) && !buttonNpc.isGoneAway) {

						final Mission missionTmp = missionGenerator.getMission(buttonNpc.missionId);
						buttonNpc.selectAnimation();

						// A merchant accepts any tile; other NPCs need the objective's type at or
						// above its minimum level.
						if (Board.compareType(selectedTile, missionTmp.objective.objectType, missionTmp.objective.minimumLevel) || missionTmp.npc == Npc.MERCHANT) {
							// Only the objective's remaining count changes here; missionCleared
							// below ends the mission right after this sale.
							missionTmp.objective.objectNumber--;

							// The first meeting with each NPC counts towards the VIP achievement;
							// one specific NPC also unlocks the TUESDAY achievement.
							if (!player.npcMeet[buttonNpc.npcId]) {
								player.npcMeet[buttonNpc.npcId] = true;
								this.checkAchievement(AchievementType.VIP, player.getNumberNpcMeet(), false);
								// TUESDAY ACHIEVEMENT
								if (buttonNpc.npcId == Npc.JOVIPO.id) {
									this.checkAchievement(AchievementType.TUESDAY, 1, false);
								}
							}
							updateGold(ScoreManager.getGold(selectedTile), selectedTile.getX(), selectedTile.getY());

							if (Npc.values()[buttonNpc.npcId] != Npc.MERCHANT) {
								displayScoreMessage(new Text(buttonNpc.getX(), buttonNpc.getY(), this.getFont(Fonts.TITLE.getTextureId()), String.valueOf(ScoreManager.getPoints(selectedTile)), MainActivity.getInstance().getVertexBufferObjectManager()), ScoreManager.getPoints(selectedTile));
							}
							boolean isHappy = true;
							int MvtMax;
							int quality;
							int goldModifier = 0;
							// Little Hero condition for rush
							if (Npc.values()[buttonNpc.npcId].isHero) {
								// Heroes pay extra: a rush mission with a move limit gives a
								// bonus, and a prestige mission with a quality demand gives a
								// bonus only for a weapon whose displayed note meets it.
								MvtMax = missionGenerator.getMission(buttonNpc.missionId).objective.maximumMoves;
								quality = missionGenerator.getMission(buttonNpc.missionId).objective.minimumLevel;

								// A move limit of 99 is not treated as a rush mission here.
								if (MvtMax != 99) {
									// Bonus = the hero's popularMinimum × the rush gold constant ×
									// 10; the same formula with the prestige constant is used
									// below.
									goldModifier = Npc.values()[buttonNpc.npcId].popularMinimum * Constants.GOLD_MISSION_SUCCESSFULL_RUSH_JOB * 10;// *10 coef
									updateGold(goldModifier, selectedTile.getX(), selectedTile.getY() - selectedTile.getHeight() / 2);
									ComboMessages.RUSH_GOOD.displayMessage();
									if (MvtMax <= 1) {
										this.checkAchievement(AchievementType.OUF, 1, false);
									}
								} else if (quality > 0) {
									// A prestige weapon below the demanded note is still sold, but
									// the mission counts as failed, which costs popularity in
									// missionCleared.
									if (selectedTile instanceof Weapon && ((Weapon) selectedTile).getNoteDisplayed() >= missionTmp.objective.minimumLevel) {
										int qualityDiff = ((Weapon) selectedTile).getNoteDisplayed() - missionTmp.objective.minimumLevel;
										goldModifier = Npc.values()[buttonNpc.npcId].popularMinimum * Constants.GOLD_MISSION_SUCCESSFULL_PRESTIGE * 10;// *10 coef
										updateGold(goldModifier, selectedTile.getX(), selectedTile.getY() - selectedTile.getHeight() / 2);
										ComboMessages.getQualityWeaponMessage(qualityDiff).displayMessage();
									} else {
										ComboMessages.SELLING_BAD.displayMessage();
										isHappy = false;
									}
								}
							}
							// The recorded sale value includes any hero bonus.
							Player.getInstance().saveBestWeaponSold(selectedTile, buttonNpc.npcId, ScoreManager.getGold(selectedTile) + goldModifier);

							this.checkAchievement(AchievementType.SALESMAN, ScoreManager.getGold(selectedTile) + goldModifier, false);
							this.checkAchievement(AchievementType.SALESMAN_JR, ScoreManager.getGold(selectedTile) + goldModifier, false);

							// i is the NPC's queue slot, which missionCleared frees when the exit
							// starts.
							missionCleared(buttonNpc, i, isHappy);
							this.unregisterTouchArea(selectedTile);

							// The sold tile leaves the board cell and the scene; clearing
							// selectedTile also skips the return-to-cell step below.
							mCurrentBoard.getTileBoard(selectedTile.getBoardLine(), selectedTile.getBoardColumn()).associateTile = null;
							MainActivity.getInstance().addEntityToRemove(new EntityToRemove(selectedTile));
							selectedTile = null;
							selectedBoardTile = null;

						}

						// Stops at the first overlapping NPC whether or not the tile was sold.
						break;
					}
				}

				// An unsold tile returns to its own cell, found from its saved line and column
				// rather than the hovered cell.
				if (selectedTile != null) {
					selectedBoardTile = mCurrentBoard.getTileBoard(selectedTile.getBoardLine(), selectedTile.getBoardColumn());
					selectedBoardTile.addTileWithAnimation(selectedTile);
					selectedTile = null;
					selectedBoardTile = null;
				}
			}
		}

	}

	/**
	 * Charges one move to each visible NPC with a move-limited mission; a mission that reaches
	 * zero fails through missionCleared.
	 */
	private void decreaseNpcMvt() {
		// Only the visible slots are counted, so queued NPCs do not lose moves before they arrive.
		for (int i = 0; i < MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME && i < this.listOfWaitingNpc.length; i++) {
			if (this.missionGenerator != null && this.listOfWaitingNpc[i] != null && this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId) != null && !this.listOfWaitingNpc[i].isGoneAway && this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective != null) {
				// Missions whose maximumMoves is 99 are left unchanged.
				if (this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective.maximumMoves != 99) {
					Objective objective = this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective;
					objective.maximumMoves = objective.maximumMoves - 1;
					int nbMovesTmp = objective.maximumMoves;
					// The stored count can go below zero, but the bubble never shows less than 0.
					if (nbMovesTmp <= 0) {
						nbMovesTmp = 0;
					}
					listOfWaitingNpc[i].bubbleWeapon.setMvtMax(nbMovesTmp);
					if (nbMovesTmp == 0) {
						this.missionCleared(listOfWaitingNpc[i], i, false);
					}
				}
			}
		}
	}

	/**
	 * Gives back one move to the same NPCs that decreaseNpcMvt charges; the undo in
	 * onSceneTouchEvent uses it.
	 */
	private void increaseNpcMvt() {
		for (int i = 0; i < MissionGenerator.MAX_MISSION_AT_THE_SAME_TIME && i < this.listOfWaitingNpc.length; i++) {
			if (this.missionGenerator != null && this.listOfWaitingNpc[i] != null && this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId) != null && !this.listOfWaitingNpc[i].isGoneAway && this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective != null) {
				if (this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective.maximumMoves != 99) {

					Objective objective = this.missionGenerator.getMission(this.listOfWaitingNpc[i].missionId).objective;
					objective.maximumMoves = objective.maximumMoves + 1;
					listOfWaitingNpc[i].bubbleWeapon.setMvtMax(objective.maximumMoves);
				}
			}
		}
	}

	/**
	 * 
	 * @param pTile
	 *            must be already visible on the board
	 */
	public void fusion(final Tile pTile) {

		// Minerals and dusts merge in chains. A molt either becomes a part, which then tries to
		// form weapons, or breaks into dust, which then tries to merge.
		if ((pTile instanceof Mineral) || (pTile instanceof Dust)) {

			// The helper has already removed the merged tiles when it returns a result; null means
			// no merge happened.
			Tile minerauxTile = fusionMineralAndDust(pTile);
			if (minerauxTile != null) {
				nbConsecutiveFusion++;

				// Display new tile
				displayFusionTile(minerauxTile, mCurrentBoard.getTileBoard(minerauxTile.getBoardLine(), minerauxTile.getBoardColumn()));

				// Relaunch fusion on new tile
				minerauxTile.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						// Running fusion again once the 0.4 s bounce ends lets a merge start the
						// next merge, while nbConsecutiveFusion keeps counting the chain.
						fusion(minerauxTile);
					}
				}, new ScaleModifier(0.4f, 0.5f, 1.0f, EaseBounceOut.getInstance())));

				// Particles start from the second merge in a chain, and their number grows with
				// the chain length.
				if (nbConsecutiveFusion > 1) {
					minerauxTile.generateParticules(nbConsecutiveFusion);
				}

				// Combo sounds are consecutive ids from MINERAL_COMBO_1; merge n plays id + n − 1.
				SoundManager.getInstance().playSound(Sounds.MINERAL_COMBO_1.getId() + nbConsecutiveFusion - 1);
			} else {
				// The chain ends here: a combo message and the combo achievement appear for chains
				// of two or more, with a separate achievement when the last tile is level 4.
				if (nbConsecutiveFusion > 1) {
					ComboMessages.getFusionMessage(nbConsecutiveFusion).displayMessage();
					this.checkAchievement(AchievementType.COMBO_MINERAL, nbConsecutiveFusion, false);
					if (pTile.getLevel() == 4) {
						this.checkAchievement(AchievementType.COMBO_MINERAL_GOLD, nbConsecutiveFusion, false);
					}

				}
				nbConsecutiveFusion = 0;

			}
		} else if (pTile instanceof Molt) {
			// A part replaces the molt; after its bounce, fusionWeapon looks for weapon patterns
			// around it.
			Tile fusionTile = fusionMolt(pTile);
			if (fusionTile != null) {
				displayFusionTile(fusionTile);
				// Relaunch fusion on new tile
				fusionTile.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
						fusionWeapon(fusionTile);
					}
				}, new ScaleModifier(0.4f, 0.5f, 1.0f, EaseBounceOut.getInstance())));
				SoundManager.getInstance().playSound(Sounds.CREATE_MOLT.getId());
			} else {
				// Without enough minerals the molt breaks: a level-1 dust takes its place, with
				// the molt's level kept as the dust's type.
				Tile dustTile = new Dust(pTile.getBoardLine(), pTile.getBoardColumn(), 1);
				dustTile.setType(pTile.getLevel());
				this.mCurrentBoard.getTileBoard(pTile.getBoardLine(), pTile.getBoardColumn()).associateTile = null;
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(pTile));
				displayFusionTile(dustTile);
				if (this.mLastDropTile != null) {
					mLastDropTile.setAlpha(1.0f);
					mLastDropTile.setScale(1.0f);
				}
				// The dust becomes the undo candidate, so tapping it returns the original molt to
				// the slot bar.
				mLastDropTile = dustTile;
				dustTile.displayCanCancelAnimation();
				// The new dust can merge with neighbouring dusts straight away.
				fusion(dustTile);
				if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_BROKEN_MOLT)) {
					createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_BROKEN_MOLT));
					SoundManager.getInstance().playSound(Sounds.POPUP.getId());
				}
				SoundManager.getInstance().playSound(Sounds.BREAK_MOLT.getId());
			}
		}
	}

	/**
	 * Turns each valid pattern around a new part into a weapon. After a staggered reveal lasting
	 * 0.5 s per pattern, the weapons are placed on the board, the next part cell gets a mineral of
	 * the highest pattern level and the cell after it is cleared. The screen is darkened during
	 * the reveal.
	 */
	private void fusionWeapon(final Tile pPart) {
		// No pattern means nothing happens, and the part stays on the board.
		ArrayList<Pattern> arrayOfPatterns = mCurrentBoard.searchValidChainsPart(pPart);
		final ArrayList<Weapon> arrayOfWeapons = new ArrayList<Weapon>();
		final int size = arrayOfPatterns.size();
		if (size >= 1) {
			// Full-screen shadow that fades to 0.8 alpha; the tiles taking part are raised above
			// it.
			final Rectangle shadowRect = new Rectangle(0, 0, MainActivity.getCameraWidth(), MainActivity.getCameraHeight(), MainActivity.getInstance().getVertexBufferObjectManager());
			shadowRect.setColor(Color.BLACK);
			shadowRect.setAlpha(0.0f);
			this.attachChild(shadowRect);
			shadowRect.clearEntityModifiers();
			shadowRect.registerEntityModifier(new AlphaModifier(0.5f, 0.0f, 0.8f));

			// An insertion-ordered set of distinct tiles: the new part first, then each pattern's
			// third and second parts. Weapons take the first entries and the mineral and cleared
			// cell take the next two.
			Set<Tile> setOfTilesInPatterns = new LinkedHashSet<Tile>();
			setOfTilesInPatterns.add(pPart);
			pPart.setZIndex(shadowRect.getZIndex() + 1);
			for (Pattern pattern : arrayOfPatterns) {
				setOfTilesInPatterns.add(pattern.mPart3);
				setOfTilesInPatterns.add(pattern.mPart2);
				pattern.mPart3.setZIndex(shadowRect.getZIndex() + 1);
				pattern.mPart2.setZIndex(shadowRect.getZIndex() + 1);
			}

			this.sortChildren();
			// For one pattern with new part A, third part C and second part B, the order is [A, C,
			// B]: the weapon goes to A's cell, the mineral to C's and B's cell is cleared.
			final Iterator<Tile> partIter = setOfTilesInPatterns.iterator();
			int highestPatternLevel = 0;
			for (int i = 0; i < size; i++) {
				final Pattern pattern = arrayOfPatterns.get(i);
				final Tile nextTile = partIter.next();
				// Each pattern's parts blink 0.5 s after the previous pattern's.
				pattern.blinkAllParts(i * 0.5f);

				// The weapon gets the cell of the i-th tile in the ordered set, and
				// pattern.getLevel() as its level.
				final Weapon fusionTile = getWeapon(nextTile.getBoardLine(), nextTile.getBoardColumn(), pattern.getLevel(), pattern);
				// Kept off-screen until the timer below places it on the board.
				fusionTile.setPosition(-100, -100);
				this.attachChild(fusionTile);
				this.attachChild(fusionTile.getNewWeaponSpriteDisplay(i * 0.5f, (int) (fusionTile.getY() - fusionTile.getHeight())));

				if (pattern.getHigherLevel() > highestPatternLevel) {
					highestPatternLevel = pattern.getHigherLevel();
				}
				arrayOfWeapons.add(fusionTile);

			}

			// The remaining parts become a mineral and a dust slot
			final int higherResourceLevel = highestPatternLevel;
			final Tile firstSlotTile = partIter.hasNext() ? partIter.next() : null;
			final Tile slotDust = partIter.hasNext() ? partIter.next() : null;
			// Fires once, when the last pattern's 0.5 s reveal slot has ended.
			TimerHandler timeHandler = new TimerHandler(0.5f * size, false, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					Iterator<Weapon> weaponIter = arrayOfWeapons.iterator();
					while (weaponIter.hasNext()) {
						Weapon weapon = weaponIter.next();
						// Add weapon on board, remove part
						BoardTile destinationTile = mCurrentBoard.getTileBoard(weapon.getBoardLine(), weapon.getBoardColumn());
						// The light effect is placed over the tile still on the destination cell,
						// so it must be read before cleanTile.
						GameScene.this.attachChild(weapon.getNewWeaponLightDisplay(0, (int) destinationTile.associateTile.getX(), (int) (destinationTile.associateTile.getY() + weapon.getHeight()), (int) weapon.getWidth()));
						// Cleaning before addTile replaces the part with the weapon; the burn then
						// leaves the cell hot.
						destinationTile.cleanTile();
						updateScore(weapon, 0);
						weapon.displayAppearsAnimation(0.0f);
						destinationTile.addTile(weapon);
						weapon.canSelectAnimation();
						destinationTile.burn();

						if (weapon.isUnique()) {
							if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_MAGICAL_WEAPON)) {
								createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_MAGICAL_WEAPON));
								SoundManager.getInstance().playSound(Sounds.POPUP.getId());
							}
						}
					}

					// Combo messages are shown only when one part forms several weapons at once.
					if (size > 1) {
						ComboMessages.getComboWeaponMessage(size).displayMessage();
					}

					SoundManager.getInstance().playSound(Sounds.CREATE_WEAPON.getId());
					checkAchievement(AchievementType.INGINEER, size, false);
					checkAchievement(AchievementType.INGINEER_2, size, false);
					checkAchievement(AchievementType.INGINEER_4, size, false);

					// Mineral
					if (firstSlotTile != null) {
						// The mineral replaces the part and drops in from the top; fusion runs on
						// it when it lands, so it can merge with nearby minerals.
						BoardTile destinationTile = mCurrentBoard.getTileBoard(firstSlotTile.getBoardLine(), firstSlotTile.getBoardColumn());
						destinationTile.associateTile = null;
						MainActivity.getInstance().addEntityToRemove(new EntityToRemove(firstSlotTile));
						// The mineral's level is the highest level among the patterns just used.
						final Tile mineralTile = new Mineral(destinationTile.getBoardLine(), destinationTile.getBoardColumn(), higherResourceLevel);
						GameScene.this.attachChild(mineralTile);
						destinationTile.addFromTopAnimation(mineralTile, new IEntityModifierListener() {

							@Override
							public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
								fusion(mineralTile);

							}

						});
						destinationTile.burn();

					}
					// Dust
					if (slotDust != null) {
						// This cell's part is removed and the cell burned, without a new tile.
						BoardTile destinationTileDust = mCurrentBoard.getTileBoard(slotDust.getBoardLine(), slotDust.getBoardColumn());
						destinationTileDust.associateTile = null;
						MainActivity.getInstance().addEntityToRemove(new EntityToRemove(slotDust));
						destinationTileDust.burn();
					}

					// The shadow fades out over 0.5 s and is then removed.
					shadowRect.clearEntityModifiers();
					shadowRect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifierListener() {

						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							MainActivity.getInstance().addEntityToRemove(new EntityToRemove(shadowRect));
						}
					}, new AlphaModifier(0.5f, 0.8f, 0.0f)));

					// In the tutorial, the first weapon starts the selling step with its own
					// tutorial mission.
					if (tutoManager.tutoState == TutoManager.TUTO_FIRST_SELLING) {
						createPopup(tutoManager.getTutoPopup(TutoManager.TUTO_FIRST_SELLING));
						SoundManager.getInstance().playSound(Sounds.POPUP.getId());
						missionGenerator.createTutoMission();
						createNewMissions(missionGenerator.listOfMissions);
					}

				}
			});
			this.registerUpdateHandler(timeHandler);

		}
	}

	/**
	 * Collects the tiles adjacent to pTile and, if there are at least three, removes them all and
	 * returns a new tile one level higher at pTile's position. It returns null when there are too
	 * few tiles or the level is at its cap; the caller attaches the returned tile.
	 */
	public Tile fusionMineralAndDust(final Tile pTile) {
		Set<Tile> setOfAdjTile = new HashSet<Tile>();
		if (this.mCurrentBoard != null) {
			// The board fills the set; a HashSet holds each tile once, so duplicates from the
			// search are not counted twice.
			this.mCurrentBoard.getAdjacentTiles(pTile, setOfAdjTile);
			final int numberOfAdjTiles = setOfAdjTile.size();

			// Four tiles give a surplus of 1 for the score; three tiles give 0.
			if (numberOfAdjTiles >= NUMBER_OF_TILES_FOR_FUSION) {
				Tile tile;
				if (pTile instanceof Mineral) {
					// Minerals at Constants.MINERAL_MAX_LEVEL do not merge; the max-mineral hint
					// is shown once.
					if (pTile.getLevel() >= Constants.MINERAL_MAX_LEVEL) {
						if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_MAX_MINERAL)) {
							createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_MAX_MINERAL));
							SoundManager.getInstance().playSound(Sounds.POPUP.getId());
						}
						return null;
					}
					tile = new Mineral(pTile.getBoardLine(), pTile.getBoardColumn(), pTile.getLevel() + 1);
					if (tutoManager.mustShowTrigger(TutoManager.TRIGGER_MINERAL_NIV2)) {
						createPopup(tutoManager.getTriggerPopup(TutoManager.TRIGGER_MINERAL_NIV2));
						SoundManager.getInstance().playSound(Sounds.POPUP.getId());
					}
				} else {
					// Same thing for dust
					if (pTile.getLevel() == 2) {
						// Dust stops merging at level 2.
						return null;
					}
					tile = new Dust(pTile.getBoardLine(), pTile.getBoardColumn(), pTile.getLevel() + 1);
				}
				// Scored before the tiles are removed, using the number of tiles beyond the
				// minimum of three.
				updateScore(tile, numberOfAdjTiles - NUMBER_OF_TILES_FOR_FUSION);

				// Each tile in the set is unbound from its cell and queued for removal from the
				// scene.
				Iterator<Tile> iterator = setOfAdjTile.iterator();
				while (iterator.hasNext()) {
					Tile adjTile = iterator.next();
					this.mCurrentBoard.getTileBoard(adjTile.getBoardLine(), adjTile.getBoardColumn()).associateTile = null;
					MainActivity.getInstance().addEntityToRemove(new EntityToRemove(adjTile));
				}
				return tile;

			}
		}
		return null;
	}
	
	/**
	 * Turns a molt into a part when at least two adjacent minerals are selected by
	 * getMaxLevelAdjacentMineral; it removes those minerals and the molt and returns the new part,
	 * or returns null with the board unchanged.
	 */
	public Tile fusionMolt(final Tile pTile) {
		Set<Tile> setOfAdjTile = new HashSet<Tile>();
		mCurrentBoard.getAdjacentTiles(pTile, setOfAdjTile);
		int highLevelAdjTile = 0;

		// Only the tiles in this selection are used up by the fusion.
		Set<Tile> setOfHighLevelAdjTile = mCurrentBoard.getMaxLevelAdjacentMineral(setOfAdjTile, 6);
		final int highLevelAdjTileNumber = setOfHighLevelAdjTile.size();

		// return if not enough tile with the same level
		if (highLevelAdjTileNumber >= NUMBER_OF_TILES_FOR_CULIN) {
			// Each selected mineral is removed; the part takes the level of the last mineral
			// iterated.
			Iterator<Tile> it = setOfHighLevelAdjTile.iterator();

			while (it.hasNext()) {
				Tile tile = it.next();
				// HashSet order is unspecified, so if the selected minerals differ in level, the
				// one used here is not fixed.
				highLevelAdjTile = tile.getLevel();
				// Remove tile from board and scene
				this.mCurrentBoard.getTileBoard(tile.getBoardLine(), tile.getBoardColumn()).associateTile = null;
				MainActivity.getInstance().addEntityToRemove(new EntityToRemove(tile));
			}
			// The part combines the mineral level with the molt's own level.
			Part part = new Part(pTile.getBoardLine(), pTile.getBoardColumn(), highLevelAdjTile, pTile.getLevel());
			part.generateParticules();
			// The score surplus is the number of minerals beyond two.
			updateScore(part, highLevelAdjTileNumber - NUMBER_OF_TILES_FOR_CULIN);
			// Remove molt tile
			this.mCurrentBoard.getTileBoard(pTile.getBoardLine(), pTile.getBoardColumn()).associateTile = null;
			MainActivity.getInstance().addEntityToRemove(new EntityToRemove(pTile));

			// The tutorial's first-weapon step shows its popup when the first part is formed.
			if (tutoManager.tutoState == TutoManager.TUTO_FIRST_WEAPON) {
				createPopup(tutoManager.getTutoPopup(TutoManager.TUTO_FIRST_WEAPON));
				SoundManager.getInstance().playSound(Sounds.POPUP.getId());
			}

			return part;
		} else {
			return null;
		}
	}

	/**
	 * Returns a weapon for the first Weapons value the pattern matches and records the craft in
	 * the player's statistics and the crafting achievements. If no value matches, it returns a
	 * weapon of id 1 and records nothing.
	 */
	private Weapon getWeapon(final int pLine, final int pColumn, final int pLevel, final Pattern pattern) {
		for (Weapons weapon : Weapons.values()) {
			if (pattern.isEqual(weapon)) {
				Weapon weaponTile = new Weapon(pLine, pColumn, pLevel, weapon.id);
				// Only matched weapons count towards the crafted totals and per-type achievements.
				Player.getInstance().setWeaponCrafted(weaponTile);
				Player.getInstance().nbWeaponCrafted++;
				this.checkAchievement(AchievementType.OH_MY_GOD, weaponTile.getRealLevel(), false);
				this.checkAchievement(AchievementType.SUPPLIER, Player.getInstance().nbWeaponCrafted, false);
				this.checkAchievement(AchievementType.SUPPLIER_100, Player.getInstance().nbWeaponCrafted, false);
				this.checkAchievement(AchievementType.SUPPLIER_1000, Player.getInstance().nbWeaponCrafted, false);
				this.checkAchievement(AchievementType.ARMORER, Player.getInstance().getTypeCraftNumber(), false);
				this.checkAchievement(AchievementType.getAchievementWeaponByType(weaponTile.getType()), Player.getInstance().getNumberOfWeaponCrafted(weaponTile.getType()), false);
				return weaponTile;
			}
		}
		// Fallback if the pattern matches no weapon
		return new Weapon(pLine, pColumn, pLevel, 1);
	}

	/**
	 * Places the tile on the selected cell, or, when no cell is selected, on the cell given by the
	 * tile's own line and column.
	 */
	private void displayFusionTile(final Tile pTile) {
		displayFusionTile(pTile, this.selectedBoardTile);
	}

	/**
	 * Binds the tile to the cell and attaches it to the scene; callers must already have unbound
	 * any tile that was there.
	 */
	private void displayFusionTile(final Tile pTile, final BoardTile pDestinationTile) {
		if (pDestinationTile == null) {
			mCurrentBoard.getTileBoard(pTile.getBoardLine(), pTile.getBoardColumn()).addTile(pTile);
			this.attachChild(pTile);
		} else {
			pDestinationTile.addTile(pTile);
			this.attachChild(pTile);
		}
	}

	/**
	 * AchievementManager decides whether this value unlocks the achievement; when it does, a
	 * message is shown and the reward gold goes through updateGold, so gold achievements can
	 * trigger further checks when that gold lands.
	 */
	private void checkAchievement(final AchievementType pAchievementType, final int data, final boolean pCumulative) {
		if (AchievementManager.getInstance().isAchieved(pAchievementType, data, pCumulative)) {
			this.createAchievement(new AchievementMessage(pAchievementType.getName(), Fonts.TITLE.getTextureId(), pAchievementType.getTextureId(), new GoldText(0, 0, "+" + String.valueOf(pAchievementType.getGold()))));
			// Reward gold appears at two thirds of the screen width and height before flying to
			// the gauge.
			updateGold(pAchievementType.getGold(), MainActivity.getCameraWidth() * 2 / 3, MainActivity.getCameraHeight() * 2 / 3);
			SoundManager.getInstance().playSound(Sounds.NOTIFICATION.getId());
		}
	}

	/**
	 * Cell x origin = (tile + gap) × column + left margin. With 100-pixel cells and a margin of
	 * 30, column 2 starts at 106 × 2 + 30 = 242.
	 */
	public static int getXPosFromBoardColumn(final int pColumn) {
		return (boardTileSize + SPACE_BETWEEN_TILE) * pColumn + BOARD_MARGE_LEFT;
	}

	/**
	 * Adds half a tile before dividing, so an x up to half a tile left of a column's origin still
	 * maps to it. With 100-pixel cells and a margin of 30, x = 192 gives floor(212 / 106) = 2.
	 * Results can be negative or beyond the last column.
	 */
	public static int getBoardColumnFromXPos(final float pXPos) {
		return (int) Math.floor(((boardTileSize / 2 + pXPos - BOARD_MARGE_LEFT) / (boardTileSize + SPACE_BETWEEN_TILE)));
	}

	/**
	 * Same formula as the column helper, using the top margin set in initLayout.
	 */
	public static int getYPosFromBoardLine(final int pLine) {
		return (boardTileSize + SPACE_BETWEEN_TILE) * pLine + BOARD_MARGE_UP;
	}

	/**
	 * Same half-tile shift as getBoardColumnFromXPos; positions above the board give negative
	 * lines.
	 */
	public static int getBoardLineFromYPos(final float pYPos) {
		return (int) Math.floor(((boardTileSize / 2 + pYPos - BOARD_MARGE_UP) / (boardTileSize + SPACE_BETWEEN_TILE)));
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private boolean canInteract() {
		// Shared gate for input: blocked while any popup is shown or after game over.
		return !this.isPopupDisplayed() && !gameIsOver;
	}

	@Override
	public void saveData() {

		// A finished game was already saved without its board or missions, so saving here would
		// write a board the player can no longer play.
		if (!gameIsOver) {
			LocalUserData.getInstance(MainActivity.getInstance()).saveGame(player, mCurrentBoard, buttonSlot, missionGenerator, tutoManager);
		}
	}
}
