package com.calnoria.eggshoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.game.ModeLayout;
import app.game.ModeMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MATest {

    // Once the surface is there the game thread shows the mode menu: the Classic button is drawn
    // into the frame where the menu laid it out.
    @Test
    public void gameThreadDrawsTheModeMenu() throws Exception {
        GameDriver driver = new GameDriver(false);
        driver.screen(0);
        // The loop stops with the surface; the frame that showed the menu ends with drawing it.
        driver.view.surfaceDestroyed(driver.view.holder);
        assertFalse(driver.view.thread.isAlive());
        driver.stop();
        ModeLayout layout = ((ModeMenuScreen) GameDriver.context().currentScreen).layout;
        int centre = layout.buttonSize / 2;
        assertEquals(layout.classicIcon.getPixel(centre, centre), driver.view.frameBitmap.getPixel(layout.buttonX, layout.classicY));
    }

    // The rate prompt stays away for five launches even a week after the first, shows on the sixth
    // with the APPIRATER texts, and its Rate button opens the store page of the game.
    @Test
    public void ratePromptShowsAfterSixLaunchesAndSixDays() {
        MA first = Robolectric.buildActivity(MA.class).setup().get();
        // The first launch is a week old.
        first.getSharedPreferences("appirater", 0).edit()
                .putLong("firstUseDate", System.currentTimeMillis() - 7 * 86400000L).commit();
        for (int launch = 2; launch <= 5; launch++) {
            Robolectric.buildActivity(MA.class).setup();
            assertNull(ShadowDialog.getLatestDialog());
        }
        MA sixth = Robolectric.buildActivity(MA.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("If you enjoy playing Egg Shoot, would you mind taking a moment to rate it? Thanks for your support!",
                ((TextView) dialog.findViewById(R.id.appirater_message_area)).getText().toString());
        dialog.findViewById(R.id.appirater_rate_button).performClick();
        Intent store = shadowOf(sixth).getNextStartedActivity();
        assertEquals("market://details?id=com.calnoria.eggshoot", store.getDataString());
    }
}
