package com.taltarix.puzzleforge;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarix.blacksmith.model.AchievementManager;
import com.taltarix.blacksmith.model.LocalUserData;
import com.taltarix.blacksmith.model.Player;
import com.taltarix.blacksmith.model.tile.BoardTile;
import com.taltarix.blacksmith.scene.GameScene;
import com.taltarix.blacksmith.sound.SoundManager;
import com.taltarix.blacksmith.texture.BS_TextureManager;
import com.taltarix.blacksmith.tuto.TutoManager;
import com.taltarix.blacksmith.ui.view.ButtonSlot;
import com.taltarix.blacksmith.ui.view.popup.PopupActionButton;
import com.taltarix.blacksmith.ui.view.popup.PopupOneButton;
import com.taltarix.puzzleforge.activity.BS_MainActivity;
import com.taltarix.tuesdayengine.activity.TuesdayLayoutGameActivity;
import com.taltarix.tuesdayengine.activity.MainActivity;
import com.taltarix.tuesdayengine.ui.scene.TuesdayScene;
import com.taltarix.tuesdayengine.ui.view.Popup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Stands in for the phone's screen and fingers: launches BS_MainActivity with its Application,
 * sends touches to its RenderSurfaceView in camera coordinates, presses back, moves the looper
 * clock, and tells what the screen shows. Shared by GameConsole and the tests.
 */
public class Screen {
    public final ActivityController<BS_MainActivity> controller;
    public final BS_MainActivity activity;
    private int mDialogsSeen;

