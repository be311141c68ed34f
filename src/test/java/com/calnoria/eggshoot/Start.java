package com.calnoria.eggshoot;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (surefire's default patterns skip it). It does the phone's part: builds MA
 * through create, start and resume, gives the GameView a valid surface so its game thread draws,
 * delivers the taps, drags and back presses named in -Dinput to the GameView, and writes the frame
 * the game drew to target/screens/NN.png: 00 after the start, then one after each input.
 *
 *   mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dinput="tap 240 400; back"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        GameDriver driver = new GameDriver(false);
        File screens = new File("target/screens");
        screens.mkdirs();
        int n = 0;
        saveFrame(driver, new File(screens, "00.png"));
        for (String command : System.getProperty("input", "").split(";")) {
            String[] word = command.trim().split("\\s+");
            if (word[0].equals("tap")) {
                driver.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
            } else if (word[0].equals("drag")) {
                float x0 = Float.parseFloat(word[1]), y0 = Float.parseFloat(word[2]);
                float x1 = Float.parseFloat(word[3]), y1 = Float.parseFloat(word[4]);
                driver.touch(MotionEvent.ACTION_DOWN, x0, y0);
                for (int step = 1; step <= 10; step++) {
                    driver.touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10);
                }
                driver.touch(MotionEvent.ACTION_UP, x1, y1);
            } else if (word[0].equals("back")) {
                driver.activity.get().onBackPressed();
            } else {
                continue;
            }
            saveFrame(driver, new File(screens, String.format("%02d.png", ++n)));
        }
        driver.stop();
    }

    /**
     * Lets the game run for most of a second and two frames more (a frame may be busy setting up a
     * game), stops its thread so the frame is whole, writes it and starts the thread again.
     */
    private static void saveFrame(GameDriver driver, File file) throws Exception {
        Thread.sleep(800);
        driver.frames(2);
        driver.stop();
        try (FileOutputStream out = new FileOutputStream(file)) {
            driver.view.frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.view.startThread();
    }
}
