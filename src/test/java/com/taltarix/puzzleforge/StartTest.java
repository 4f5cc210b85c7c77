/*
 * Checks the start of the app: the splash scene hands over to the title menu within four seconds,
 * and the camera is sized to the device's shape.
 */
package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SplashScene;
import com.taltarix.tuesdayengine.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class StartTest {

    @Test
    public void splashLoadsTheTexturesAndReachesTheTitle() {
        Screen screen = new Screen();
        assertTrue(screen.scene() instanceof SplashScene);
        screen.waitSeconds(4);
        assertTrue(screen.scene() instanceof MainMenuScene);
        assertNotNull(screen.text(screen.activity.getString(R.string.loadingStart_touch_label)));
        // The title offers exactly three touch areas.
        assertEquals(3, screen.touchAreas().size());
    }

    /** A screen of a taller shape than the game's 480x750 keeps the camera's height and narrows it to that shape. */
    @Test
    @Config(qualifiers = "w400dp-h720dp-port-mdpi")
    public void aTallerScreenNarrowsTheCamera() {
        // The Screen is built only so that the activity starts and sets the camera size.
        new Screen();
        assertEquals(750, MainActivity.getCameraHeight());
        // The height stays 750 and the width shrinks below 480 to 448 for this shape.
        assertEquals(448, MainActivity.getCameraWidth());
    }
}
