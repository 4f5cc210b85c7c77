package com.taltarix.puzzleforge;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Stands in for the phone's screen and fingers, and does nothing more: starts the game under
 * Robolectric on a 480x800 portrait screen and plays the commands read from standard input,
 * printing what the screen shows after each. Commands: tap X Y, drag X1 Y1 X2 Y2, back, wait S,
 * show, quit. See the README for the command that starts it.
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
            try {
                run(screen, word);
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("commands: tap X Y, drag X1 Y1 X2 Y2, back, wait S, show, quit");
            }
            System.out.print(screen.describe());
        }
        screen.activity.finish();
    }

    private static void run(Screen pScreen, String[] pWord) {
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
            case "show":
            case "":
                break;
            default:
                throw new IllegalArgumentException(pWord[0]);
        }
    }
}
