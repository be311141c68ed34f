package com.calnoria.eggshoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.game.GameContext;
import app.game.GameView;
import core.App;
import globals.AdGlobalsHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the phone's part for the tests and Start. It builds MA through create, start and
 * resume and gives its GameView a valid surface (Robolectric's holder has none), which starts the
 * game thread. By hand, the thread stops after its first frame and the game loop's frames are run
 * here, 0.05 s of game time each; otherwise the thread runs on and frames are waited for.
 */
public final class GameDriver {
    public final ActivityController<MA> activity;
    public final GameView view;
    private final boolean byHand;
    private volatile int drawn;
    private volatile int last = 1;

    public GameDriver(boolean byHand) throws Exception {
        this.byHand = byHand;
        activity = Robolectric.buildActivity(MA.class).setup();
        view = activity.get().gameView;
        ImageReader reader = ImageReader.newInstance(view.frameBitmap.getWidth(), view.frameBitmap.getHeight(),
                PixelFormat.RGBA_8888, 2);
        // The loop asks for the surface at the start of a frame and locks its canvas at the end.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getSurface")) {
                        if (byHand) {
                            // 0.1 s since the last frame, which the loop cuts to 0.05 s.
                            AdGlobalsHolder.lastFrameTime = System.nanoTime() - 100000000L;
                        }
                        return reader.getSurface();
                    }
                    if (method.getName().equals("lockCanvas") && ++drawn >= last && byHand) {
                        view.running = false;
                    }
                    return null;
                });
        Field field = GameView.class.getField("holder");
        field.setAccessible(true);
        field.set(view, holder);
        view.surfaceCreated(holder);
        if (byHand) {
            view.thread.join();
            // A touch starts the thread again unless the loop runs: here it runs on this thread (so
            // the activity must not be resumed, which would join it).
            view.thread = Thread.currentThread();
            view.running = true;
        }
    }

    public static GameContext context() {
        return (GameContext) App.controller.payload;
    }

    /** n whole frames of the game loop, then what the game posted to the UI thread. */
    public void frames(int n) throws InterruptedException {
        if (byHand) {
            last = drawn + n;
            view.run();
            view.running = true;
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            // The frame under way when asked does not count.
            last = drawn + n + 1;
            while (drawn < last && view.thread.isAlive()) {
                Thread.sleep(1);
            }
        }
    }

    /** Frames until the game gets there (at most 100 s of game time); fails if it never does. */
    public void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int frame = 0; frame < 2000 && !done.getAsBoolean(); frame++) {
            frames(1);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Frames until screen n is created, initialised and shown. */
    public void screen(int n) throws InterruptedException {
        waitFor(() -> context().currentMode == n && !context().paused && context().currentScreen != null);
    }

    /** One touch event on the GameView and a frame for the game to take it. */
    public void touch(int action, float x, float y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frames(1);
    }

    public void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Stops the game loop and carries out what it posted to the UI thread. */
    public void stop() throws InterruptedException {
        view.running = false;
        if (!byHand) {
            view.thread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
