package com.calnoria.eggshoot;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.game.GameView;
import globals.AdGlobalsHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        MA activity = Robolectric.buildActivity(MA.class).setup().get();
        GameView view = activity.gameView;
        showSurface(view);
        File screens = new File("target/screens");
        screens.mkdirs();
        int n = 0;
        saveFrame(view, new File(screens, "00.png"));
        for (String command : System.getProperty("input", "").split(";")) {
            String[] word = command.trim().split("\\s+");
            if (word[0].equals("tap")) {
                float x = Float.parseFloat(word[1]), y = Float.parseFloat(word[2]);
                touch(view, MotionEvent.ACTION_DOWN, x, y);
                touch(view, MotionEvent.ACTION_UP, x, y);
            } else if (word[0].equals("drag")) {
                float x0 = Float.parseFloat(word[1]), y0 = Float.parseFloat(word[2]);
                float x1 = Float.parseFloat(word[3]), y1 = Float.parseFloat(word[4]);
                touch(view, MotionEvent.ACTION_DOWN, x0, y0);
                for (int step = 1; step <= 10; step++) {
                    touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10);
                }
                touch(view, MotionEvent.ACTION_UP, x1, y1);
            } else if (word[0].equals("back")) {
                activity.onBackPressed();
            } else {
                continue;
            }
            saveFrame(view, new File(screens, String.format("%02d.png", ++n)));
        }
        view.running = false;
        view.thread.join();
    }

    /**
     * Robolectric's SurfaceView holder has no surface, so the game loop would never draw. The
     * phone's part: a holder with a valid surface (from an ImageReader), then surfaceCreated,
     * which starts the game thread.
     */
    static void showSurface(GameView view) throws Exception {
        ImageReader reader = ImageReader.newInstance(view.frameBitmap.getWidth(), view.frameBitmap.getHeight(),
                PixelFormat.RGBA_8888, 2);
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null);
        Field field = GameView.class.getField("holder");
        field.setAccessible(true);
        field.set(view, holder);
        view.surfaceCreated(holder);
    }

    /** One touch event, then a tenth of a second of frames for the game to take it. */
    static void touch(GameView view, int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Thread.sleep(100);
    }

    /**
     * Lets the game run for most of a second and two frames more (a frame may be busy setting up a
     * game), then stops its thread so the frame is whole and carries out the messages it posted to
     * the UI thread.
     */
    static void runFrames(GameView view) throws Exception {
        Thread.sleep(800);
        long seen = AdGlobalsHolder.lastFrameTime;
        for (int frames = 0; frames < 2 && view.thread.isAlive(); Thread.sleep(1)) {
            if (AdGlobalsHolder.lastFrameTime != seen) {
                seen = AdGlobalsHolder.lastFrameTime;
                frames++;
            }
        }
        view.running = false;
        view.thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the game, writes the frame it drew and starts the game thread again. */
    static void saveFrame(GameView view, File file) throws Exception {
        runFrames(view);
        try (FileOutputStream out = new FileOutputStream(file)) {
            view.frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view.startThread();
    }
}
