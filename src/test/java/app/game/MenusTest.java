/*
 * Drives MA's menus as a player would, through a GameDriver that taps points read from each
 * screen's layout and then waits on a screen number or a condition while the game loop runs. Each
 * test gets a fresh driver from start and checks one of three things: the App statics a choice
 * sets, the values App.readInt reads back, or which screen is current. playAndPause reaches the
 * pause screen by picking Time, accepting Easy and pausing the activity mid-game, and the options
 * tests begin from there. Saved settings are checked again after a new MA activity or a reset
 * ValueProvider, to show they outlive the objects that set them.
 */
package app.game;

import static com.calnoria.eggshoot.GameDriver.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnoria.eggshoot.GameDriver;
import com.calnoria.eggshoot.MA;

import java.util.ArrayList;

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
 * The menus through MA: taps on the GameView and the game loop's frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class MenusTest {
    private GameDriver driver;

    @Before
    public void start() throws Exception {
        driver = new GameDriver(true);
    }

    /**
     * Taps the mode button at height y, then waits for screen 1, the screen the first test finds
     * to be DifficultyScreen.
     */
    private void pickMode(int y) throws InterruptedException {
        driver.tap(context().modeMenuScreen.layout.buttonX, y);
        driver.screen(1);
    }

    /** Time mode, Easy, OK: a game is in play; then the pause screen. */
    private void playAndPause() throws InterruptedException {
        pickMode(context().modeMenuScreen.layout.timeY);
        // The difficulty screen's OK button sits at mid-width and ViewportInfo's extra height, and
        // the other tests tap it at the same point.
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        driver.waitFor(() -> context().inGame);
        // Pausing the activity mid-game brings up screen 3, whose options layout the pause tests
        // tap.
        driver.activity.pause();
        driver.screen(3);
    }

    @Test
    public void modeButtonSetsTheModeAndOpensDifficulty() throws Exception {
        assertTrue(context().currentScreen instanceof ModeMenuScreen);
        pickMode(context().modeMenuScreen.layout.arcadeY);
        // Mode 3 is Arcade, and choosing it also installs an ArcadeGamePlay as the controller's
        // extra.
        assertEquals(3, App.gameMode);
        assertTrue(App.controller.extra instanceof ArcadeGamePlay);
        assertTrue(context().currentScreen instanceof DifficultyScreen);
    }

    @Test
    public void difficultyIsSavedPerModeAndOkGoesOnByMode() throws Exception {
        pickMode(context().modeMenuScreen.layout.puzzleY);
        DifficultyScreen difficulty = context().difficultyScreen;
        driver.tap(difficulty.hardRadio.centerX, difficulty.hardRadio.centerY);
        // Hard is stored as 1 under a Puzzle-only key, so Time's difficulty below is untouched.
        driver.waitFor(() -> App.readInt("level_puzzle") == 1);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        // Puzzle's OK leads to screen 2; each back press below steps one screen toward the mode
        // menu.
        driver.screen(2);

        driver.activity.get().onBackPressed();
        driver.screen(1);
        driver.activity.get().onBackPressed();
        driver.screen(0);
        pickMode(context().modeMenuScreen.layout.timeY);
        // Time still starts at stage 0, because the Hard choice was saved only for Puzzle.
        assertEquals(0, App.stage);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        driver.waitFor(() -> context().inGame);
    }

    @Test
    public void pauseScreenResumesTheGame() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        driver.tap(options.layout.centerX, options.layout.okY);
        driver.waitFor(() -> context().inGame);
    }

    @Test
    public void soundAndAimGuideTogglesAreSaved() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        driver.tap(options.layout.leftX, options.layout.bottomY);
        // The sound toggle stores 2 when it turns sound off.
        driver.waitFor(() -> App.readInt("s2_new") == 2);
        assertFalse(App.soundManager.enabled);
        driver.tap(options.layout.rightX, options.layout.bottomY);
        // Turning the aim guide off stores 0 and stops the HUD's dragging.
        driver.waitFor(() -> App.readInt("s2_1_new") == 0);
        assertFalse(AdGlobalsHolder.getLevel().hud.dragging);
        // A fresh activity must still find sound off, so the setting is read back from storage.
        Robolectric.buildActivity(MA.class).setup();
        assertFalse(App.soundManager.enabled);
    }

    @Test
    public void eggStyleReloadsTheEggsOfTheChosenSet() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        driver.tap(options.layout.centerX, options.layout.row2Y);
        driver.screen(6);
        EggSelectScreen eggs = context().eggSelectScreen;
        driver.tap(eggs.layout.centerX, eggs.layout.type3Y);
        // The third egg type is saved as 2, counting from zero.
        driver.waitFor(() -> App.readInt("s9") == 2);
        driver.tap(eggs.layout.centerX, eggs.layout.okY);
        driver.screen(3);
        // After OK, the first egg bitmap is entry 30 of the asset cache, loaded for the chosen
        // set.
        assertSame(((ArrayList) AssetCache.getInstance().bitmaps).get(30), Egg.eggBitmaps[0]);
    }

    @Test
    public void bonusChoiceSurvivesARestart() throws Exception {
        playAndPause();
        OptionsScreen options = context().menuScreen;
        driver.tap(options.layout.centerX, options.layout.row3Y);
        driver.screen(8);
        BonusConfigScreen bonus = context().bonusScreen;
        driver.tap(bonus.bombButton.centerX, bonus.bombButton.centerY);
        driver.waitFor(() -> App.readInt("kc90") == 1);
        driver.tap(bonus.layout.centerX, bonus.layout.okY);
        driver.screen(3);
        // Clearing the singleton makes getInstance build a new provider that reads kc90, as after
        // a restart.
        ValueProvider.instance = null;
        assertEquals(1, ValueProvider.getInstance().value);
    }

    @Test
    public void backGoesBackInMenusAndIsIgnoredInPlay() throws Exception {
        pickMode(context().modeMenuScreen.layout.timeY);
        driver.activity.get().onBackPressed();
        driver.screen(0);
        pickMode(context().modeMenuScreen.layout.timeY);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        driver.waitFor(() -> context().inGame);
        // In play, back is ignored: five frames later the game is still running.
        driver.activity.get().onBackPressed();
        driver.frames(5);
        assertTrue(context().inGame);
    }
}
