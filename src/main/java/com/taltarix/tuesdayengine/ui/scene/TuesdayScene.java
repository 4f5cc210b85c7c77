/*
 * Base game scene that adds a per-scene HUD on top of button bookkeeping. The HUD holds popups and
 * achievement messages; one of each is shown at a time, and later ones are queued in arrival
 * order. The constructor installs the HUD on the camera. It also installs an update handler that,
 * every frame, drains the activity's two lists of entities waiting for removal. Popups move
 * through createPopup, displayPopup and then hidePopup, whose slide-out shows the next queued
 * popup when it ends. Achievement messages follow the same queue through createAchievement and
 * hideAchievementMessage.
 */
package com.taltarix.tuesdayengine.ui.scene;

import android.util.Log;

import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.entity.EntityToRemove;
import com.taltarix.tuesdayengine.ui.view.Popup;
import com.taltarix.tuesdayengine.ui.widget.AchievementMessage;

import java.util.ArrayList;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseStrongOut;

public class TuesdayScene extends Scene {

    private ArrayList<Sprite> mListOfButtons = new ArrayList<Sprite>();
    private ArrayList<Popup> mListOfWaitingPopup = new ArrayList<>();
    public ArrayList<AchievementMessage> listOfAchievementMessages = new ArrayList<AchievementMessage>();
    public Popup popup;
    public AchievementMessage achievementMessage;
    /**
     * The HUD that popups and messages attach to; the constructor also makes it the camera's HUD.
     */
    private HUD hud;

