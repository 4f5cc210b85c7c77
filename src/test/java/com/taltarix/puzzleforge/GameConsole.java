package com.taltarix.puzzleforge;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Stands in for the phone's screen and fingers, and does nothing more: starts the game under
 * Robolectric on a 480x800 portrait screen and plays the commands read from standard input,
 * printing what the screen shows after each, with the text of a toast shown during it. Commands:
 * tap X Y, drag X1 Y1 X2 Y2, back, wait S, type FIELD TEXT and press LABEL (on the Android dialog
 * showing last), show, quit. See the README for the command that starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class GameConsole {

    public static void main(String[] pArgs) {
        System.exit(JUnitCore.runClasses(GameConsole.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Screen screen = new Screen();
        System.out.print(screen.describe());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !screen.activity.isFinishing()) {
            String[] word = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            if (word[0].equals("quit")) {
                break;
            }
            int toasts = ShadowToast.shownToastCount();
            try {
                run(screen, word, line.trim());
            } catch (IllegalStateException e) {
                System.out.println(e.getMessage());
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("commands: tap X Y, drag X1 Y1 X2 Y2, back, wait S, type FIELD TEXT, press LABEL, show, quit");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            System.out.print(screen.describe());
        }
        screen.activity.finish();
    }

    private static void run(Screen pScreen, String[] pWord, String pLine) {
        switch (pWord[0]) {
            case "tap":
                pScreen.tap(Float.parseFloat(pWord[1]), Float.parseFloat(pWord[2]));
                break;
            case "drag":
                pScreen.drag(Float.parseFloat(pWord[1]), Float.parseFloat(pWord[2]), Float.parseFloat(pWord[3]), Float.parseFloat(pWord[4]));
                break;
            case "back":
                pScreen.back();
                break;
            case "wait":
                pScreen.waitSeconds(Float.parseFloat(pWord[1]));
                break;
            case "type":
                String[] typed = pLine.split("\\s+", 3);
                ((EditText) view(pScreen, pWord[1], true)).setText(typed.length > 2 ? typed[2] : "");
                System.out.print(Screen.describe(pScreen.dialog()));
                break;
            case "press":
                view(pScreen, pLine.split("\\s+", 2)[1], false).performClick();
                pScreen.waitSeconds(0.5f);
                break;
            case "show":
            case "":
                break;
            default:
                throw new IllegalArgumentException(pWord[0]);
        }
    }

    /** The EditText whose id name is pName (pField), or the Button showing pName, in the dialog showing last. */
    private static View view(Screen pScreen, String pName, boolean pField) {
        Dialog dialog = pScreen.dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), pName, pField);
        if (view == null) {
            throw new IllegalStateException("no " + (pField ? "field " : "button ") + pName + " in a dialog showing");
        }
        return view;
    }

    private static View find(View pView, String pName, boolean pField) {
        if (pField ? pView instanceof EditText && pView.getId() != View.NO_ID && pView.getResources().getResourceEntryName(pView.getId()).equals(pName)
                : pView instanceof Button && ((Button) pView).getText().toString().equals(pName)) {
            return pView;
        }
        for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
            View view = find(((ViewGroup) pView).getChildAt(i), pName, pField);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
