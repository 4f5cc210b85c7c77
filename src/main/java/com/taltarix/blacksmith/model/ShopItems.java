/*
 * Catalogue of shop entries, each with an id, an in-game gold price, a gold grant, a store product
 * id, a displayed real-money price and a texture. The first eight entries cost gold and have no
 * store id. The last four have price 0, a store id and a positive gold grant, and
 * getGoldItemByPlayId looks them up by that id. cheaperItemPrice skips the price-0 entries.
 */
package com.taltarix.blacksmith.model;

import com.taltarix.blacksmith.texture.Textures;

public enum ShopItems {

    MINERAL_1(0,    50, 0, null, null,      Textures.TILE_MATERIAL_01.getTextureId()),
    MINERAL_2(1,    150, 0,null, null,      Textures.TILE_MATERIAL_02.getTextureId()),
    MINERAL_3(2,    450, 0, null, null,     Textures.TILE_MATERIAL_03.getTextureId()),
    MOLT_1(3,       300, 0, null, null,     Textures.TILE_CULIN_01.getTextureId()),
    MOLT_2(4,       300, 0, null, null,     Textures.TILE_CULIN_02.getTextureId()),
    MOLT_3(5,       300, 0, null, null,     Textures.TILE_CULIN_03.getTextureId()),
    ACTION_HOLE(6,  450, 0, null, null,     Textures.ACTION_HOLE.getTextureId()),
    ACTION_ICE(7,   450, 0, null, null,     Textures.ACTION_ICE.getTextureId()),
    GOLD_1(8,       0, 5000, "gold_1", "1.99$",    Textures.PURSE.getTextureId()),
    GOLD_2(9,       0, 12000, "gold_2", "3.99$",   Textures.PURSE_01.getTextureId()),
    GOLD_3(10,      0, 35000, "gold_3", "9.99$",   Textures.PURSE_02.getTextureId()),
    NO_PUB(11,      0, 1000, "no_ads", "0.99$",    Textures.REMOVE_AD.getTextureId());
    public int price;
    public int textureId;
    public int id;
    /**
     * The constructor does not set this field, so it stays empty unless it is assigned elsewhere.
     */
    public String Description = "";
    public int goldToAdd;
    public String playId;
    public String realPriceDisplayed;

    ShopItems(int pId, int pPrice, int pGold, String pPlayId, String pRealPriceDisplayed, int pTextureId) {
        this.id = pId;
        this.price = pPrice;
        this.textureId = pTextureId;
        this.goldToAdd = pGold;

        this.playId = pPlayId;
        this.realPriceDisplayed = pRealPriceDisplayed;
    }

    /**
     * Returns the first entry whose store id equals pId and that grants gold. NO_PUB grants 1000,
     * so "no_ads" matches as well. An unknown id gives null.
     */
    public static ShopItems getGoldItemByPlayId(String pId) {
        ShopItems item = null;
        for (int i = 0, size = values().length; i < size; i++) {
            item = values()[i];
            if (item.playId != null) {
                if (pId.equals(item.playId)) {
                    if (item.goldToAdd > 0) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the smallest non-zero price, starting from 10000, so a table with no gold-priced
     * entries would give 10000; the current entries give 50.
     */
    public static int cheaperItemPrice() {
        int minPrice = 10000;
        for (int i = 0, size = values().length; i < size; i++) {
            if (values()[i].price != 0) {
                if (values()[i].price < minPrice) {
                    minPrice = values()[i].price;
                }
            }
        }
        return minPrice;
    }
}
