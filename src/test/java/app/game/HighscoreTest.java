/*
 * Tests the high-score tables, the name dialog and the sound switch through MA, using GameDriver
 * taps and frames. play picks a mode on the mode menu and confirms difficulty until a round is in
 * play. Each test then sets the round's result directly, as offset for Classic or as
 * stopwatch.pressure in seconds for Time. finish then asks for screen 4, and the test inspects the
 * HighscoreScreen it returns. The insertion test instead fills HighScoreTable objects by hand, so
 * it needs only an activity and a game of the right mode in the controller's extra, whose result
 * is the one inserted.
 */
package app.game;

import static com.calnoria.eggshoot.GameDriver.context;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.calnoria.eggshoot.GameDriver;
import com.calnoria.eggshoot.MA;
import com.calnoria.eggshoot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import core.App;

/**
 * The high scores and the sounds through MA: taps on the GameView and the game loop's frames. A
 * round is ended as its end state ends it, by asking for screen 4 with the game's result set.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class HighscoreTest {
    /**
     * Each test makes a fresh GameDriver. The first test makes a second one to stand for a
     * restart, so the table is read back from preferences.
     */
    private GameDriver driver;

    @Test
    public void newClassicHighScoreIsEnteredAndShownInItsRowAfterARestart() throws Exception {
        driver = new GameDriver(true);
        play(context().modeMenuScreen.layout.classicY);
        // 95000 lies between the 100000 and 90000 of the first two rows, so the name dialog opens
        // and the entry lands in row 1.
        game().offset = 95000;
        HighscoreScreen screen = finish();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Zoe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the dialog's button posted before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zoe", screen.nameCells[1].text);
        // OK vibrates and goes back to the mode menu.
        driver.tap(screen.layout.centerX, screen.layout.buttonY);
        driver.screen(0);
        // The OK tap is checked by its 300 ms vibration as well as by the screen it leads to.
        assertEquals(300, shadowOf(App.vibrator).getMilliseconds());

        driver = new GameDriver(true);
        play(context().modeMenuScreen.layout.classicY);
        // After the restart a score of 0 enters no row, so no dialog shows. The table read back
        // keeps the earlier entry in row 1, with the rows below it moved down one.
        game().offset = 0;
        screen = finish();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String[] names = new String[10];
        String[] scores = new String[10];
        for (int row = 0; row < 10; row++) {
            names[row] = screen.nameCells[row].text;
            scores[row] = screen.scoreCells[row].text;
        }
        assertArrayEquals(new String[] {"Anna", "Zoe", "Ben", "Clara", "David", "Emma", "Felix", "Grace", "Henry", "Iris"}, names);
        assertArrayEquals(new String[] {"100000", "95000", "90000", "80000", "70000", "60000", "50000", "40000", "30000", "20000"}, scores);
    }

    @Test
    public void timeResultThatDoesNotBeatTheTableLeavesItUnchanged() throws Exception {
        driver = new GameDriver(true);
        play(context().modeMenuScreen.layout.timeY);
        // 400 s is 6:40, slower than the 6:00 (360 s) of the last row, so the time stays out and
        // the tap opens no dialog.
        game().stopwatch.pressure = 400.0F;
        HighscoreScreen screen = finish();
        driver.tap(App.screenWidth / 2, App.screenHeight / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Anna", screen.nameCells[0].text);
        assertEquals("3:00", screen.scoreCells[0].text);
        assertEquals("Jack", screen.nameCells[9].text);
        assertEquals("6:00", screen.scoreCells[9].text);
        assertEquals(360, App.readInt("fast_score9"));
    }

    @Test
    public void cancelLeavesTheTableAsItWas() throws Exception {
        driver = new GameDriver(true);
        play(context().modeMenuScreen.layout.classicY);
        game().offset = 95000;
        HighscoreScreen screen = finish();
        // Cancel keeps the table as it was; a tap asks no more, and OK goes back to the mode menu.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ben", screen.nameCells[1].text);
        assertEquals("90000", screen.scoreCells[1].text);
        assertEquals(90000, App.readInt("classic_score1"));
        driver.tap(App.screenWidth / 2, App.screenHeight / 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the cancelled one, which shows that the tap made no new
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == first);
        driver.tap(screen.layout.centerX, screen.layout.buttonY);
        driver.screen(0);
    }

    @Test
    public void soundsPlayWhenSoundIsOnAndNotWhenOff() throws Exception {
        driver = new GameDriver(true);
        ShadowSoundPool pool = shadowOf(SoundManager.soundPool);
        play(context().modeMenuScreen.layout.timeY);
        assertTrue(pool.wasResourcePlayed(R.raw.sound_select_button));
        // A danger loop playing when the app is left is stopped.
        SoundManager sound = App.soundManager;
        // A loop count of -1 repeats the warning until it is stopped.
        sound.currentStreamId = SoundManager.soundPool.play(sound.gameOverWarningSoundId, 0.26F, 0.26F, 0, -1, 1.0F);
        driver.activity.pause();
        // Leaving the app brings up the options screen (3), and the danger stream's id is back to
        // -1.
        driver.screen(3);
        assertEquals(-1, sound.currentStreamId);
        OptionsScreen options = context().menuScreen;
        // The bottom-left button turns sound off. With sound off, OK back into the game plays no
        // select sound.
        driver.tap(options.layout.leftX, options.layout.bottomY);
        driver.waitFor(() -> !sound.enabled);
        pool.clearPlayed();
        driver.tap(options.layout.centerX, options.layout.okY);
        driver.waitFor(() -> context().inGame);
        assertFalse(pool.wasResourcePlayed(R.raw.sound_select_button));
    }

    // Classic: a higher score goes above lower and equal ones; Time: a lower time above higher
    // and equal ones. The last row falls out.
    @Test
    public void insertionKeepsTheOrderOfEachTable() {
        Robolectric.buildActivity(MA.class).setup();
        App.gameMode = 0;
        // The mode is set both in App.gameMode and on the controller, so that game() is a game of
        // that mode.
        App.controller.setGameMode(0);
        HighScoreTable classic = new HighScoreTable(0);
        for (int row = 0; row < 10; row++) {
            classic.names[row] = "c" + row;
            classic.scores[row] = 1000 - row * 100;
        }
        // 800 equals row 2, so the new entry goes below it at row 3, and the 100 at the bottom
        // drops out.
        game().offset = 800;
        classic.insertScore("new");
        assertArrayEquals(new int[] {1000, 900, 800, 800, 700, 600, 500, 400, 300, 200}, classic.scores);
        assertEquals("new", classic.names[3]);
        assertEquals(800, App.readInt("classic_score3"));

        App.gameMode = 2;
        App.controller.setGameMode(2);
        HighScoreTable fast = new HighScoreTable(1);
        for (int row = 0; row < 10; row++) {
            fast.names[row] = "f" + row;
            fast.scores[row] = 100 + row * 10;
        }
        // The time is kept as whole seconds: 125.7 becomes 125, which falls between 120 and 130.
        // So it takes row 3, and the 190 drops out.
        game().stopwatch.pressure = 125.7F;
        fast.insertScore("new");
        assertArrayEquals(new int[] {100, 110, 120, 125, 130, 140, 150, 160, 170, 180}, fast.scores);
        assertEquals("new", fast.names[3]);
        assertEquals("f3", fast.names[4]);
    }

    private static FlyEggManager game() {
        return (FlyEggManager) App.controller.extra;
    }

    /** The mode's button, then OK on difficulty: a round of that mode is in play. */
    private void play(int modeY) throws InterruptedException {
        driver.tap(context().modeMenuScreen.layout.buttonX, modeY);
        driver.screen(1);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        driver.waitFor(() -> context().inGame);
    }

    /** The round is over: screen 4, and what the game posted to the UI thread. */
    private HighscoreScreen finish() throws InterruptedException {
        // Asks for screen 4 as the end state would, and driver.screen(4) then waits until that
        // screen is shown.
        App.controller.switchScreen(4);
        driver.screen(4);
        return context().progressState;
    }
}
