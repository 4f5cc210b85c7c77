/*
 * Keeps two queues of upcoming pieces, minerals and molts, plus an optional shop item, and
 * animates them across the bottom bar. displayInit fills both queues, either with fresh pieces or
 * from saved user data. It must run before getSelectItem, replaceTile, setShopItem or toggle,
 * because these read the queue heads. getSelectItem hands out the shop item if there is one,
 * otherwise the head of the selected queue, and refills that queue at the tail; replaceTile puts a
 * piece back at the head and drops the tail. Each queue change ends in updateDisplay, which
 * centers the selected head, shrinks the other head toward the top edge and slides the rest
 * outward with darker colors.
 */
package com.taltarix.blacksmith.ui.view;

import com.taltarix.blacksmith.model.Constants;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.model.tile.Mineral;
import com.taltarix.blacksmith.model.tile.Molt;
import com.taltarix.blacksmith.model.tile.Tile;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.utils.RandomWeight;

import java.util.LinkedList;

import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Button at the bottom of the screen holding the queues of minerals and molts; a click toggles the selected queue.
 */
public class ButtonSlot extends ButtonSprite {
    /**
     * Passed to RandomWeight together with a range of 3 when the molt level generator is built.
     */
    private static int MOLT_RANDOM_VAR_WEIGHT = 100;

    /**
     * Produces the raw molt roll; getNewMolt adds 1 to it to get the molt level.
     */
    private RandomWeight randomMolt;
    /**
     * Mineral queue: index 0 is the piece offered when minerals are selected, higher indexes sit
     * further left and darker, and the last entry is kept invisible.
     */
    public  LinkedList<Tile> listOfTiles;
    /**
     * Molt queue, laid out like the minerals but to the right of center.
     */
    public  LinkedList<Molt> listOfMolt;
    /**
     * True when a pick hands out a mineral and false when it hands out a molt; toggle flips it.
     */
    public  boolean          isTileSelected;
    /**
     * Piece bought in the shop; while it is non-null it takes priority over both queues in
     * getSelectItem and blocks toggle.
     */
    public  Tile             shopItem;

    /**
     * Centered icon that spins half a turn on each toggle attempt made outside shop mode.
     */
    private Sprite           btChangeMolt;

