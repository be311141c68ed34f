package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.calnoria.eggshoot.GameDriver;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import core.App;

/**
 * A Classic game through MA, with the game loop's frames run by the test, 20 a second, so that
 * game time goes faster than the clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicTest {

    // Mode menu, Classic, Easy, OK; shots; new lines come in; a hit on the ball scores; the board
    // reaches the danger line; the game's score goes into the Classic high scores.
    @Test
    public void classicGameFromTheMenuToTheHighScores() throws Exception {
        GameDriver driver = new GameDriver(true);
        // A table of low scores, so that this game's score gets in.
        App.putInt("highscore_classic_exist", 1);
        for (int row = 0; row < 10; row++) {
            App.putInt("classic_score" + row, 10 - row);
        }
        GameContext context = GameDriver.context();
        driver.tap(context.modeMenuScreen.layout.buttonX, context.modeMenuScreen.layout.classicY);
        driver.screen(1);
        driver.tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        driver.waitFor(() -> context.inGame);
        EndlessGamePlayScreen game = (EndlessGamePlayScreen) App.controller.extra;
        ClassicBoard board = game.board;
        assertEquals(6, board.lastColumn - board.firstColumn + 1);
        assertEquals(5, board.spawnRow);

        // The launcher shows the main and the next egg; the main one is the egg that flies.
        driver.frames(1);
        TouchPoints places = TouchPoints.instance;
        int main = game.fade.mainEgg.frame;
        assertEquals(centre(Egg.eggBitmaps[main]), driver.view.frameBitmap.getPixel((int) places.mainX, (int) places.mainY));
        assertEquals(centre(Egg.eggBitmaps[game.fade.nextEgg.frame]),
                driver.view.frameBitmap.getPixel((int) places.nextX, (int) places.nextY));

        // Above full, the pace thermometer comes back to full when the pace drops to 3.
        game.tracker.stats.bonus = 3.0f;
        driver.frames(50);
        game.tracker.stats.bonus = 2.0f;
        driver.frames(10);
        assertEquals(100.0f, game.mover.currentPercent, 0.0f);
        game.tracker.stats.bonus = 0.0f;

        // The first shot sets the board coming down; in 12 s a new line has come in at the top.
        driver.tap(240, 200);
        assertEquals(main, ((MovingSprite) ((ArrayList) game.spatialIndex.items).get(0)).frame);
        int top = board.lastColumn;
        driver.frames(240);
        assertTrue(board.lastColumn > top);

        // The ball comes in under the board; a hit takes it away and scores 200.
        Ball ball = game.ball;
        for (int tries = 0; tries < 3 && !ball.launched; tries++) {
            for (int frame = 0; frame < 200 && !(ball.alive && ball.hit); frame++) {
                driver.frames(1);
            }
            int score = game.offset;
            driver.tap(ball.x + ball.dx * 0.3f, ball.y + ball.dy * 0.3f);
            driver.frames(10);
            if (ball.launched) {
                assertTrue(game.offset >= score + 200);
            }
        }
        assertTrue(ball.launched);

        // Left alone, the board reaches the danger line: game over, then the high scores.
        for (int frame = 0; frame < 8000 && !game.stopwatch.moved; frame++) {
            // The game's step without its drawing, to go faster.
            App.deltaTime = 0.05f;
            game.updateFrame();
        }
        driver.waitFor(() -> !context.inGame);
        int score = game.offset;
        driver.screen(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Classic");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Classic", App.prefs.getString("classic_name0", null));
        assertEquals(score, App.readInt("classic_score0"));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
