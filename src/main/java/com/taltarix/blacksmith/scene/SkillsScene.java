/*
 * Shows the skill academy: a background and board, a gold display (PopularView), a menu with one
 * SkillButton per Skills value, a gold shop button and a back button. Tapping a skill opens a
 * PopupSkills, and its action button calls buySkill, which checks gold against the next level's
 * price, then raises the level, subtracts the price, checks two achievements and saves the skills.
 * Every change to gold goes through updateGold, which also refreshes popularView. The shop popup
 * forwards a chosen item to buyItem, which starts a billing purchase. Both popups open only when
 * no other popup is currently displayed.
 */
package com.taltarix.blacksmith.scene;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.model.Skills;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.sound.Sounds;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.texture.Textures;
import com.taltarix.blacksmith.ui.text.GoldText;
import com.taltarix.blacksmith.ui.text.LabelText;
import com.taltarix.blacksmith.ui.view.PopularView;
import com.taltarix.blacksmith.ui.view.SkillButton;
import com.taltarix.blacksmith.ui.view.popup.PopupShop;
import com.taltarix.blacksmith.ui.view.popup.PopupSkills;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.button.TButtonSprite;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Menu;
import com.taltarix.tuesdayengine.ui.widget.AchievementMessage;

import org.andengine.R;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;

public class SkillsScene extends TuesdayScene
{

    /**
     * updateGold refreshes this view after every gold change, so it must exist before any purchase
     * or achievement can run.
     */
    public PopularView popularView;

    private TButtonSprite shopButton;

    /**
     * One slot per Skills constant; the slot index equals the skill's position in Skills.values()
     * and is also passed to Player as the skill number.
     */
    private SkillButton[] skillButtons = new SkillButton[Skills.values().length];

    public SkillsScene()
    {
        super();
        initLayout();
    }

    private void initLayout()
    {
        setSpriteBackground(new Sprite(0, 0, getTexture(Textures.BG_TOP_SKILL.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager()));

        Sprite boardSprite = new Sprite(0, 0, getTexture(Textures.BG_DOWN.getTextureId()), MainActivity.getInstance().getVertexBufferObjectManager());//center
        // Centers the board horizontally and starts it a quarter of the way down the screen. For
        // example, a 600-wide board on a 480-wide camera gets x = -(600 - 480)/2 = -60.
        boardSprite.setPosition(-(boardSprite.getWidth() - MainActivity.getCameraWidth()) / 2, MainActivity.getCameraHeight() / 4);
        attachChild(boardSprite);

        // add popular view
        popularView = new PopularView();
        attachChild(popularView);

        // display skills
        int skillsNumber = Skills.values().length;
        Menu menuSkills = new Menu(2, MainActivity.getCameraHeight() / 100);

        menuSkills.setPosition(menuSkills.getX(), boardSprite.getY() + MainActivity.getCameraHeight() / 20);

        for (int i = 0; i < skillsNumber; i++)
        {
            final int skillNumber = i;
            // Each button starts at the player's current level for that skill index; skillNumber
            // is a final copy of i so the listener can use it after the loop has moved on.
            skillButtons[i] = new SkillButton(Player.getInstance().getSkillLevel(skillNumber), Skills.values()[i], new OnClickListener()
            {
                @Override
                public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                    // Opening is refused while a popup is already displayed, so repeated taps
                    // cannot stack skill popups.
                    if (popup == null || !popup.isDisplayed)
                    {
                        PopupSkills popupSkill = new PopupSkills(Skills.values()[skillNumber])
                        {
                            @Override
                            public void closePopup()
                            {
                                // The popup's action button is unregistered as a touch area before
                                // the popup is hidden, so the hidden button cannot trigger another
                                // purchase.
                                SkillsScene.this.unregisterTouchArea(actionButton);
                                SkillsScene.this.hidePopup();
                            }

                            @Override
                            public void onClickActionButton()
                            {
                                // The button is updated and the win sound played only when
                                // buySkill returns true; the popup closes whether or not the
                                // purchase went through.
                                if (SkillsScene.this.buySkill(Skills.values()[skillNumber]))
                                {
                                    skillButtons[skillNumber].updateSkillLevel(Player.getInstance().getSkillLevel(skillNumber));
                                    SoundManager.getInstance().playSound(Sounds.WIN.getId());
                                }

                                closePopup();
                            }

                        };

                        createPopup(popupSkill);
                        SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
                        SoundManager.getInstance().playSound(Sounds.POPUP.getId());
                    }
                }
            });
            addButton(skillButtons[i]);

            menuSkills.addItemToMenu(skillButtons[i]);
        }
        menuSkills.display();
        attachChild(menuSkills);

        // add label
        LabelText titleLabel = new LabelText(0, 0, MainActivity.getInstance().getResources().getString(R.string.academy_title));
        // Centers the title vertically on the board's top edge, which also sits at a quarter of
        // the camera height.
        titleLabel.setPosition(0, MainActivity.getCameraHeight() / 4 - titleLabel.getHeight() / 2);
        attachChild(titleLabel);

        // add shop button
        shopButton = new TButtonSprite(0, 0, getTexture(Textures.BUTTON_BUY_GOLD.getTextureId()), new OnClickListener()
        {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                // display shop popup
                if (popup == null || !popup.isDisplayed)
                {
                    PopupShop popupShop = new PopupShop(true)
                    {
                        @Override
                        public void onItemTouch(ShopItems pShopItem)
                        {
                            // The base handling runs first, then the purchase attempt, then the
                            // popup is closed.
                            super.onItemTouch(pShopItem);
                            SkillsScene.this.buyItem(pShopItem);
                            closePopup();
                        }
                    };
                    createPopup(popupShop);

                    SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
                    SoundManager.getInstance().playSound(Sounds.POPUP.getId());
                }
            }
        });
        // Anchors the shop button to the bottom-right with a margin of 1/30 of the camera width
        // and 1/60 of the height, mirroring the back button on the left.
        shopButton.setPosition(MainActivity.getCameraWidth() - shopButton.getWidth() - MainActivity.getCameraWidth() / 30, MainActivity.getCameraHeight() - shopButton.getHeight() - MainActivity.getCameraHeight() / 60);
        attachChild(shopButton);
        registerTouchArea(shopButton);

