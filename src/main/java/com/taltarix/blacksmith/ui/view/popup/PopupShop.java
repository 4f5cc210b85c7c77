package com.taltarix.blacksmith.ui.view.popup;

import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.ListView;

import java.util.ArrayList;

import org.andengine.R;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class PopupShop extends PopupOneButton {

    /**
     * Each PopupShop keeps its own list. closePopup unregisters the sprites of this popup's list.
     */
    public ArrayList<Sprite> arrayListOfSprites;

    /**
     * Field initialisers run after super() returns but before the constructor body, so both fonts
     * are set before getListView uses them.
     */
    private Font priceFont = MainActivity.getInstance().getTuesdayTextureManager().getFont(Fonts.TEXT.getTextureId());
    private Font titleFont = MainActivity.getInstance().getTuesdayTextureManager().getFont(Fonts.TITLE.getTextureId());

    private int actionLeft = 0;


    /////////////////////// CONSTRUCTORS /////////////////////////

    /**
     * Build a new shop popup; a pop displaying all the shopping / gold itemsBuy
     *
     * @param pActionLeft The number of action available
     */
    public PopupShop(int pActionLeft) {
        // The popup is 19/20 of the camera width and 7/10 of its height, using integer maths. For
        // an 800x480 camera that gives 760x336.
        super(0, 0, MainActivity.getCameraWidth() * 19 / 20, MainActivity.getCameraHeight() * 7 / 10);

        // This must run before getListView, because buildShopItems reads getActionLeft() for the
        // "xN" label and for greying the action items.
        setActionLeft(pActionLeft);

        //we build the list view
        arrayListOfSprites = new ArrayList<Sprite>();

        // The list has to exist before this call, because buildShopItems adds every item sprite to
        // it.
        ListView listView = getListView(false);

        //then we draw the shape that will contain the list
        addShape(listView);

    }

    /**
     * Build an other kind of this popup
     * it won't display actions items
     *
     * @param pGoldOnly
     */
    public PopupShop(boolean pGoldOnly) {
        // This variant is a third of the camera height tall, for example 160 on a 480 high camera.
        super(0, 0, MainActivity.getCameraWidth() * 19 / 20, MainActivity.getCameraHeight() / 3);

        // With zero actions left, an action row (shown when pGoldOnly is false) reads "x0" and its
        // items are greyed.
        setActionLeft(0);

        //we build the list view
        arrayListOfSprites = new ArrayList<Sprite>();

        ListView listView = getListView(pGoldOnly);

        //then we draw the shape that will contain the list
        addShape(listView);
    }

    /**
     * Build the listview that will display the shop items
     *
     * @param pGoldOnly
     * @return the built ListView
     */
    private ListView getListView(boolean pGoldOnly) {
        ListView listView = new ListView();

        //we add this title
        Text title = new Text(0, 0 , titleFont, MainActivity.getInstance().getResources().getString(R.string.shop_title), MainActivity.getInstance().getVertexBufferObjectManager());
        // Rows take half-open, contiguous ranges of ShopItems.values(): [0,6) objects, [6,8)
        // actions, [8,11) gold. The gold row is always shown.
        listView.addItem(title);
        if (!pGoldOnly) {
            listView.addItem(buildShopItems(MainActivity.getInstance().getResources().getString(R.string.shop_objects), 0, 6));
            listView.addItem(buildShopItems(MainActivity.getInstance().getResources().getString(R.string.shop_actions), 6, 8));
        }
        listView.addItem(buildShopItems(MainActivity.getInstance().getResources().getString(R.string.shop_need_gold), 8, 11));

        // This registers on the current engine scene. The cast throws if that scene is not a
        // TuesdayScene.
        listView.display();

        //We register every item as a touchArea
        int size = arrayListOfSprites.size();
        TuesdayScene parentScene = (TuesdayScene) MainActivity.getInstance().getEngine().getScene();
        for (int i = 0; i < size; i++) {
            parentScene.registerTouchArea(arrayListOfSprites.get(i));
        }

        return listView;
    }

    /**
     * This little function help us to set the scrolling menu by building a list of shop items
     *
     * @param pTitle The title of the lis
     * @param pFirstShopItem
     * @param pLastShopItem
     * @return
     */
    private Sprite buildShopItems(String pTitle, int pFirstShopItem, int pLastShopItem) {
        Sprite containerSprite = new Sprite(0, 0, MainActivity.getInstance().getTuesdayTextureManager().getTexture(Textures.BG_SHOP.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());
        Text title = new Text(0, 0 , priceFont, pTitle, MainActivity.getInstance().getVertexBufferObjectManager());
        containerSprite.attachChild(title);
        title.setPosition(containerSprite.getWidth() / 30, containerSprite.getHeight() / 32);

        // Only the row that starts at ACTION_HOLE.id gets the action count label and the greying,
        // so that id must equal the row's first index.
        if (pFirstShopItem == ShopItems.ACTION_HOLE.id) {
            Text actionLeft = new Text(0, 0 , priceFont, "  x" + String.valueOf(getActionLeft()), MainActivity.getInstance().getVertexBufferObjectManager());
            title.attachChild(actionLeft);
            actionLeft.setPosition(title.getWidth(),0);
        }

        // Equal first and last indices make this 0, and the division on the next line then throws.
        int numberOfElement = pLastShopItem - pFirstShopItem;

        // The margin is a ninth of the camera width split over the item count, for example
        // 800/9=88, then 88/6=14.
        int marginBetweenItems = MainActivity.getCameraWidth()/9 / numberOfElement;

        int sizeOfShopItems = ShopItems.values().length;

        // Indices past the end of ShopItems are skipped, but the layout still uses the full
        // numberOfElement.
        for (int i = pFirstShopItem; i < pLastShopItem && i < sizeOfShopItems; i++) {

            Sprite spriteToAddTmp = getBuyableItem(ShopItems.values()[i]);

            //we add the new sprite in the array to have the same behavior for every item, the sprites are later registered as touch areas
            arrayListOfSprites.add(spriteToAddTmp);

            containerSprite.attachChild(spriteToAddTmp);
            if (numberOfElement == 2) {
                // The first item starts at the container's centre and the second sits one sprite
                // width to its left. For a container 600 wide and a sprite 80 wide, x is 300 and
                // then 220.
                spriteToAddTmp.setPosition(containerSprite.getWidth()/2 + ((i - pFirstShopItem)*-1)*2*spriteToAddTmp.getWidth()/2, containerSprite.getHeight()/2 - spriteToAddTmp.getHeight()*1/2);

                // Each description goes outside the pair, half a sprite width away. The first
                // item's text passes over the second sprite to its left side, and the second
                // item's text passes over the first sprite to its right side.
                if (i == pFirstShopItem) {
                    Text txt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.shop_ice_description), MainActivity.getInstance().getVertexBufferObjectManager());
                    txt.setHorizontalAlign(HorizontalAlign.RIGHT);
                    txt.setPosition(-txt.getWidth()- 3*spriteToAddTmp.getWidth()/2, 0);
                    txt.setScale(0.9f);
                    spriteToAddTmp.attachChild(txt);
                } else {
                    Text txt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TEXT.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.shop_vortex_description), MainActivity.getInstance().getVertexBufferObjectManager());
                    txt.setHorizontalAlign(HorizontalAlign.LEFT);
                    txt.setPosition( 5*spriteToAddTmp.getWidth()/2, 0);
                    txt.setScale(0.9f);
                    spriteToAddTmp.attachChild(txt);
                }

                // This only tints the sprites. The click listener stays attached, so onItemTouch
                // still fires.
                if (pFirstShopItem == ShopItems.ACTION_HOLE.id && getActionLeft() <= 0) {
                    spriteToAddTmp.setColor(0.5f,0.5f,0.5f);
                }

            } else if (numberOfElement == 3) {
                // Three items are spaced by cw/2-1.5w, starting at cw/10. For cw=800 and w=80 that
                // gives x = 80, 360, 640.
                spriteToAddTmp.setPosition((MainActivity.getCameraWidth()/2-spriteToAddTmp.getWidth()*3/2)*(i-pFirstShopItem) + MainActivity.getCameraWidth()/10, containerSprite.getHeight()/2 - spriteToAddTmp.getHeight()/2);
            } else {
                // Items start at x=0 and are spaced by sprite width plus marginBetweenItems.
                spriteToAddTmp.setPosition((spriteToAddTmp.getWidth() + marginBetweenItems)*(i - pFirstShopItem), containerSprite.getHeight()/2 - spriteToAddTmp.getHeight()/2);
            }
        }

        return containerSprite;
    }

    /**
     * Build a buyable item and manage its behaviour
     *
     * @param pShopItem The ShopItem to build
     * @return the built sprite
     */
    private Sprite getBuyableItem(final ShopItems pShopItem) {

        // Clicks go to onItemTouch, which does nothing here. Subclasses override it to act on the
        // purchase.
        final Sprite sprite = new ButtonSprite(0, 0, MainActivity.getInstance().getTuesdayTextureManager().getTexture(pShopItem.textureId), MainActivity.getInstance().getVertexBufferObjectManager(), new ButtonSprite.OnClickListener() {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                onItemTouch(pShopItem);
            }
        });

        Text txt;
        // Gold packs are the ids from GOLD_1 to GOLD_3 inclusive. They show the gold gained plus a
        // real-money price; every other item shows its gold price.
        if (pShopItem.id >= ShopItems.GOLD_1.id && pShopItem.id <= ShopItems.GOLD_3.id) {
            Text goldTxt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.GOLD.getTextureId()), "+" + String.valueOf(pShopItem.goldToAdd), MainActivity.getInstance().getVertexBufferObjectManager());
            sprite.attachChild(goldTxt);
            goldTxt.setPosition(sprite.getWidth()/2 - goldTxt.getWidth()/2, sprite.getHeight()/2);

            //in that case we display the real price, so user can buy gold with real money
            txt = new Text(0, 0, priceFont, String.valueOf(pShopItem.realPriceDisplayed), MainActivity.getInstance().getVertexBufferObjectManager());
        } else {
            txt = new GoldText(0, 0, String.valueOf(pShopItem.price));
            sprite.setScale(0.9f);
            txt.setScale(0.8f);
        }

        sprite.attachChild(txt);
        // The price is centred just under the sprite in the sprite's local coordinates, so the
        // sprite's 0.9 scale also applies to it.
        txt.setPosition( sprite.getWidth()/2 - txt.getWidth()/2, sprite.getHeight());


        return sprite;
    }

    /**
     * Manage item touch event
     * will be overrided by Callback
     *
     * @param pShopItem
     */
    public void onItemTouch(ShopItems pShopItem) {
    }

    /**
     * Build a little label to inform user that he need some gold
     *
     * @return
     */
    public static Rectangle getNeedGoldPopup() {
        // The banner spans the full width, starts at 3/8 of the camera height and is 1/6 of it
        // tall. On a 480 high camera that is y=180, height 80.
        final Rectangle rect = new Rectangle(0, MainActivity.getCameraHeight()*3/8, MainActivity.getCameraWidth(), MainActivity.getCameraHeight()/6, MainActivity.getInstance().getVertexBufferObjectManager());

        Text txt = new Text(0, 0, MainActivity.getInstance().getFont(Fonts.TITLE.getTextureId()), MainActivity.getInstance().getResources().getString(R.string.need_gold_label), MainActivity.getInstance().getVertexBufferObjectManager());
        rect.attachChild(txt);
        txt.setPosition(rect.getWidth()/2 - txt.getWidth()/2, rect.getHeight()/2 - txt.getHeight()/2);

        rect.setAlpha(0.6f);

        // The Y scale grows from 0 to 1 with an elastic ease over 0.6s, holds for 1s, then shrinks
        // to 0 over 0.5s. Removal is then queued through addEntityToRemove rather than detached
        // inside the callback. The caller must attach the returned rectangle.
        rect.setScale(0f);
        rect.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                MainActivity.getInstance().addEntityToRemove(new EntityToRemove(rect));
            }
        }, new ScaleModifier(0.6f, 1f, 1f, 0f, 1f, EaseElasticOut.getInstance()), new DelayModifier(1f), new ScaleModifier(0.5f, 1f, 1f, 1f, 0f, EaseStrongOut.getInstance())));

        return rect;
    }

    @Override
    public void closePopup() {
        // Every sprite registered in getListView is unregistered here, so items stop taking
        // touches once the popup closes.
        super.closePopup();
        TuesdayScene parentScene = (TuesdayScene) MainActivity.getInstance().getEngine().getScene();

        int size = arrayListOfSprites.size();
        for (int i = 0; i < size; i++) {
            parentScene.unregisterTouchArea(arrayListOfSprites.get(i));
        }
    }

    public void setActionLeft(int actionLeft) {
        this.actionLeft = actionLeft;
    }

    public int getActionLeft() {
        return actionLeft;
    }
}
