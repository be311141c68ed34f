package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.eggshoot.MA;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ads.AdUtils;
import core.App;
import globals.AdGlobalsHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PuzzleTest {
    private MA activity;
    private GamePlayScreen game;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MA.class).setup().get();
        App.gameMode = 1;
        App.controller.setGameMode(1);
        game = (GamePlayScreen) App.controller.extra;
    }

    // Every level that level select lists for Puzzle and Arcade loads a board of 11-slot lines.
    @Test
    public void everyListedLevelLoadsIntoTheBoard() {
        int[][] modes = {{1, 0}, {1, 1}, {3, 0}, {3, 1}};
        for (int[] ms : modes) {
            for (int level = 0; level < MiscUtils.selectBitrate(ms[0], ms[1]); level++) {
                AdUtils.loadTableFromAssets(ms[0], ms[1], level);
                String name = App.levelFileName(ms[0], ms[1], level);
                assertEquals(name, 11, App.limits[2]);
                assertTrue(name, App.limits[1] >= 2);
                BoardGrid board = game.launcher;
                assertFalse(name, board.isClear());
                // The file's first line is the board's top line; its fourth slot holds an egg.
                int top = board.lastColumn;
                assertEquals(name, App.limits[1], top - board.firstColumn + 1);
                assertEquals(name, App.limits[16 + 3] & 0xff, board.getCellAt(top, 4).frame);
            }
        }
    }

    // The end of a won level keeps the best score and the most stars per level: 60% of the
    // two-star score gives one star, [3] x 1000 two and [4] x 1000 three.
    @Test
    public void wonLevelKeepsBestScoreAndStarsPerLevel() {
        App.stage = 0;
        App.currentIndex = 4;
        game.stageTimeMs = 2000;
        game.bonusTimeMs = 4000;
        game.bonus = 1200;
        String scoreKey = AdGlobalsHolder.buildScoreKey(1, 0, 4);
        String starKey = AdGlobalsHolder.buildStarKey(1, 0, 4);

        finish(2500);
        assertEquals(2500, App.readInt(scoreKey));
        assertEquals(2, App.readInt(starKey));

        finish(1300);
        assertEquals(2500, App.readInt(scoreKey));
        assertEquals(2, App.readInt(starKey));

        finish(4000);
        assertEquals(4000, App.readInt(scoreKey));
        assertEquals(3, App.readInt(starKey));
        assertEquals(0, App.readInt(AdGlobalsHolder.buildStarKey(1, 0, 5)));
    }

    // Winning level n unlocks level n + 1 of the mode and stage, and keeps it unlocked.
    @Test
    public void winningTheLastUnlockedLevelUnlocksTheNext() {
        App.stage = 1;
        App.prepareLevel();
        assertEquals(0, MiscUtils.index);
        MiscUtils.advanceCounter(0);
        MiscUtils.advanceCounter(0);
        App.prepareLevel();
        assertEquals(1, MiscUtils.index);
        assertEquals(180, MiscUtils.count);
    }

    private void finish(int score) {
        game.offset = score;
        GameplayState result = (GameplayState) game.stateMachine.items;
        result.state = 0;
        result.introPanel.activate();
        result.introPanel.pressed = true;
        result.onUpdate();
        assertEquals(1, result.state);
    }

    // The job: Puzzle, Easy, level 1 from level select; one shot clears it, the result saves three
    // stars and unlocks level 2, and "next" (63) starts level 2.
    @Test
    public void puzzleLevelFromLevelSelectIsWonAndTheNextLevelStarts() throws Exception {
        GameView view = activity.gameView;
        ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
        // Robolectric's holder has no surface; one from an ImageReader lets the loop draw.
        Field holder = GameView.class.getField("holder");
        holder.setAccessible(true);
        holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null));
        view.surfaceCreated(view.holder);
        try {
            tap(view, 134, 276);
            tap(view, 240, 740);
            waitFor(() -> ((GameContext) App.controller.payload).currentMode == 2);
            tap(view, 80, 143);
            waitFor(() -> ((GameContext) App.controller.payload).soundEnabled);
            GamePlayScreen puzzle = (GamePlayScreen) App.controller.extra;
            Thread.sleep(1500);
            tap(view, 240, 300);
            waitFor(() -> puzzle.stateMachine.current instanceof GameplayState
                    && ((GameplayState) puzzle.stateMachine.current).state == 6);
            assertEquals(3, App.readInt(AdGlobalsHolder.buildStarKey(1, 0, 0)));
            assertEquals(1, MiscUtils.index);
            tap(view, 328, 623);
            waitFor(() -> App.currentIndex == 1 && !puzzle.stopwatch.moved);
            assertFalse(puzzle.launcher.isClear());
        } finally {
            view.running = false;
            view.thread.join();
        }
    }

    private static void tap(GameView view, float x, float y) throws InterruptedException {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            Thread.sleep(150);
        }
        Thread.sleep(300);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