        // add back button
        TButtonSprite backBt = new TButtonSprite(0, 0, getTexture(Textures.BUTTON_BACK.getTextureId()), new OnClickListener()
        {
            @Override
            public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                MainActivity.getInstance().changeScene(BS_SceneManager.MAIN_MENU_SCENE);
                SoundManager.getInstance().playSound(Sounds.BUTTON.getId());
            }
        });
        backBt.setPosition(MainActivity.getCameraWidth() / 40, MainActivity.getCameraHeight() - backBt.getHeight() - MainActivity.getCameraHeight() / 60);
        registerTouchArea(backBt);
        attachChild(backBt);
    }

    /**
     * Returns whether the next level of pSkill was bought. A failed check leaves the level and
     * gold unchanged and shows the need-gold popup with a notification sound.
     */
    private boolean buySkill(Skills pSkill)
    {
        boolean bought = false;
        int wantedSkillLevel = Player.getInstance().getSkillLevel(pSkill) + 1;
        // Buying is allowed when the remaining gold would be zero or more. For example, with 90
        // gold and a price of 100 the result is -10, so the purchase is refused; with exactly 100
        // gold it goes through.
        if (Player.getInstance().gold - pSkill.getPrice(wantedSkillLevel) < 0)
        {
            attachChild(PopupShop.getNeedGoldPopup());
            SoundManager.getInstance().playSound(Sounds.NOTIFICATION.getId());
        }
        else
        {
            // The level is raised before the price is subtracted. wantedSkillLevel is the level
            // the price was checked against, so the same price is charged.
            Player.getInstance().setSkillLevel(pSkill.id, wantedSkillLevel);
            updateGold(-pSkill.getPrice(wantedSkillLevel));

            // check achievment
            checkAchievement(AchievementType.INVESTOR, 1, false);
            // PERFECIONIST is checked against the player's highest skill level, which already
            // includes the level just bought.
            checkAchievement(AchievementType.PERFECIONIST, Player.getInstance().getSkillMaxLevel(), false);

            // Skills are saved only after the level change and any achievement gold, so the saved
            // state reflects the completed purchase.
            LocalUserData.getInstance(MainActivity.getInstance()).saveSkills(Player.getInstance());
            bought = true;
        }
        return bought;
    }

    /**
     * A negative amount subtracts gold. popularView is refreshed in the same call so the display
     * never lags behind Player.gold.
     */
    private void updateGold(int pGoldToAdd)
    {
        Player.getInstance().gold += pGoldToAdd;
        popularView.updateGold();
    }

    /**
     * Compares the item's price with the player's in-game gold. If there is enough, it hands the
     * item's playId to the billing service; it does not change gold itself.
     */
    protected void buyItem(ShopItems pShopItem)
    {
        if (Player.getInstance().gold - pShopItem.price < 0)
        {
            attachChild(PopupShop.getNeedGoldPopup());
        }
        else
        {
            BS_MainActivity activity = (BS_MainActivity) MainActivity.getInstance();
            activity.getBillingService().requestPurchase(pShopItem.playId, null);
        }
    }

    /**
     * When the achievement manager reports pAchievementType as reached for pValue, it shows an
     * achievement message labelled with "+" and the reward, adds that reward through updateGold
     * and plays a notification sound.
     */
    private void checkAchievement(AchievementType pAchievementType, int pValue, boolean pCumulative)
    {
        if (AchievementManager.getInstance().isAchieved(pAchievementType, pValue, pCumulative))
        {
            createAchievement(new AchievementMessage(pAchievementType.getName(), Fonts.TITLE.getTextureId(), pAchievementType.getTextureId(), new GoldText(0, 0, "+" + String.valueOf(pAchievementType.getGold()))));
            updateGold(pAchievementType.getGold());
            SoundManager.getInstance().playSound(Sounds.NOTIFICATION.getId());
        }
    }
}