	public TuesdayScene() {
		super();
		this.clearTouchAreas();

        //*On créé le HUD de la scene qui servira a contenir les popups
        hud = new HUD();
        hud.setBackgroundEnabled(false);
        // Each scene built this way replaces whatever HUD the camera showed before.
        MainActivity.getInstance().getEngine().getCamera().setHUD(hud);

        registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                MainActivity.getInstance().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        // Iterating a clone lets entries be removed from the activity's list
                        // inside the loop without a concurrent modification error.
                        ArrayList<EntityToRemove> entityToRemoveListClone = (ArrayList<EntityToRemove>)MainActivity.getInstance().getEntityToRemoveList().clone();
                        for (EntityToRemove entityToRemove : entityToRemoveListClone) {
                            // A touch area is unregistered from its scene before it is detached,
                            // so that scene stops dispatching touches to it.
                            if (entityToRemove.isTouchArea()) {
                                entityToRemove.getScene().unregisterTouchArea((ITouchArea)entityToRemove.getEntity());
                            }
                            entityToRemove.getEntity().detachChildren();
                            entityToRemove.getEntity().detachSelf();
                            MainActivity.getInstance().getEntityToRemoveList().remove(entityToRemove);
                        }
                        ArrayList<Entity> entitiesToRemoveListClone = (ArrayList<Entity>)MainActivity.getInstance().getEntitiesToRemoveList().clone();
                        for (Entity entityToRemove : entitiesToRemoveListClone) {
                            // Null entries are skipped, but they are still removed from the list
                            // below.
                            if (entityToRemove != null) {
                                entityToRemove.detachChildren();
                                entityToRemove.detachSelf();
                            }
                            MainActivity.getInstance().getEntitiesToRemoveList().remove(entityToRemove);
                        }
                    }
                });
            }

            @Override
            public void reset() {
            }
        });
	}

    public ITextureRegion getTexture(int pTextureId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getTexture(pTextureId);
    }

    public TiledTextureRegion getTiledTexture(int pTextureId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getTiledTexture(pTextureId);
    }

    public Font getFont(int pFontId) {
        return MainActivity.getInstance().getTuesdayTextureManager().getFont(pFontId);
    }

    public void unRegisterButtons() {
        // Exceptions are logged per button, so one failure does not stop the rest.
        for (Sprite button : mListOfButtons) {
            try {
                this.unregisterTouchArea(button);
            } catch (Exception e) {
                Log.e("Pas de touch pour ce bouton", "hum...");
            }
        }
    }

    public void registerButtons() {
        for (Sprite button : mListOfButtons) {
            try {
                this.registerTouchArea(button);
            } catch (Exception e) {
                Log.e("Pas de touch pour ce bouton", "hum...");
            }
        }
    }

    public void addButton(ButtonSprite pNewButton) {
        mListOfButtons.add(pNewButton);
        registerTouchArea(pNewButton);
    }

    public void createPopup(Popup pPopup) {
        //** Si une popup doit être affichée et qu'aucune autre n'est en cours d'affichage
        // on l'affiche sinon on la mets dans la liste d'attente.
        if (popup != null) {
            // While a popup is on screen, new ones wait in FIFO order: creating A, B and C shows A
            // and queues B, then C.
            mListOfWaitingPopup.add(pPopup);
        } else {
            displayPopup(pPopup);
        }
    }

    private void displayPopup(Popup pPopup) {
        // A non-null popup is what makes createPopup queue instead of display.
        popup = pPopup;
        popup.display();

        //*On attache la nouvelle popup sur le hud.
        hud.attachChild(popup);
    }

    public void hidePopup() {
        if (this.popup != null) {
            //*Animation de décalage de la popup sur la gauche.
            this.popup.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {

                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                    //*Suppression et remise à zéro de la popup.
                    if (TuesdayScene.this.popup != null) {
                        TuesdayScene.this.popup.isDisplayed = false;
                        MainActivity.getInstance().addEntityToRemove(new EntityToRemove(TuesdayScene.this.popup));
                        // Freeing the slot before showing the next popup lets displayPopup take it
                        // over; the queued popup is read from the head of the list and then
                        // removed.
                        TuesdayScene.this.popup = null;

                        //*Si la liste d'attente n'est pas vide,
                        // on depile la première popup et on l'affiche.
                        if (TuesdayScene.this.mListOfWaitingPopup.size() > 0) {
                            displayPopup(mListOfWaitingPopup.get(0));
                            mListOfWaitingPopup.remove(0);
                        }
                    }
                }
            }, new MoveXModifier(0.4f, getX(),
                    -MainActivity.getCameraWidth(), EaseStrongOut.getInstance())));
        }
    }

    public void createAchievement(AchievementMessage pAchievementMessage, boolean pDirectUpdate) {
        // A direct update drops the message on screen and everything queued, so the new message
        // appears at once instead of waiting.
        if (pDirectUpdate) {
            //*On masque le message en cours.
            if (achievementMessage != null) {
                achievementMessage.setVisible(false);
                achievementMessage = null;
            }

            //*Et on delete le reste si on affiche le message en direct.
            listOfAchievementMessages.clear();
        }

        //*On delegue a la mutu de createAchievement l'affichage proprement dit.
        createAchievement(pAchievementMessage);
    }

    public void createAchievement(AchievementMessage pAchievementMessage) {
        //** Si un message doit être affiché et qu'aucun autre n'est en cours d'affichage
        // on l'affiche sinon on le met dans la liste d'attente.
        if (achievementMessage != null) {
            // Queued messages are shown oldest first, one per call to hideAchievementMessage.
            listOfAchievementMessages.add(pAchievementMessage);
        } else {
            displayAchievement(pAchievementMessage);
        }
    }

    public void hideAchievementMessage() {
        // Does nothing when no message is current. Otherwise it frees the slot, and the oldest
        // queued message, if any, becomes current and is attached to the HUD.
        if (achievementMessage != null) {
            //*Remise à zéro du message.
            achievementMessage = null;

            //*Si la liste d'attente n'est pas vide,
            // on depile le premier message et on l'affiche.
            if (listOfAchievementMessages.size() > 0) {
                displayAchievement(listOfAchievementMessages.get(0));
                listOfAchievementMessages.remove(0);
            }
        }
    }

    private void displayAchievement(AchievementMessage pAchievementMessage) {
        achievementMessage = pAchievementMessage;
        achievementMessage.display();

        //*On attache le nouveau message sur le hud.
        hud.attachChild(achievementMessage);
    }

    /**
     * Only popups and messages displayed after this call use the new HUD; the camera's HUD is not
     * changed here.
     */
    public void setHud(HUD pHud) {
        hud = pHud;
    }

    public boolean isPopupDisplayed() {
        // True only while a popup occupies the slot and its isDisplayed flag is set; hidePopup's
        // animation clears that flag just before freeing the slot.
        return popup != null && popup.isDisplayed;
    }

    public void saveData() {};

    public void setSpriteBackground(Sprite pSpriteBackground) {
        // Centres the sprite horizontally: a 1000-wide sprite on an 800-wide camera gets x = -100,
        // y = 0.
        pSpriteBackground.setPosition(-(pSpriteBackground.getWidth()-MainActivity.getCameraWidth())/2, 0);
        this.setBackground(new SpriteBackground(pSpriteBackground));
    }

    @Override
    public void attachChild(IEntity pEntity) throws IllegalStateException {
        super.attachChild(pEntity);
        // Attached ButtonSprites join the button list without being registered as touch areas;
        // addButton does both.
        if (pEntity instanceof ButtonSprite) {
            mListOfButtons.add((ButtonSprite)pEntity);
        }
    }
}
