package app.game;

import static com.calnoria.eggshoot.GameDriver.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnoria.eggshoot.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import core.App;
import globals.AdGlobalsHolder;

/**
 * Time and Arcade through MA: taps on the GameView and the game loop's frames (20 a second).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ModesTest {
    private GameDriver driver;

    @Before
    public void start() throws Exception {
        driver = new GameDriver(true);
    }

    /** The mode button at y, OK on the difficulty screen (Easy) and level 1 for Arcade. */
    private FlyEggManager choose(int y, boolean levelSelect) throws Exception {
        driver.tap(context().modeMenuScreen.layout.buttonX, y);
        driver.screen(1);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        if (levelSelect) {
            driver.screen(2);
            Button2 first = context().levelSelectScreen.slots[0];
            driver.tap(first.centerX, first.centerY);
        }
        driver.waitFor(() -> context().inGame);
        return (FlyEggManager) App.controller.extra;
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
        GameplayScreen game = (GameplayScreen) choose(context().modeMenuScreen.layout.timeY, false);
        BoardGrid board = game.launcher;
        assertEquals(50, board.lastColumn - board.firstColumn + 1);
        for (int line = board.firstColumn; line <= board.lastColumn; line++) {
            for (int slot = 1; slot <= board.columnHeight(line); slot++) {
                assertTrue(board.getCellAt(line, slot).falling);
                assertTrue(board.getCellAt(line, slot).frame < 5);
            }
        }
        driver.frames(10);
        assertEquals(0f, game.stopwatch.pressure, 0f);

        driver.tap(App.screenWidth / 2, App.screenHeight / 4);
        assertTrue(game.stopwatch.down);
        game.stopwatch.pressure = 65.2f;
        driver.frames(1);
        assertEquals(1, GameAssets.leftNumber.digits[0]);
        assertEquals(0, GameAssets.middleNumber.digits[0]);
        assertEquals(5, GameAssets.rightNumber.digits[0]);
        assertEquals("50 rows", GameAssets.rowsLabel.text);

        emptyBoard(board);
        game.onTouchEvent(board.lastColumn, 1);
        assertTrue(game.stopwatch.moved);
        float time = game.stopwatch.pressure;
        driver.frames(200);
        assertFalse(context().inGame);
        assertEquals(4, context().currentLevel);
        assertEquals(time, game.stopwatch.pressure, 0f);
    }

    // Arcade, Easy, level 1 from level select: the board keeps coming down, the star bar lights a
    // star past 60% of the two-star score, and a cleared board saves the stars and unlocks level 2.
    @Test
    public void arcadeLevelRunsFromLevelSelectToAWin() throws Exception {
        ArcadeGamePlay game = (ArcadeGamePlay) choose(context().modeMenuScreen.layout.arcadeY, true);
        BoardGrid board = game.launcher;
        // The board rises into place, then comes down once the clock runs, as after the first
        // shot (which may clear this two-line board at once).
        driver.frames(60);
        assertFalse(game.clearing);
        float top = board.columnY[board.lastColumn];
        driver.frames(10);
        assertEquals(top, board.columnY[board.lastColumn], 0f);
        game.stopwatch.down = true;
        driver.frames(40);
        assertTrue(board.columnY[board.lastColumn] > top + ScreenMetrics.getBottomMargin() / 2);

        ScoreStarBar bar = game.resultScreen;
        assertEquals((int) (App.limits[3] * 1000 * 0.6), bar.threshold1);
        game.updateScore(bar.threshold1 + 10, 0, 0f);
        driver.frames(60);
        assertTrue(bar.star1Lit);
        assertSame(ScoreStarBar.clearStarOn, bar.stars[0].image);
        assertFalse(bar.star2Lit);
        assertEquals((int) ((bar.threshold1 + 10f) / bar.totalRange * bar.barWidth), bar.scoreBar.fill);

        emptyBoard(board);
        game.onTouchEvent(board.lastColumn, 1);
        assertSame(game.stateMachine.items, game.stateMachine.current);
        driver.frames(400);
        assertTrue(App.readInt(AdGlobalsHolder.buildStarKey(3, 0, 0)) >= 1);
        App.prepareLevel();
        assertEquals(1, MiscUtils.index);
    }

    // Arcade: eggs that stay past the bottom line end the level as lost, with no stars saved.
    @Test
    public void arcadeLevelIsLostPastTheBottomLine() throws Exception {
        ArcadeGamePlay game = (ArcadeGamePlay) choose(context().modeMenuScreen.layout.arcadeY, true);
        driver.frames(60);
        BoardGrid board = game.launcher;
        board.scrollBy(core.ShotResolver.lineY - board.bottomY() + ScreenMetrics.getBottomMargin());
        game.stopwatch.down = true;
        driver.frames(100);
        assertSame(game.stateMachine.target, game.stateMachine.current);
        assertEquals(0, App.readInt(AdGlobalsHolder.buildStarKey(3, 0, 0)));
    }
}
