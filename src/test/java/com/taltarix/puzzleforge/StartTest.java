package com.taltarix.puzzleforge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltarix.blacksmith.scene.MainMenuScene;
import com.taltarix.blacksmith.scene.SplashScene;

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
        assertEquals(3, screen.touchAreas().size());
    }
}
