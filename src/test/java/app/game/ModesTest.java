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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import core.App;
import globals.AdGlobalsHolder;

/**
 * Time and Arcade through MA: taps on the GameView while its game thread runs the menus, then the
 * game's frames one by one (20 a second).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ModesTest {
    private GameView view;

    @Before
    public void start() throws Exception {
        view = Robolectric.buildActivity(MA.class).setup().get().gameView;
        ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
        Field holder = GameView.class.getField("holder");
        holder.setAccessible(true);
        holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null));
        view.surfaceCreated(view.holder);
        Thread.sleep(500);
    }

    /** Each event is given until the game thread has taken it (or a second). */
    private void tap(float x, float y) throws InterruptedException {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            for (int i = 0; i < 20 && !App.touchState.finished; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);
        }
    }

    private static GameContext context() {
        return (GameContext) App.controller.payload;
    }

    /** Waits for the game thread to get there, up to ten seconds. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The mode button at y, OK on the difficulty screen (Easy) and level 1 for Arcade. */
    private FlyEggManager choose(int y, boolean levelSelect) throws Exception {
        await(() -> context().currentScreen instanceof ModeMenuScreen);
        tap(context().eggScreen.layout.buttonX, y);
        await(() -> context().currentMode == 1);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        if (levelSelect) {
            await(() -> context().currentScreen instanceof LevelSelectScreen && !context().paused);
            Button2 first = context().gameScreen.slots[0];
            tap(first.centerX, first.centerY);
        }
        await(() -> context().soundEnabled);
        view.running = false;
        view.thread.join();
        return (FlyEggManager) App.controller.extra;
    }

    /** What the game loop does while a game is in play. */
    private static void frames(FlyEggManager game, int count) {
        for (int i = 0; i < count && context().soundEnabled; i++) {
            App.deltaTime = 0.05f;
            game.updateFrame();
            game.scene.drawScene();
        }
    }

    /** A drag released at x, y: the egg flies there. */
    private static void shoot(FlyEggManager game, float x, float y) {
        AnimState touch = App.touchState;
        touch.speed = touch.start = x;
        touch.elapsed = touch.position = y;
        touch.phase = MotionEvent.ACTION_UP;
        touch.finished = false;
        frames(game, 1);
    }

    private static void emptyBoard(BoardGrid board) {
        for (int line = board.firstColumn; line <= board.lastColumn; line++) {
            for (int slot = 1; slot <= board.columnHeight(line); slot++) {
                board.getCellAt(line, slot).reset();
            }
        }
    }

    // Time, Easy: 50 random lines of 5 colours, an m:ss clock that starts with the first shot, and
    // a cleared board ends the game with its time, then shows the high scores.
    @Test
    public void timeGameRunsFromTheMenuToAClearedBoard() throws Exception {
        GameplayScreen game = (GameplayScreen) choose(context().eggScreen.layout.timeY, false);
        BoardGrid board = game.launcher;
        assertEquals(50, board.lastColumn - board.firstColumn + 1);
        for (int line = board.firstColumn; line <= board.lastColumn; line++) {
            for (int slot = 1; slot <= board.columnHeight(line); slot++) {
                assertTrue(board.getCellAt(line, slot).falling);
                assertTrue(board.getCellAt(line, slot).frame < 5);
            }
        }
        frames(game, 10);
        assertEquals(0f, game.stopwatch.pressure, 0f);

        shoot(game, App.screenWidth / 2, App.screenHeight / 4);
        assertTrue(game.stopwatch.down);
        game.stopwatch.pressure = 65.2f;
        frames(game, 1);
        assertEquals(1, GameAssets.leftNumber.digits[0]);
        assertEquals(0, GameAssets.middleNumber.digits[0]);
        assertEquals(5, GameAssets.rightNumber.digits[0]);
        assertEquals("50 rows", GameAssets.rowsLabel.text);

        emptyBoard(board);
        game.onTouchEvent(board.lastColumn, 1);
        assertTrue(game.stopwatch.moved);
        float time = game.stopwatch.pressure;
        frames(game, 200);
        assertFalse(context().soundEnabled);
        assertEquals(4, context().currentLevel);
        assertEquals(time, game.stopwatch.pressure, 0f);
    }

    // Arcade, Easy, level 1 from level select: the board keeps coming down, the star bar lights a
    // star past 60% of the two-star score, and a cleared board saves the stars and unlocks level 2.
    @Test
    public void arcadeLevelRunsFromLevelSelectToAWin() throws Exception {
        ArcadeGamePlay game = (ArcadeGamePlay) choose(context().eggScreen.layout.arcadeY, true);
        BoardGrid board = game.launcher;
        // The board rises into place, then comes down once the clock runs, as after the first
        // shot (which may clear this two-line board at once).
        frames(game, 60);
        assertFalse(game.clearing);
        float top = board.columnY[board.lastColumn];
        frames(game, 10);
        assertEquals(top, board.columnY[board.lastColumn], 0f);
        game.stopwatch.down = true;
        frames(game, 40);
        assertTrue(board.columnY[board.lastColumn] > top + ScreenMetrics.getBottomMargin() / 2);

        ScoreStarBar bar = game.resultScreen;
        assertEquals((int) (App.limits[3] * 1000 * 0.6), bar.threshold1);
        game.updateScore(bar.threshold1 + 10, 0, 0f);
        frames(game, 60);
        assertTrue(bar.star1Lit);
        assertSame(ScoreStarBar.clearStarOn, bar.stars[0].image);
        assertFalse(bar.star2Lit);
        assertEquals((int) ((bar.threshold1 + 10f) / bar.totalRange * bar.barWidth), bar.scoreBar.fill);

        emptyBoard(board);
        game.onTouchEvent(board.lastColumn, 1);
        assertSame(game.stateMachine.items, game.stateMachine.current);
        frames(game, 400);
        assertTrue(App.readInt(AdGlobalsHolder.buildStarKey(3, 0, 0)) >= 1);
        App.prepareLevel();
        assertEquals(1, MiscUtils.index);
    }

    // Arcade: eggs that stay past the bottom line end the level as lost, with no stars saved.
    @Test
    public void arcadeLevelIsLostPastTheBottomLine() throws Exception {
        ArcadeGamePlay game = (ArcadeGamePlay) choose(context().eggScreen.layout.arcadeY, true);
        frames(game, 60);
        BoardGrid board = game.launcher;
        board.scrollBy(core.ShotResolver.lineY - board.topY() + ScreenMetrics.getBottomMargin());
        game.stopwatch.down = true;
        frames(game, 100);
        assertSame(game.stateMachine.target, game.stateMachine.current);
        assertEquals(0, App.readInt(AdGlobalsHolder.buildStarKey(3, 0, 0)));
    }
}
