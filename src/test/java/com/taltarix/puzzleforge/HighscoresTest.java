/*
 * Robolectric tests of the highscores scene and its profile dialog. openHighscores fills the
 * game's saved preferences and a second preferences file holding other players' leaderboard rows,
 * starts the activity through Screen, enters the menu and taps the highscores button. Checks then
 * read the AndEngine texts the scene draws, with green telling the player's own row from the
 * others. The profile dialog is ordinary Android UI and is driven through update, which returns
 * the description of any dialog shown after Update is pressed. Network failures are fed straight
 * into the activity's request-failure callback.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Session;
import com.taltarix.blacksmith.scene.HighscoresScene;
import com.taltarix.tuesdayengine.activity.TuesdayLayoutGameActivity;

import java.text.MessageFormat;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class HighscoresTest {

    /** Seeds the player's scores and other players' leaderboard entries, then opens the highscores from the menu. */
    private static Screen openHighscores(int highScore, int currentScore, String... otherPlayers) {
        // The popularity value of 30 goes in alongside both scores, so each caller decides only
        // the two scores and the other logins.
        Screen.pastTutorial().putInt("highScore", highScore).putInt("currentScore", currentScore).putInt("popular", 30).commit();
        // The Scoreloop stand-in's leaderboard: "score.<user id>" = identifier, result, minor result, time, login.
        SharedPreferences.Editor board = RuntimeEnvironment.getApplication()
                .getSharedPreferences("scoreloop_standin", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < otherPlayers.length; i++) {
            // Each row is one newline-joined string. For example, i = 2 gives "id2\n7000\n0\n2\n"
            // followed by the third login, so the eight logins in the first test score 9000 down
            // to 2000.
            board.putString("score.other" + i, "id" + i + "\n" + (9000 - 1000 * i) + "\n0\n" + i + "\n" + otherPlayers[i]);
        }
        board.commit();
        Screen screen = new Screen().enterMenu();
        // These are camera coordinates, which Screen.touch scales to the render view. The
        // following second of looper time lets the scene switch and fill its list.
        screen.tap(240, 693);
        screen.waitSeconds(1);
        return screen;
    }

    private static String me() {
        return Session.getCurrentSession().getUser().getLogin();
    }

    /**
     * A white text (1, 1, 1) fails on the red bound, so only a text tinted green passes.
     */
    private static boolean green(Text text) {
        return text.getColor().getGreen() > 0.8f && text.getColor().getRed() < 0.6f;
    }

    @Test
    public void scoreIsSubmittedAndListedWithItsRankAndTopAndMeReload() {
        // The eight other players hold 9000 to 2000, and the player submits max(1234, 1500) =
        // 1500, which sits below all of them.
        Screen screen = openHighscores(1234, 1500, "Smith1", "Smith2", "Smith_the_Younger_of_the_Forge", "Smith4", "Smith5", "Smith6", "Smith7", "Smith8");
        assertTrue(screen.scene() instanceof HighscoresScene);
        // The better of high score and current score is submitted: 9th of 9, shown in the page 3..9.
        assertNotNull(screen.text("9 - "));
        assertNotNull(screen.text("3 - "));
        // Rank 2 is absent, which proves the page starts at rank 3 rather than at the top.
        assertNull(screen.text("2 - "));
        assertTrue(green(screen.text(me())));
        // Other logins are cut to 16 characters and not drawn green.
        assertFalse(green(screen.text("Smith_the_Younge")));
        // MessageFormat formats 1500 with the default locale's number grouping, so the score must
        // appear in that form.
        assertNotNull(screen.text(MessageFormat.format("{0}", 1500)));
        assertNotNull(screen.text("Journeyman"));
        // The game takes its progress dialog away (removeDialog; Robolectric forgets it without hiding it).
        assertNull(shadowOf(screen.activity).getDialogById(TuesdayLayoutGameActivity.DIALOG_PROGRESS));

        // Prev moves to the page above. That page starts at rank 1 and no longer holds the
        // player's rank 9 or login.
        screen.tap(screen.text(screen.activity.getString(R.string.prev_btn)));
        screen.waitSeconds(1);
        assertNotNull(screen.text("1 - "));
        assertNull(screen.text("9 - "));
        assertNull(screen.text(me()));

        // Me goes back to the page that holds the player's own rank, whatever page is open.
        screen.tap(screen.text(screen.activity.getString(R.string.me_btn)));
        screen.waitSeconds(1);
        assertNotNull(screen.text("9 - "));
        assertNull(screen.text("1 - "));
        assertNotNull(screen.text(me()));
    }

    /** Opens the profile dialog with the Scoreloop button. */
    private static Dialog openProfile(Screen screen) {
        screen.tap(428, 698);
        screen.waitSeconds(0.5f);
        // This is the most recently created dialog, which is the profile opened by the tap above.
        return ShadowDialog.getLatestDialog();
    }

    /** Types a name and an email into the profile dialog, presses Update, and returns the message shown, or null. */
    private static String update(Screen screen, Dialog profile, String name, String email) {
        ((EditText) profile.findViewById(R.id.name)).setText(name);
        ((EditText) profile.findViewById(R.id.email)).setText(email);
        // Counting first means the loop below looks only at dialogs shown by this click, not the
        // profile or earlier messages.
        int before = ShadowDialog.getShownDialogs().size();
        profile.findViewById(R.id.update_profile_button).performClick();
        screen.waitSeconds(0.5f);
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            TextView description = dialog.findViewById(R.id.dialog_description);
            // A dialog that has already been closed is skipped. If several message dialogs are
            // still showing, the last one wins, and null means none appeared.
            if (description != null && dialog.isShowing()) {
                message = description.getText().toString();
            }
        }
        return message;
    }

    @Test
    public void profileSavesANameAndRefusesABadEmail() {
        Screen screen = openHighscores(1234, 0);
        Dialog profile = openProfile(screen);
        // The name field opens filled with the current login.
        assertEquals(me(), ((EditText) profile.findViewById(R.id.name)).getText().toString());
        // The padded name and empty email are accepted: no message dialog appears, the profile
        // closes, and the toast quotes the trimmed name.
        assertNull(update(screen, profile, "  Blacksmith_Joe ", ""));
        assertFalse(profile.isShowing());
        assertEquals("Profile updated for Blacksmith_Joe.", ShadowToast.getTextOfLatestToast());
        // Reloading the player's own page shows the new login drawn green.
        screen.tap(screen.text(screen.activity.getString(R.string.me_btn)));
        screen.waitSeconds(1);
        assertTrue(green(screen.text("Blacksmith_Joe")));

        profile = openProfile(screen);
        // The refusal comes back as the dialog's message, while the profile stays open for
        // correction.
        assertEquals(screen.activity.getString(R.string.error_message_invalid_email_format), update(screen, profile, "Blacksmith_Joe", "joe@forge"));
        assertTrue(profile.isShowing());
    }

    @Test
    public void refusedProfileShowsTheGameMessageForTheFirstFault() {
        Screen screen = openHighscores(0, 0);
        Dialog profile = openProfile(screen);
        // The email is well formed here, so the only refusal is the name's.
        assertEquals(screen.activity.getString(R.string.error_message_invalid_name_format), update(screen, profile, " ab ", "joe@forge.com"));
        // A bad email is named before a bad name; the dialog stays open for the next try.
        assertEquals(screen.activity.getString(R.string.error_message_invalid_email_format), update(screen, profile, "", "joe"));
        assertTrue(profile.isShowing());

        // A network failure's dialog, once closed with back, does not hide the next one.
        String message = screen.activity.getString(R.string.error_message_network);
        // A null request controller and a bare exception are enough to reach the network-error
        // dialog.
        screen.activity.manageRequestControllerDidFail(null, new Exception());
        Dialog network = screen.dialog();
        assertEquals(message, ((TextView) network.findViewById(R.id.dialog_description)).getText().toString());
        // Back closes this dialog. Screen.dialog picks the last dialog still showing, so the next
        // failure must show its own new one.
        network.onBackPressed();
        screen.activity.manageRequestControllerDidFail(null, new Exception());
        assertNotSame(network, screen.dialog());
        assertEquals(message, ((TextView) screen.dialog().findViewById(R.id.dialog_description)).getText().toString());
    }
}