    /**
     * Leaves both queues empty; displayInit must fill them before any display code runs, since
     * that code calls getFirst on both lists.
     */
    public ButtonSlot(float pX, float pY) {
        super(pX, pY, MainActivity.getInstance().getTexture(Textures.BG_DOWN_INGAME.getTextureId()),
                MainActivity.getInstance().getVertexBufferObjectManager());

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                toggle();
            }
        });

        this.randomMolt = new RandomWeight(3, MOLT_RANDOM_VAR_WEIGHT);
        this.listOfTiles = new LinkedList<Tile>();
        this.listOfMolt = new LinkedList<Molt>();

        this.btChangeMolt = new Sprite(0, 0,
                MainActivity.getInstance().getTexture(Textures.BUTTON_CHANGE_MOLT.getTextureId()), MainActivity
                        .getInstance().getVertexBufferObjectManager());
        this.btChangeMolt.setPosition(getWidth() / 2 - this.btChangeMolt.getWidth() / 2,
                getHeight() / 2 - this.btChangeMolt.getHeight() / 2);
        this.attachChild(this.btChangeMolt);
    }

    /**
     * With pShouldResumeGame false, deals Player.SLOTS_NUMBER random minerals and molts and
     * selects the minerals. With true, rebuilds each slot from the levels saved in LocalUserData
     * and restores the selection and the shop item. The queues are appended to, not cleared, so a
     * second call makes them longer.
     */
    public void displayInit(boolean pShouldResumeGame) {
        if (!pShouldResumeGame) {
            for (int i = 0; i < Player.SLOTS_NUMBER; i++) {
                this.listOfTiles.add(getNewTile());
                this.listOfMolt.add(getNewMolt());
            }

            this.isTileSelected = true;
        } else {
            for (int i = 0; i < Player.SLOTS_NUMBER; i++) {
                this.listOfTiles.add(createMineral(LocalUserData.getInstance().slotsTile[i]));
                this.listOfMolt.add(createMolt(LocalUserData.getInstance().slotsMolt[i]));
            }

            this.isTileSelected = LocalUserData.getInstance().selectedSlot;
            // May be null, in which case no shop item is shown.
            this.shopItem = LocalUserData.getInstance().getShopTile();
        }

        this.updateDisplay();

        // Runs after updateDisplay so the shrink animation on the selected head replaces the
        // centering animation that updateDisplay just registered.
        if (this.shopItem != null) {
            this.setShopItem(shopItem);
        }
    }

    /**
     * Removes every molt except the head, hiding each one and queuing it for removal from the
     * scene, then appends three new molts. Once the tutorial is over these come from randomMolt,
     * leaving the head plus three fresh molts.
     */
    public void changeMoltAfterTutorial() {
        int size = this.listOfMolt.size();
        // Walks backwards so that removing by index does not shift the entries still to be
        // visited; the i > 0 bound keeps the head.
        for (int i = size - 1; i > 0; i--) {
            Tile tileTmp = this.listOfMolt.get(i);
            tileTmp.setVisible(false);
            MainActivity.getInstance().addEntityToRemove(tileTmp);

            this.listOfMolt.remove(i);
        }

        this.listOfMolt.add(getNewMolt());
        this.listOfMolt.add(getNewMolt());
        this.listOfMolt.add(getNewMolt());

        this.updateDisplay();
    }

    /**
     * Returns the piece the player takes next, detached and with its animations cleared so the
     * caller owns it. The queue it came from keeps its length because a new piece is appended at
     * the tail.
     */
    public Tile getSelectItem() {
        Tile tileTmp = null;
        if (this.shopItem != null) {
            tileTmp = this.shopItem;
            tileTmp.clearEntityModifiers();
            this.detachChild(tileTmp);
            this.shopItem = null;
        } else {
            if (this.isTileSelected) {
                tileTmp = this.listOfTiles.getFirst();
                tileTmp.clearEntityModifiers();
                this.detachChild(tileTmp);
                this.listOfTiles.removeFirst();
                // The new mineral starts at the left edge, where createMineral placed it, and
                // slides in during updateDisplay.
                this.listOfTiles.add(getNewTile());
            } else {
                tileTmp = this.listOfMolt.getFirst();
                tileTmp.clearEntityModifiers();
                this.detachChild(tileTmp);
                this.listOfMolt.removeFirst();
                // The new molt starts at the right edge and slides in from there.
                this.listOfMolt.add(getNewMolt());
            }
        }
        this.updateDisplay();

        return tileTmp;
    }

    /**
     * Puts a piece back at the head of its queue at the given local position. Molt instances go to
     * the molt queue and every other piece goes to the minerals. The tail is detached so the queue
     * keeps its length.
     */
    public void replaceTile(Tile pTile, float pX, float pY) {
        pTile.setPosition(pX, pY);
        this.attachChild(pTile);
        // Restores full scale and opacity, since queue layouts may have left the piece at 0.6
        // scale or at alpha 0; updateDisplay then animates it from there.
        pTile.setScale(1.0f);
        pTile.setAlpha(1.0f);

        if (pTile instanceof Molt) {
            this.detachChild(this.listOfMolt.getLast());
            this.listOfMolt.removeLast();
            this.listOfMolt.addFirst((Molt) pTile);
        } else {
            this.detachChild(this.listOfTiles.getLast());
            this.listOfTiles.removeLast();
            this.listOfTiles.addFirst(pTile);
        }

        this.updateDisplay();
    }

    /**
     * Shows the shop item centered at 1.1 scale, in the spot where the selected head usually sits,
     * and pushes that head to the shrunk top position.
     */
    public void setShopItem(Tile pTile) {
        this.shopItem = pTile;
        this.shopItem.setPosition(getWidth() * 1 / 2 - this.shopItem.getWidth() * 1 / 2,
                getHeight() * 1 / 2 - this.shopItem.getHeight() * 1 / 2);

        this.shopItem.setScale(1.1f);
        this.attachChild(this.shopItem);

        if (this.isTileSelected) {
            this.minimizeTileBecauseOfShopItem(this.listOfTiles.getFirst());
        } else {
            this.minimizeTileBecauseOfShopItem(this.listOfMolt.getFirst());
        }
    }

    /**
     * A shop item with a level above ShopItems.MOLT_3.id counts as an action; a lower level, or no
     * shop item at all, returns false.
     */
    public boolean isShopItemAction() {
        return this.shopItem != null && this.shopItem.getLevel() > ShopItems.MOLT_3.id;
    }

    /**
     * In tutorial mode every molt has level 2; otherwise the level is the randomMolt roll plus 1.
     */
    private Molt getNewMolt() {
        int type;
        if (TutoManager.getInstance().isInTutorialMode()) {
            type = 2;
        } else {
            type = this.randomMolt.getRandomNumber() + 1;
        }

        return createMolt(type);
    }

    /**
     * Each new molt starts at the right edge, a little above mid-height and tinted black, so that
     * the layout animations move it in and brighten it.
     */
    private Molt createMolt(int pLevel) {
        Molt molt = new Molt(-1, 1, pLevel);
        molt.setPosition(getWidth(), getHeight() / 2 - molt.getHeight() * 2 / 3);
        molt.setColor(Color.BLACK);
        this.attachChild(molt);
        return molt;
    }

    /**
     * random is in 0 to 99 and the thresholds are checked in order, so each getMatNPercentage
     * value should be at least the one before it. Example: with thresholds 50, 75, 90 and 97, a
     * roll of 80 fails <50 and <75, passes <90 and gives level 3, and any roll of 97 or more gives
     * level 5. The tutorial always gives level 1.
     */
    private Tile getNewTile() {
        int level = 1;
        if (!TutoManager.getInstance().isInTutorialMode()) {
            int random = (int) (Math.random() * 100);
            // The EXTRACTOR skill level selects which threshold table the getMat helpers return.
            int modificator = Player.getInstance().getSkillLevel(Skills.EXTRACTOR);

            if (random < ButtonSlot.getMat1Percentage(modificator)) {
                level = 1;
            } else if (random < ButtonSlot.getMat2Percentage(modificator)) {
                level = 2;
            } else if (random < ButtonSlot.getMat3Percentage(modificator)) {
                level = 3;
            } else if (random < ButtonSlot.getMat4Percentage(modificator)) {
                level = 4;
            } else {
                level = 5;
            }
        }

        return createMineral(level);
    }

    /**
     * Each new mineral starts at the left edge, tinted black, mirroring createMolt.
     */
    private Mineral createMineral(int pLevel) {
        Mineral mineral = new Mineral(-1, 0, pLevel);
        mineral.setPosition(0, getHeight() / 2 - mineral.getHeight() * 2 / 3);
        mineral.setColor(Color.BLACK);
        this.attachChild(mineral);
        return mineral;
    }

    public boolean isInShopMode() {
        return this.shopItem != null;
    }

    /**
     * Outside shop mode, flips the selection, plays a sound and lays the queues out again. In the
     * tutorial the flip is blocked until tutoState passes TUTO_FIRST_MOLT, but the icon still
     * spins. In shop mode nothing happens.
     */
    public void toggle() {
        if (this.shopItem == null) {
            if (!TutoManager.getInstance().isInTutorialMode() ||
                    TutoManager.getInstance().tutoState > TutoManager.TUTO_FIRST_MOLT) {
                this.isTileSelected = !this.isTileSelected;
                SoundManager.getInstance().playSound(Sounds.CHANGE_TYPE.getId());
                this.updateDisplay();
            }

            this.btChangeMolt.registerEntityModifier(new RotationByModifier(0.4f, 180));
        }
    }

    /**
     * Call this after any change to the queues or the selection; it assumes both queues are
     * non-empty.
     */
    private void updateDisplay() {
        // Update the selected item
        if (this.isTileSelected) {
            this.centerTile(this.listOfTiles.getFirst());
            this.minimizeTile(this.listOfMolt.getFirst());
        } else {
            this.centerTile(this.listOfMolt.getFirst());
            this.minimizeTile(this.listOfTiles.getFirst());
        }

        // Update the other one
        this.updateTilesPosition();
        this.updateMoltPosition();
    }

    /**
     * Molts behind the head move right of center, each one 6/5 of its width further out, and
     * shrink and darken step by step. Example: with molts selected the base scale is 0.9, so index
     * 1 animates to scale 0.8 and grey 0.8, and index 2 to scale 0.7 and grey 0.6.
     */
    private void updateMoltPosition() {
        int i;
        int size = this.listOfMolt.size();
        float colorModifier;
        float scaleModifier;

        if (this.isTileSelected) {
            scaleModifier = 0.7f;
        } else {
            scaleModifier = 0.9f;
        }

        // Starts at 1 because the head is placed by centerTile or minimizeTile.
        for (i = 1; i < size; i++) {
            colorModifier = 1 - i * 0.2f;
            Tile tileTmp = this.listOfMolt.get(i);
            tileTmp.clearEntityModifiers();
            tileTmp.registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.3f, tileTmp.getX(), this.getWidth() * 1 / 2 + (6 * tileTmp.getWidth() / 5) * i,
                            tileTmp.getY(), this.getHeight() * 1 / 2 - 2 * tileTmp.getHeight() / 3,
                            EaseStrongOut.getInstance()),
                    new ScaleModifier(0.3f, tileTmp.getScaleX(), scaleModifier - i * 0.1f), new ColorModifier(0.3f,
                            tileTmp.getColor(), new Color(colorModifier, colorModifier, colorModifier))));

            // The tail is made invisible, so a piece just appended there stays hidden until a
            // later layout moves it up.
            if (i == size - 1) {
                tileTmp.setAlpha(0);
            } else {
                tileTmp.setAlpha(1);
            }
        }
    }

    /**
     * Mirror of updateMoltPosition: minerals spread left from 5/12 of the width, and the base
     * scale is larger when minerals are selected.
     */
    private void updateTilesPosition() {
        int i;
        int size = this.listOfTiles.size();
        float colorModifier;
        float scaleModifier;
        Tile tileTmp;

        if (this.isTileSelected) {
            scaleModifier = 0.9f;
        } else {
            scaleModifier = 0.7f;
        }

        for (i = 1; i < size; i++) {
            tileTmp = this.listOfTiles.get(i);
            colorModifier = 1 - i * 0.2f;

            tileTmp.clearEntityModifiers();
            tileTmp.registerEntityModifier(new ParallelEntityModifier(new MoveModifier(0.3f, tileTmp.getX(),
                    5 * this.getWidth() / 12 - (6 * tileTmp.getWidth() / 5) * i, tileTmp.getY(), this.getHeight()
                            * 1 / 2 - 2 * tileTmp.getHeight() / 3, EaseStrongOut.getInstance()), new ScaleModifier(
                    0.3f, tileTmp.getScaleX(), scaleModifier - i * 0.1f), new ColorModifier(0.3f, tileTmp.getColor(),
                    new Color(colorModifier, colorModifier, colorModifier))));

            if (i == size - 1) {
                tileTmp.setAlpha(0);
            } else {
                tileTmp.setAlpha(1);
            }
        }
    }

    /**
     * Animates the piece over 0.3 s to the exact center at 1.1 scale and full color; the null
     * check guards an empty queue.
     */
    private void centerTile(Tile pTile) {
        if (pTile != null) {
            pTile.clearEntityModifiers();
            pTile.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.3f, pTile.getScaleX(), 1.1f),
                    new ColorModifier(0.3f, pTile.getColor(), Color.WHITE), new MoveModifier(0.3f, pTile.getX(),
                            this.getWidth() * 1 / 2 - pTile.getWidth() * 1 / 2, pTile.getY(), this.getHeight() * 1 / 2
                                    - pTile.getHeight() * 1 / 2, EaseStrongOut.getInstance())));
        }
    }

    /**
     * Shrinks the piece to 0.6 near the top edge, offset by half its width: molts to the right and
     * minerals to the left. The scale always animates from 1, whatever the current scale is.
     */
    private void minimizeTileBecauseOfShopItem(Tile pTile) {
        if (pTile != null) {
            float offsetX;
            if (pTile instanceof Molt) {
                offsetX = pTile.getWidth() / 2;
            } else {
                offsetX = -pTile.getWidth() / 2;
            }

            pTile.clearEntityModifiers();
            pTile.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.3f, 1f, 0.6f), new ColorModifier(
                    0.3f, pTile.getColor(), Color.WHITE), new MoveModifier(0.3f, pTile.getX(), this.getWidth() * 1 / 2
                                    - pTile.getWidth() * 1 / 2 + offsetX, pTile.getY(), this.getHeight()
                                    - pTile.getHeight() * 2 / 3, EaseStrongOut.getInstance())));
        }
    }

    /**
     * Same target as minimizeTileBecauseOfShopItem, but the side is chosen from the selection.
     * When minerals are selected the minimized piece is the molt head and goes right; otherwise
     * the mineral head goes left.
     */
    private void minimizeTile(Tile pTile) {
        if (pTile != null) {
            float offsetX;
            if (this.isTileSelected) {
                offsetX = pTile.getWidth() / 2;
            } else {
                offsetX = -pTile.getWidth() / 2;
            }

            pTile.clearEntityModifiers();
            pTile.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.3f, 1f, 0.6f), new ColorModifier(
                    0.3f, pTile.getColor(), Color.WHITE), new MoveModifier(0.3f, pTile.getX(), this.getWidth() * 1 / 2
                    - pTile.getWidth() * 1 / 2 + offsetX, pTile.getY(), this.getHeight()
                    - pTile.getHeight() * 2 / 3, EaseStrongOut.getInstance())));
        }
    }

    /**
     * Ignores touches while the GameScene holds a selected tile or shows a popup. The parent must
     * be a GameScene, or the cast fails.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (((GameScene) this.getParent()).selectedTile == null && !((GameScene) this.getParent()).isPopupDisplayed()) {
            return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        } else {
            return false;
        }
    }

    /**
     * Each getMat helper returns the extractor level 1 table, the level 2 table, or the base table
     * for any other level, including 0.
     */
    private static int getMat1Percentage(int pSkillExtractorLevel) {
        return (pSkillExtractorLevel == 1 ? Constants.TILE_MAT1_PERCENTAGE_EXTRACTOR_1 : (pSkillExtractorLevel == 2 ? Constants.TILE_MAT1_PERCENTAGE_EXTRACTOR_2 : Constants.TILE_MAT1_PERCENTAGE));
    }

    private static int getMat2Percentage(int pSkillExtractorLevel) {
        return (pSkillExtractorLevel == 1 ? Constants.TILE_MAT2_PERCENTAGE_EXTRACTOR_1 : (pSkillExtractorLevel == 2 ? Constants.TILE_MAT2_PERCENTAGE_EXTRACTOR_2 : Constants.TILE_MAT2_PERCENTAGE));
    }

    private static int getMat3Percentage(int pSkillExtractorLevel) {
        return (pSkillExtractorLevel == 1 ? Constants.TILE_MAT3_PERCENTAGE_EXTRACTOR_1 : (pSkillExtractorLevel == 2 ? Constants.TILE_MAT3_PERCENTAGE_EXTRACTOR_2 : Constants.TILE_MAT3_PERCENTAGE));
    }

    private static int getMat4Percentage(int pSkillExtractorLevel) {
        return (pSkillExtractorLevel == 1 ? Constants.TILE_MAT4_PERCENTAGE_EXTRACTOR_1 : (pSkillExtractorLevel == 2 ? Constants.TILE_MAT4_PERCENTAGE_EXTRACTOR_2 : Constants.TILE_MAT4_PERCENTAGE));
    }
}
