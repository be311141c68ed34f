package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.calnoria.eggshoot.MA;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import core.App;
import globals.AdGlobalsHolder;

/**
 * The menus through MA: taps on the GameView while its game thread runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MenusTest {
    private ActivityController<MA> activity;
    private GameView view;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MA.class).setup();
        view = activity.get().gameView;
        // Robolectric's holder has no surface; one from an ImageReader lets the loop draw.
        ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
        Field holder = GameView.class.getField("holder");
        holder.setAccessible(true);
        holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null));
        view.surfaceCreated(view.holder);
        Thread.sleep(500);
    }

    @After
    public void stop() throws Exception {
        view.running = false;
        view.thread.join();
    }

    private void tap(float x, float y) throws InterruptedException {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            Thread.sleep(150);
        }
        Thread.sleep(300);
    }

    /** The game thread takes a while to build a game, so each step waits for its outcome. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static GameContext context() {
        return (GameContext) App.controller.payload;
    }

    private void pickMode(int y) throws InterruptedException {
        tap(context().eggScreen.layout.buttonX, y);
        waitFor(() -> context().currentMode == 1);
    }

    /** Time mode, Easy, OK: a game is in play; then the pause screen. */
    private void playAndPause() throws InterruptedException {
        pickMode(context().eggScreen.layout.timeY);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        waitFor(() -> context().soundEnabled);
        activity.pause();
        waitFor(() -> context().currentMode == 3);
    }

    @Test
    public void modeButtonSetsTheModeAndOpensDifficulty() throws Exception {
        assertTrue(context().currentScreen instanceof ModeMenuScreen);
        pickMode(context().eggScreen.layout.arcadeY);
        assertEquals(3, App.gameMode);
        assertTrue(App.controller.extra instanceof ArcadeGamePlay);
        assertTrue(context().currentScreen instanceof DifficultyScreen);
    }

    @Test
    public void difficultyIsSavedPerModeAndOkGoesOnByMode() throws Exception {
        pickMode(context().eggScreen.layout.puzzleY);
        DifficultyScreen difficulty = context().difficultyScreen;
        tap(difficulty.hardRadio.centerX, difficulty.hardRadio.centerY);
        waitFor(() -> App.readInt("level_puzzle") == 1);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        waitFor(() -> context().currentMode == 2);

        activity.get().onBackPressed();
        waitFor(() -> context().currentMode == 1);
        activity.get().onBackPressed();
        waitFor(() -> context().currentMode == 0);
        pickMode(context().eggScreen.layout.timeY);
        assertEquals(0, App.stage);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        waitFor(() -> context().soundEnabled);
    }

    @Test
    public void pauseScreenResumesTheGame() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        tap(options.layout.centerX, options.layout.okY);
        waitFor(() -> context().soundEnabled);
    }

    @Test
    public void soundAndAimGuideTogglesAreSaved() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        tap(options.layout.leftX, options.layout.bottomY);
        waitFor(() -> App.readInt("s2_new") == 2);
        assertFalse(App.soundManager.enabled);
        tap(options.layout.rightX, options.layout.bottomY);
        waitFor(() -> App.readInt("s2_1_new") == 0);
        assertFalse(AdGlobalsHolder.getLevel().hud.dragging);
        stop();
        Robolectric.buildActivity(MA.class).setup();
        assertFalse(App.soundManager.enabled);
    }

    @Test
    public void eggStyleReloadsTheEggsOfTheChosenSet() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        tap(options.layout.centerX, options.layout.row2Y);
        waitFor(() -> context().currentMode == 6);
        EggSelectScreen eggs = context().optionScreen;
        tap(eggs.layout.centerX, eggs.layout.type3Y);
        waitFor(() -> App.readInt("s9") == 2);
        tap(eggs.layout.centerX, eggs.layout.okY);
        waitFor(() -> context().currentMode == 3);
        assertSame(((ArrayList) AssetCache.getInstance().bitmaps).get(30), Egg.eggBitmaps[0]);
    }

    @Test
    public void bonusChoiceSurvivesARestart() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        tap(options.layout.centerX, options.layout.row3Y);
        waitFor(() -> context().currentMode == 8);
        BonusConfigScreen bonus = context().dialogScreen;
        tap(bonus.bombButton.centerX, bonus.bombButton.centerY);
        waitFor(() -> App.readInt("kc90") == 1);
        tap(bonus.layout.centerX, bonus.layout.okY);
        waitFor(() -> context().currentMode == 3);
        ValueProvider.instance = null;
        assertEquals(1, ValueProvider.getInstance().value);
    }

    @Test
    public void backGoesBackInMenusAndIsIgnoredInPlay() throws Exception {
        pickMode(context().eggScreen.layout.timeY);
        activity.get().onBackPressed();
        waitFor(() -> context().currentMode == 0);
        pickMode(context().eggScreen.layout.timeY);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        waitFor(() -> context().soundEnabled);
        activity.get().onBackPressed();
        Thread.sleep(300);
        assertTrue(context().soundEnabled);
    }
}
