package app.game;

import static com.calnoria.eggshoot.GameDriver.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.eggshoot.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    private GameDriver driver;
    private GamePlayScreen game;

    @Before
    public void setUp() throws Exception {
        driver = new GameDriver(true);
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
        LevelWonState result = (LevelWonState) game.stateMachine.items;
        result.state = 0;
        result.introPanel.activate();
        result.introPanel.pressed = true;
        result.onUpdate();
        assertEquals(1, result.state);
    }

    /** Puzzle on the mode menu, OK on Easy, level 1 on level select, and 1.5 s of its round. */
    private GamePlayScreen playLevel1() throws Exception {
        driver.tap(134, 276);
        driver.screen(1);
        driver.tap(240, 740);
        driver.screen(2);
        driver.tap(80, 143);
        driver.waitFor(() -> context().inGame);
        driver.frames(30);
        return (GamePlayScreen) App.controller.extra;
    }

    // The job: Puzzle, Easy, level 1 from level select; one shot clears it, the result saves three
    // stars and unlocks level 2, and "next" (63) starts level 2.
    @Test
    public void puzzleLevelFromLevelSelectIsWonAndTheNextLevelStarts() throws Exception {
        GamePlayScreen puzzle = playLevel1();
        driver.tap(240, 300);
        driver.waitFor(() -> puzzle.stateMachine.current instanceof LevelWonState
                && ((LevelWonState) puzzle.stateMachine.current).state == 6);
        assertEquals(3, App.readInt(AdGlobalsHolder.buildStarKey(1, 0, 0)));
        assertEquals(1, MiscUtils.index);
        driver.tap(328, 623);
        driver.waitFor(() -> App.currentIndex == 1 && !puzzle.stopwatch.moved);
        assertFalse(puzzle.launcher.isClear());
    }

    // The job: Puzzle, Easy, level 1 from level select; the board stays past the bottom line, so the
    // round is lost: the buttons slide in with "retry" (64) instead of "next" (63), and retry
    // reloads level 1 and starts its round again.
    @Test
    public void puzzleLevelFromLevelSelectIsLostAndRetried() throws Exception {
        GamePlayScreen puzzle = playLevel1();
        BoardGrid board = puzzle.launcher;
        // As in Arcade's loss: between two frames the board is moved past the bottom line, and the
        // clock runs as after the first shot.
        board.scrollBy(core.ShotResolver.lineY - board.bottomY() + ScreenMetrics.getBottomMargin());
        puzzle.stopwatch.down = true;
        GameOverState lost = (GameOverState) puzzle.stateMachine.target;
        driver.waitFor(() -> puzzle.stateMachine.current == lost && lost.state == 4);
        assertEquals(0, App.readInt(AdGlobalsHolder.buildStarKey(1, 0, 0)));
        // imageSprite.enabled is the hidden flag: retry shows at the row's right, next is hidden.
        BrickRow row = BrickRow.instance;
        assertFalse(row.selectedButton.imageSprite.enabled);
        assertTrue(row.disabledButton.imageSprite.enabled);
        assertEquals(row.rightAnchor, row.selectedButton.centerX, 0f);
        ImageSprite retry = row.selectedButton.imageSprite;
        driver.tap((retry.left + retry.right) / 2, (retry.top + retry.bottom) / 2);
        driver.waitFor(() -> puzzle.stateMachine.current == null && !puzzle.stopwatch.moved
                && board.bottomY() < core.ShotResolver.lineY);
        assertEquals(0, App.currentIndex);
        assertFalse(board.isClear());
        // The round runs again: one shot clears level 1 and wins it.
        driver.frames(30);
        driver.tap(240, 300);
        driver.waitFor(() -> puzzle.stateMachine.current instanceof LevelWonState);
    }
}