    public Screen() {
        forgetLastRun();
        // The loader's background work runs as soon as it is handed over, so the clock alone
        // decides when its onComplete arrives.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(BS_MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The game keeps its singletons and screen sizes in static fields, which live on from one
     * test to the next in the same class loader; a phone starts each run with none of them.
     */
    private static void forgetLastRun() {
        set(LocalUserData.class, "localUserData", null);
        set(LocalUserData.class, "preferences", null);
        set(Player.class, "player", null);
        set(AchievementManager.class, "instance", null);
        set(TutoManager.class, "tutoManager", null);
        set(SoundManager.class, "mSoundManager", null);
        set(BS_TextureManager.class, "textureManager", null);
        set(TuesdayLayoutGameActivity.class, "mAdHeight", 50);
        set(TuesdayLayoutGameActivity.class, "mCameraWidth", 480);
        set(TuesdayLayoutGameActivity.class, "mCameraHeight", 750);
    }

    private static void set(Class<?> pClass, String pField, Object pValue) {
        try {
            Field field = pClass.getDeclaredField(pField);
            field.setAccessible(true);
            field.set(null, pValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game's saved data, which a test may fill before it starts the game. */
    public static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tq_blacksmith_user", Context.MODE_PRIVATE);
    }

    /** Saved data past the tutorial and its first launch, which a test may add to and commit. */
    public static SharedPreferences.Editor pastTutorial() {
        return saved().edit().putInt("tutoState", -1).putBoolean("firstLaunch", false);
    }

    /** Saved data past the tutorial with the ten in-game hints (trigger0 to trigger9) already seen. */
    public static SharedPreferences.Editor hintsSeen() {
        SharedPreferences.Editor editor = pastTutorial();
        for (int i = 0; i < 10; i++) {
            editor.putBoolean("trigger" + i, false);
        }
        return editor;
    }

    /** Hints seen and a game to resume, one patient knight waiting (so the day does not end). */
    public static SharedPreferences.Editor resumableGame() {
        return hintsSeen().putBoolean("shouldResumeGame", true).putInt("mission0", 10).putInt("objectif0", 199000);
    }

    /** Commits pSaved, starts the game, enters the main menu and presses Play. */
    public static Screen inGame(SharedPreferences.Editor pSaved) {
        pSaved.commit();
        return new Screen().enterMenu().play();
    }

    /** Waits out the splash, touches the title, and waits for the main menu. */
    public Screen enterMenu() {
        waitSeconds(4);
        tap(240, 200);
        waitSeconds(3);
        return this;
    }

    /** Presses Play on the main menu and gives the customers time to walk in. */
    public Screen play() {
        tap(266, 396);
        waitSeconds(3);
        if (!(scene() instanceof GameScene)) {
            throw new AssertionError(describe());
        }
        return this;
    }

    /** Moves the looper clock by pSeconds, in engine frames. */
    public void waitSeconds(float pSeconds) {
        long end = SystemClock.uptimeMillis() + (long) (pSeconds * 1000);
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, end - SystemClock.uptimeMillis())));
        }
    }

    public Scene scene() {
        return activity.getEngine().getScene();
    }

    public void tap(float pX, float pY) {
        touch(MotionEvent.ACTION_DOWN, pX, pY);
        touch(MotionEvent.ACTION_UP, pX, pY);
    }

    public void drag(float pX1, float pY1, float pX2, float pY2) {
        touch(MotionEvent.ACTION_DOWN, pX1, pY1);
        for (int i = 1; i <= 4; i++) {
            waitSeconds(0.05f);
            touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / 4, pY1 + (pY2 - pY1) * i / 4);
        }
        // A held tile follows the finger through a short modifier: let it arrive before the release.
        waitSeconds(0.1f);
        touch(MotionEvent.ACTION_UP, pX2, pY2);
    }

    /** Taps the middle of an entity, wherever it stands on the screen. */
    public void tap(Entity pEntity) {
        float[] xy = center(pEntity);
        tap(xy[0], xy[1]);
    }

    public static float[] center(Entity pEntity) {
        return pEntity.convertLocalToSceneCoordinates(widthOf(pEntity) / 2, heightOf(pEntity) / 2);
    }

    private static float widthOf(Entity pEntity) {
        return pEntity instanceof org.andengine.entity.shape.RectangularShape ? ((org.andengine.entity.shape.RectangularShape) pEntity).getWidth() : 0;
    }

    private static float heightOf(Entity pEntity) {
        return pEntity instanceof org.andengine.entity.shape.RectangularShape ? ((org.andengine.entity.shape.RectangularShape) pEntity).getHeight() : 0;
    }

    /** Sends one touch event (MotionEvent.ACTION_...) at camera coordinates pX, pY. */
    public void touch(int pAction, float pX, float pY) {
        RenderSurfaceView view = activity.findViewById(R.id.tuesday_rendersurfaceview);
        float sx = view.getWidth() > 0 ? view.getWidth() / (float) MainActivity.getCameraWidth() : 1;
        float sy = view.getHeight() > 0 ? view.getHeight() / (float) MainActivity.getCameraHeight() : 1;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * sx, pY * sy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Android back key, down and up, through the activity. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every visible Text on the scene and its HUD. */
    public List<Text> texts() {
        List<Text> texts = new ArrayList<>();
        collectTexts(scene(), texts);
        collectTexts(activity.getEngine().getCamera().getHUD(), texts);
        return texts;
    }

    private static void collectTexts(Entity pEntity, List<Text> pTexts) {
        if (pEntity == null || !pEntity.isVisible()) {
            return;
        }
        if (pEntity instanceof Text) {
            pTexts.add((Text) pEntity);
        }
        for (int i = 0; i < pEntity.getChildCount(); i++) {
            collectTexts((Entity) pEntity.getChildByIndex(i), pTexts);
        }
    }

    /** The first visible Text showing pString, or null. */
    public Text text(String pString) {
        for (Text text : texts()) {
            if (text.getText().toString().equals(pString)) {
                return text;
            }
        }
        return null;
    }

    /** Registered touch areas of the scene and of the HUD that can take a touch now. */
    public List<ITouchArea> touchAreas() {
        List<ITouchArea> areas = new ArrayList<>();
        for (Scene scene : new Scene[] {scene(), activity.getEngine().getCamera().getHUD()}) {
            for (ITouchArea area : scene == null ? new ArrayList<ITouchArea>() : scene.getTouchAreas()) {
                if (scene.isLive(area)) {
                    areas.add(area);
                }
            }
        }
        return areas;
    }

    public String popup() {
        Scene scene = scene();
        if (scene instanceof TuesdayScene && ((TuesdayScene) scene).popup != null) {
            Class<?> popup = ((TuesdayScene) scene).popup.getClass();
            return popup.isAnonymousClass() ? popup.getSuperclass().getSimpleName() : popup.getSimpleName();
        }
        return null;
    }

    /** The popup the game scene shows now, or null. */
    public Popup currentPopup() {
        return ((TuesdayScene) scene()).popup;
    }

    /** Taps the popup's X once it has slid in, and waits for it to slide out. */
    public void closePopup() {
        waitSeconds(0.5f);
        tap(((PopupOneButton) currentPopup()).getButton());
        waitSeconds(0.5f);
        assertNull(popup());
    }

    /** Taps the OK or action button of the popup shown now. */
    public void pressAction() {
        tap(((PopupActionButton) currentPopup()).actionButton);
    }

    /** Waits for the popup titled pTitle to slide in, checks it shows, presses its OK, and waits. */
    public void ok(String pTitle) {
        waitSeconds(1.5f);
        if (text(pTitle) == null) {
            throw new AssertionError(describe());
        }
        pressAction();
        waitSeconds(0.5f);
    }

    /** The first touch area of class pClass that takes touches now. */
    public <T> T find(Class<T> pClass) {
        for (ITouchArea area : touchAreas()) {
            if (pClass.isInstance(area)) {
                return pClass.cast(area);
            }
        }
        throw new AssertionError(describe());
    }

    /** The game screen's slot, whose queues feed the board. */
    public ButtonSlot slot() {
        return find(ButtonSlot.class);
    }

    /** The board cell at pLine, pColumn of the game screen. */
    public BoardTile cell(int pLine, int pColumn) {
        for (ITouchArea area : touchAreas()) {
            if (area instanceof BoardTile && ((BoardTile) area).getBoardLine() == pLine && ((BoardTile) area).getBoardColumn() == pColumn) {
                return (BoardTile) area;
            }
        }
        throw new AssertionError("no cell " + pLine + "," + pColumn);
    }

    /** Taps the board cell at pLine, pColumn (dropping the slot's tile there) and waits pSeconds. */
    public void drop(int pLine, int pColumn, float pSeconds) {
        tap(cell(pLine, pColumn));
        waitSeconds(pSeconds);
    }

    /** Drags the tile of pCell so that it lands on pNpc (the game holds it a tile above the finger). */
    public void sell(BoardTile pCell, Entity pNpc) {
        float[] from = center(pCell);
        float[] to = center(pNpc);
        drag(from[0], from[1], to[0], to[1] + pCell.getHeight());
    }

    /** What the screen shows, and what the game started or showed since the last call. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        out.append("scene: ").append(scene() == null ? "none" : scene().getClass().getSimpleName()).append('\n');
        for (Text text : texts()) {
            float[] xy = text.convertLocalToSceneCoordinates(0, 0);
            out.append(String.format("  text \"%s\" at %.0f,%.0f\n", text.getText().toString().replace("\n", "\\n"), xy[0], xy[1]));
        }
        for (ITouchArea area : touchAreas()) {
            Entity entity = (Entity) area;
            float[] xy = entity.convertLocalToSceneCoordinates(0, 0);
            out.append(String.format("  touch %s at %.0f,%.0f size %.0fx%.0f\n", area.getClass().getName().replaceAll(".*\\.", ""),
                    xy[0], xy[1], widthOf(entity), heightOf(entity)));
        }
        appendSprites(scene(), out);
        appendSprites(activity.getEngine().getCamera().getHUD(), out);
        out.append("popup: ").append(popup() == null ? "none" : popup()).append('\n');
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getDataString());
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (shared != null) {
                out.append(String.format(" sharing %s subject \"%s\" text \"%s\"", shared.getAction(),
                        shared.getStringExtra(Intent.EXTRA_SUBJECT), shared.getStringExtra(Intent.EXTRA_TEXT)));
            }
            if (intent.getExtras() != null) {
                intent.getExtras().keySet();
                out.append(' ').append(intent.getExtras());
            }
            out.append('\n');
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; mDialogsSeen < dialogs.size(); mDialogsSeen++) {
            out.append(describe(dialogs.get(mDialogsSeen)));
        }
        if (activity.isFinishing()) {
            out.append("finished\n");
        }
        return out.toString();
    }

    /** The dialog's texts, and each field as its id name = what it holds. */
    public static String describe(Dialog pDialog) {
        StringBuilder out = new StringBuilder("dialog:");
        appendTexts(pDialog.getWindow().getDecorView(), out);
        return out.append('\n').toString();
    }

    /**
     * The Android dialog shown last that is still showing, or null. A dialog the activity took back with
     * removeDialog counts as gone: Robolectric forgets it there without dismissing it.
     */
    public Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && (!(dialog instanceof ProgressDialog)
                    || shadowOf(activity).getDialogById(TuesdayLayoutGameActivity.DIALOG_PROGRESS) == dialog)) {
                return dialog;
            }
        }
        return null;
    }

    /** Every visible sprite under pEntity in AndEngine's drawing order: children with a negative z-index first. */
    private static void appendSprites(Entity pEntity, StringBuilder pOut) {
        if (pEntity == null || !pEntity.isVisible()) {
            return;
        }
        int i = 0;
        for (; i < pEntity.getChildCount() && ((Entity) pEntity.getChildByIndex(i)).getZIndex() < 0; i++) {
            appendSprites((Entity) pEntity.getChildByIndex(i), pOut);
        }
        if (pEntity instanceof Sprite && pEntity.getAlpha() > 0) {
            Sprite sprite = (Sprite) pEntity;
            String image = sprite.getTextureRegion() instanceof TextureRegion ? ((TextureRegion) sprite.getTextureRegion()).getAssetPath() : null;
            // AndEngine scales a shape about its middle.
            float width = sprite.getWidth() * sprite.getScaleX();
            float height = sprite.getHeight() * sprite.getScaleY();
            float[] xy = sprite.convertLocalToSceneCoordinates((sprite.getWidth() - width) / 2, (sprite.getHeight() - height) / 2);
            pOut.append(String.format("  sprite %s at %.0f,%.0f size %.0fx%.0f\n", image == null ? "(no image)" : image, xy[0], xy[1], width, height));
        }
        for (; i < pEntity.getChildCount(); i++) {
            appendSprites((Entity) pEntity.getChildByIndex(i), pOut);
        }
    }

    private static void appendTexts(View pView, StringBuilder pOut) {
        if (pView instanceof EditText) {
            pOut.append(' ').append(pView.getResources().getResourceEntryName(pView.getId())).append("=\"").append(((EditText) pView).getText()).append('"');
        } else if (pView instanceof TextView && pView.getVisibility() == View.VISIBLE && ((TextView) pView).getText().length() > 0) {
            pOut.append(" \"").append(((TextView) pView).getText()).append('"');
        }
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                appendTexts(((ViewGroup) pView).getChildAt(i), pOut);
            }
        }
    }
}
