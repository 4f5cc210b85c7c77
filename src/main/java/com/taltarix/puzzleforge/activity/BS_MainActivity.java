/*
 * Hosts the game's AndEngine activity and wires the platform services into the scenes: in-app
 * billing, Tapjoy points and AdColony. The engine callbacks set up a portrait camera, install the
 * scene manager and show a splash scene. The billing observer and the Tapjoy callbacks both change
 * Player gold, save it through LocalUserData, check the gold achievement and refresh the current
 * scene. Tapjoy results are passed through the mTapJoyGoldPointadded field and then applied on the
 * handler thread by updateResultsInUi. Removing ads saves the choice, clears textures and
 * relaunches the activity, and getLayoutID then picks the ad-free layout.
 */
package com.taltarix.puzzleforge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.Consts;
import com.android.vending.billing.PurchaseObserver;
import com.android.vending.billing.ResponseHandler;
import com.jirbo.adcolony.AdColony;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDailyRewardAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.AchievementType;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.ShopItems;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SkillsScene;
import com.taltarix.blacksmith.scene.SplashScene;
import com.taltarix.blacksmith.scene.manager.BS_SceneManager;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.texture.Fonts;
import com.taltarix.blacksmith.ui.view.popup.PopupMarket;
import com.taltarix.puzzleforge.R;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.activity.TuesdayLayoutGameActivity;
import com.taltarix.tuesdayengine.texture.TuesdayTextureManager;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.widget.AchievementMessage;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;

/**
 * Acts as the single receiver for all five Tapjoy notifier interfaces, so each Tapjoy response
 * lands in one of the callback methods at the bottom of this class.
 */
public class BS_MainActivity extends MainActivity implements TapjoyNotifier, TapjoyAwardPointsNotifier,
        TapjoyVideoNotifier, TapjoyEarnedPointsNotifier, TapjoyDailyRewardAdNotifier {

    // ===========================================================
    // Constants
    // ===========================================================

    public static String GAME_NAME;
    public static String GAME_VERSION;

    // ===========================================================
    // Fields
    // ===========================================================

    private BS_PurchaseObserver mBillingPurchaseObserver;
    /**
     * Created in onCreate and unbound in onDestroy; restoreTransactions and getBillingService rely
     * on it existing.
     */
    private BillingService mBillingService;
    /**
     * Handler created in onCreate; it delivers the purchase observer's callbacks and is also used
     * by videoError to post the UI update.
     */
    private Handler mHandler;

    // TapJoy

    private int mTapJoyGoldPointadded;
    /**
     * Created when the activity is constructed, so posted work runs on the thread that built the
     * activity rather than on the thread of the Tapjoy callback.
     */
    private Handler mTapJoyHandler = new Handler();
    /**
     * Shared runnable posted after Tapjoy responses; it reads mTapJoyGoldPointadded, where -1
     * means nothing to apply and zero or more is a gold amount to add.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected int getLayoutID() {

        int lAdmobLayout;

        // The saved ad flag chooses between the two layouts on every launch, including the
        // relaunch that disableAds starts.
        if (LocalUserData.getInstance(this).shouldDisableAds) {
            lAdmobLayout = R.layout.main_without_ads;
            // Calls the superclass version, not this class's disableAds, because the override
            // saves data, clears textures and restarts the activity, which would loop on every
            // layout lookup.
            super.disableAds();

        } else {
            lAdmobLayout = R.layout.main;
        }

        return lAdmobLayout;
    }

    @Override
    protected int getRenderSurfaceViewID() {
        return R.id.tuesday_rendersurfaceview;
    }

    @Override
    public Font getFont(final int pFont) {
        return this.getTuesdayTextureManager().getFont(pFont);
    }

    @Override
    public ITextureRegion getTexture(final int pTextures) {
        return this.getTuesdayTextureManager().getTexture(pTextures);
    }

    @Override
    public TiledTextureRegion getTiledTexture(final int pTextures) {
        return null;
    }

    @Override
    public TuesdayTextureManager getTuesdayTextureManager() {
        return BS_TextureManager.getInstance(this);
    }

    @Override
    public void launchGame() {
        // Entry point into gameplay: switches to the title scene through the scene manager
        // installed in onCreateResources.
        this.changeScene(BS_SceneManager.TITLE_SCENE);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {

        Log.d("TuesdayLayout", "onCreateEngineOptions");

        // Appmarket

        if (LocalUserData.getInstance(this).shouldDisableAds) {
            // Repeats the ad check here because engine options are built before the layout branch
            // could otherwise apply it.
            super.disableAds();
        }

        // TapJoy

        TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID",
                "YOUR_TAPJOY_SECRET_KEY");

        // Registers this activity so earnedTapPoints is called whenever Tapjoy reports newly
        // earned points.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);

        this.adaptSizeConstants();

        // Camera

        final int lCameraWidth = TuesdayLayoutGameActivity.getCameraWidth();
        final int lCameraHeight = TuesdayLayoutGameActivity.getCameraHeight();

        final Camera mCamera = new Camera(0F, 0F, lCameraWidth, lCameraHeight);

        // Portrait is fixed, and RatioResolutionPolicy keeps the camera's aspect ratio, so on
        // screens of a different shape the view is letterboxed rather than stretched.
        final EngineOptions lEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(lCameraWidth, lCameraHeight), mCamera);

        // Both sound and music are enabled up front because SoundManager plays and pauses music in
        // the lifecycle methods below.
        lEngineOptions.getAudioOptions().setNeedsSound(true);
        lEngineOptions.getAudioOptions().setNeedsMusic(true);

        /* Wake lock options. */
        lEngineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_DIM);

        return lEngineOptions;
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pTouchEvent) {
        return false;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
            throws Exception {
        Log.d("Activity", "onCreateResources");

        // The scene manager has to be installed before the engine moves on, because launchGame and
        // changeScene go through it.
        this.setSceneManager(new BS_SceneManager());

        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        // The splash scene is the first scene the engine shows; the title scene comes later
        // through launchGame.
        final Scene mScene = new SplashScene();

        // AdColony configuration is posted to the main looper so it runs on the UI thread
        // whichever thread invokes onCreateScene, and the scene callback does not wait for it.
        new Handler(Looper.getMainLooper()).post(new Runnable() { // Create an Runnable
            @Override
            public void run() {
                // called from the main thread.
                AdColony.configure(BS_MainActivity.this, "1.0", "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID",
                        "YOUR_ADCOLONY_ZONE_ID");
            }
        });

        pOnCreateSceneCallback.onCreateSceneFinished(mScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws Exception {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void onResumeGame() {
        super.onResumeGame();

        // Called only to make sure the texture manager instance exists for this activity; the
        // returned value is discarded.
        this.getTuesdayTextureManager();
        // Resumes music that onWindowFocusChanged or onStop paused.
        SoundManager.getInstance().playMusic();

        // check tapjoy points
        if (mEngine.getScene() instanceof MainMenuScene)
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);

    }

    /**
     * Saves the no-ads choice, frees all textures and restarts this activity; CLEAR_TOP drops any
     * instance above it so the relaunch goes back through getLayoutID, which now returns the
     * ad-free layout.
     */
    @Override
    public void disableAds() {
        super.disableAds();
        LocalUserData.getInstance().disableAds();
        getTuesdayTextureManager().clearAllTextures();

        Intent lIntent = new Intent(getBaseContext(), BS_MainActivity.class);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(lIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start, while onDestroy unregisters only once, so purchase callbacks
        // reach the observer while the activity is visible.
        ResponseHandler.register(mBillingPurchaseObserver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Music is paused only when focus is lost; getting focus back does not restart it here,
        // because onResumeGame does that.
        if (!hasWindowFocus) {
            SoundManager.getInstance().pauseMusic();
        }

        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Saves the current scene's state on every stop; the cast assumes any scene present is a
        // TuesdayScene.
        if (this.getEngine() != null && this.getEngine().getScene() != null) {
            ((TuesdayScene) this.getEngine().getScene()).saveData();
        }

        SoundManager.getInstance().pauseMusic();
    }

    @Override
    protected void onDestroy() {
        SoundManager.getInstance().clearMusic();
        // If super.onDestroy or unregister throws IllegalStateException, the later steps in this
        // try block are skipped, but the Tapjoy shutdown below still runs.
        try {
            super.onDestroy();
            ResponseHandler.unregister(mBillingPurchaseObserver);
            mBillingService.unbind();
        } catch (IllegalStateException ise) {
            // ignored
        }
        // TapJoy
        TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();

    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // Market init

        mHandler = new Handler();
        // The observer posts through mHandler, which was created on the line above, so the handler
        // must exist before the observer is built.
        mBillingPurchaseObserver = new BS_PurchaseObserver(mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);

        // on first launch, turn sound off for GT-I9100 devices
        if (LocalUserData.getInstance().isFirstLaunch()
                && (Build.DEVICE.toUpperCase().startsWith("GT-I9100"))) {
            // Turns sound off only on the first launch and only for devices whose name starts with
            // the checked prefix, and saves it so later launches keep the user's own choice.
            LocalUserData.getInstance().shouldPlaySound = false;
            LocalUserData.getInstance().saveOptions();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a GameScene reports gameIsOver, Back skips the superclass handling and returns
        // false; every other key, and Back in any other state, goes through the normal path.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && this.getEngine().getScene() instanceof GameScene
                && ((GameScene) this.getEngine().getScene()).gameIsOver) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Code qui permet de restaurer les achats.
     */
    public void restoreTransactions() {
        // Asks the billing service to restore past purchases; the outcome arrives in
        // onRestoreTransactionsResponse, which shows a success or network-error popup.
        mBillingService.restoreTransactions();
    }

    /**
     * check if achievemnet is achieved and show achivement
     */
    public void checkAchievement(AchievementType pAchievementType, int data, boolean pCumulative) {
        // AchievementManager decides whether the value unlocks the achievement; if it does, the
        // message is attached to the current scene, which must be a TuesdayScene.
        if (AchievementManager.getInstance().isAchieved(pAchievementType, data, pCumulative)) {
            ((TuesdayScene) this.getEngine().getScene()).createAchievement(new AchievementMessage(
                    pAchievementType.getName(), Fonts.TITLE.getTextureId(), pAchievementType.getTextureId()));
        }
    }

    public BillingService getBillingService() {
        return mBillingService;
    }

    public BS_PurchaseObserver getBillingPurchaseObserver() {
        return mBillingPurchaseObserver;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    // handling MarketObserver

    private class BS_PurchaseObserver extends PurchaseObserver {

        /**
         * The handler passed in is the activity's mHandler, so billing callbacks are delivered
         * through it.
         */
        public BS_PurchaseObserver(Handler handler) {
            super(BS_MainActivity.this, handler);
        }

        @Override
        public void onBillingSupported(boolean supported) {
            // Only a true result is recorded; a false result leaves the earlier billing-supported
            // state unchanged.
            if (supported) {
                MainActivity.getInstance().setBillingSupported(true);
            }
        }

        @Override
        public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
                long purchaseTime, String developerPayload) {
            // The scene is read once, so all the UI updates below go to the scene that was showing
            // when the callback arrived.
            final TuesdayScene lTuesdayScene = (TuesdayScene) BS_MainActivity.this.getEngine().getScene();

            if (purchaseState == Consts.PurchaseState.PURCHASED) {
                // Maps the store product id to a gold item; an id not found gives null and takes
                // the unknown-product popup branch.
                final ShopItems lItem = ShopItems.getGoldItemByPlayId(itemId);
                if (lItem != null) {
                    // Gold is added and saved before the UI refresh; for example, 200 gold plus an
                    // item with goldToAdd 500 saves 700 and shows 700 in a GameScene or
                    // SkillsScene header.
                    Player.getInstance().gold += lItem.goldToAdd;
                    LocalUserData.getInstance().saveGold(Player.getInstance().gold);
                    BS_MainActivity.this.checkAchievement(AchievementType.PICSOU, Player.getInstance().gold, false);
                    if (lTuesdayScene instanceof GameScene) {
                        ((GameScene) lTuesdayScene).popularView.updateGold(Player.getInstance().gold);
                    } else if (lTuesdayScene instanceof SkillsScene) {
                        ((SkillsScene) lTuesdayScene).popularView.updateGold(Player.getInstance().gold);
                    }

                    // NO_ADS
                    if (itemId.equals(ShopItems.NO_PUB.playId)) {
                        // The no-ads product still adds its goldToAdd above, but instead of
                        // showing the gold popup it restarts the activity through disableAds.
                        BS_MainActivity.this.disableAds();
                    } else {
                        lTuesdayScene.createPopup(new PopupMarket(
                                MainActivity.getInstance().getResources()
                                        .getString(R.string.market_gold_added),
                                lItem.goldToAdd));
                    }
                } else {
                    // A purchased id with no matching ShopItems entry grants nothing and only
                    // tells the user the product is unknown.
                    lTuesdayScene.createPopup(new PopupMarket(MainActivity.getInstance().getResources()
                            .getString(R.string.market_product_unknown)));
                }
            } else {
                // Any state other than PURCHASED, such as cancelled or refunded, changes no gold
                // and shows a generic error popup.
                Log.d("BS_PurchaseObserver", "Soucis ici : " + purchaseState);
                lTuesdayScene.createPopup(new PopupMarket(MainActivity.getInstance().getResources()
                        .getString(R.string.market_unexpected_error)));
            }
        }

        @Override
        public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
                Consts.ResponseCode responseCode) {
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
            } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
                // User pressed back or canceled a dialog.
            } else {
            }
        }

        @Override
        public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
                Consts.ResponseCode responseCode) {
            // A popup on the current scene reports the result of the restore request started by
            // restoreTransactions.
            if (responseCode == Consts.ResponseCode.RESULT_OK) {
                ((TuesdayScene) BS_MainActivity.this.getEngine().getScene())
                        .createPopup(new PopupMarket(MainActivity.getInstance().getResources()
                                .getString(R.string.restore_transactions_done)));
            } else {
                ((TuesdayScene) BS_MainActivity.this.getEngine().getScene())
                        .createPopup(new PopupMarket(MainActivity.getInstance().getResources()
                                .getString(R.string.error_message_network)));
            }
        }
    }

    /**
     * Tapjoy
     */
    @Override
    public void getUpdatePoints(String currencyName, int pointTotal) {
        // Only logs the point total; this response does not change gold or post the UI update.
        Log.i("TapJoy", "getUpdatePoints");
        Log.i("TapJoy", "currencyName: " + currencyName);
        Log.i("TapJoy", "pointTotal: " + pointTotal);
    }

    /**
     * tapjoy
     */
    @Override
    public void getUpdatePointsFailed(String error) {
        // The -1 marks nothing to apply, so the update posted next makes updateResultsInUi skip
        // its branch.
        Log.i("TapJoy", "getTapPoints error: " + error);

        // Les points ne sont pas maj
        mTapJoyGoldPointadded = -1;
        // Maj de l'interface utilisateur
        mTapJoyHandler.post(mUpdateResults);
    }

    /**
     * tapjoy
     */
    @Override
    public void earnedTapPoints(int amount) {
        // The earned amount is stored and applied later by updateResultsInUi; for example, 30
        // earned points on 100 gold becomes 130.
        Log.i("TapJoy", "earnedTapPoints");

        // Points de l'utilisateur mis a jour
        mTapJoyGoldPointadded = amount;
        // Maj de l'interface utilisateur
        mTapJoyHandler.post(mUpdateResults);
    }

    /**
     * tapjoy
     */
    @Override
    public void getDailyRewardAdResponse() {
        // Posts the update without setting a new amount, so it applies whatever
        // mTapJoyGoldPointadded holds at that moment, which is 0 after a completed update and -1
        // after a failure.
        TapjoyConnect.getTapjoyConnectInstance().showDailyRewardAd();
        // Maj de l'interface utilisateur
        mTapJoyHandler.post(mUpdateResults);
    }

    /**
     * tapjoy
     */
    @Override
    public void getDailyRewardAdResponseFailed(int pErrorCode) {
        // Sets -1 without posting, so the value is only skipped by the next update that another
        // callback posts.
        Log.i("TapJoy", "getDailyRewardAd error");
        // Les points ne sont pas maj
        mTapJoyGoldPointadded = -1;
    }

    /**
     * Video Callback
     */
    @Override
    public void videoStart() {
        Log.i("TapJoy", "VIDEO START");
    }

    /**
     * VIDEO ERROR
     */
    @Override
    public void videoError(int statusCode) {
        Log.i("TapJoy", "VIDEO ERROR: " + statusCode);

        // Posts through mHandler instead of mTapJoyHandler; the update applies the current value
        // of mTapJoyGoldPointadded.
        mHandler.post(mUpdateResults);
    }

    /**
     * VIDEO COMPLETE
     */
    @Override
    public void videoComplete() {
        Log.i("TapJoy", "VIDEO COMPLETE");
    }

    /**
     * receives the currency name and point total
     */
    @Override
    public void getAwardPointsResponse(String currencyName, int pointTotal) {
        // The value reported as pointTotal is stored and then added to gold by updateResultsInUi
        // as one amount.
        Log.d("TapJoy", "getAwardPointsResponse");

        // Les points ont ete maj
        mTapJoyGoldPointadded = pointTotal;

        // Maj de l'interface utilisateur
        mTapJoyHandler.post(mUpdateResults);
    }

    /**
     * tapjoy
     */
    @Override
    public void getAwardPointsResponseFailed(String error) {
        Log.d("TapJoy", "getAwardPointsResponseFailed");

        // Same failure sentinel as getUpdatePointsFailed: the posted update does nothing.
        mTapJoyGoldPointadded = -1;
        mTapJoyHandler.post(mUpdateResults);
    }

    /**
     * Runs on the handler thread after a Tapjoy response, applying the pending amount to gold,
     * saving it and checking the gold achievement.
     */
    private void updateResultsInUi() {
        // Zero still passes this check; it adds nothing to gold, but a main menu still refreshes
        // and shows a popup for 0.
        if (mTapJoyGoldPointadded >= 0) {
            // Maj du nombre de gold
            Player.getInstance().gold += mTapJoyGoldPointadded;
            // Gold is saved even when the current scene is not the main menu, so points earned
            // elsewhere are kept but shown only by a later refresh.
            LocalUserData.getInstance().saveGold(Player.getInstance().gold);
            // The gold achievement is checked against the new total here, as in the purchase path,
            // and its message goes on whichever scene is showing.
            BS_MainActivity.this.checkAchievement(AchievementType.PICSOU, Player.getInstance().gold, false);

            // Maj de la scene
            if (mEngine.getScene() instanceof MainMenuScene) {
                ((MainMenuScene) mEngine.getScene()).popularView.updateGold(Player.getInstance().gold);
                ((MainMenuScene) mEngine.getScene())
                        .createPopup(new PopupMarket(
                                MainActivity.getInstance().getResources().getString(R.string.market_gold_added),
                                mTapJoyGoldPointadded));
            }

            // reset des points
            mTapJoyGoldPointadded = 0;
        }
    }

}
