package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.EditText;

import com.calnoria.eggshoot.MA;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import core.App;

/**
 * A Classic game through MA. The menus run on the game thread; in the game the test stops the
 * thread after each touch and runs the loop's frames itself, 20 a second, so that game time goes
 * faster than the clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicTest {
    private GameView view;
    private EndlessGamePlayScreen game;

    // Mode menu, Classic, Easy, OK; shots; new lines come in; a hit on the ball scores; the board
    // reaches the danger line; the game's score goes into the Classic high scores.
    @Test
    public void classicGameFromTheMenuToTheHighScores() throws Exception {
        view = Robolectric.buildActivity(MA.class).setup().get().gameView;
        // A table of low scores, so that this game's score gets in.
        App.putInt("highscore_classic_exist", 1);
        for (int row = 0; row < 10; row++) {
            App.putInt("classic_score" + row, 10 - row);
        }
        ImageReader reader = ImageReader.newInstance(480, 800, PixelFormat.RGBA_8888, 2);
        Field holder = GameView.class.getField("holder");
        holder.setAccessible(true);
        holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null));
        view.surfaceCreated(view.holder);
        GameContext context = (GameContext) App.controller.payload;
        waitFor(() -> context.currentScreen instanceof ModeMenuScreen);
        tap(context.eggScreen.layout.buttonX, context.eggScreen.layout.classicY);
        waitFor(() -> context.currentScreen instanceof DifficultyScreen);
        tap(App.screenWidth / 2, ViewportInfo.getInstance().extra);
        waitFor(() -> context.soundEnabled);
        game = (EndlessGamePlayScreen) App.controller.extra;
        Player board = game.board;
        assertEquals(6, board.lastColumn - board.firstColumn + 1);
        assertEquals(5, board.spawnRow);

        // The first shot sets the board coming down; in 12 s a new line has come in at the top.
        shoot(240, 200);
        int top = board.lastColumn;
        frames(12.0f, true);
        assertTrue(board.lastColumn > top);

        // The ball comes in under the board; a hit takes it away and scores 200.
        Ball ball = game.player;
        for (int tries = 0; tries < 3 && !ball.launched; tries++) {
            for (int frame = 0; frame < 200 && !(ball.alive && ball.hit); frame++) {
                frames(0.05f, true);
            }
            int score = game.offset;
            shoot(ball.x + ball.dx * 0.3f, ball.y + ball.dy * 0.3f);
            frames(0.5f, true);
            if (ball.launched) {
                assertTrue(game.offset >= score + 200);
            }
        }
        assertTrue(ball.launched);

        // Left alone, the board reaches the danger line: game over, then the high scores.
        for (int frame = 0; frame < 400 && !game.stopwatch.moved; frame++) {
            frames(1.0f, false);
        }
        while (context.soundEnabled) {
            frames(0.05f, true);
        }
        int score = game.offset;
        view.startThread();
        waitFor(() -> context.currentScreen instanceof HighscoreScreen);
        Thread.sleep(300);
        stopLoop();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Classic");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Classic", App.prefs.getString("classic_name0", null));
        assertEquals(score, App.readInt("classic_score0"));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int wait = 0; wait < 100 && !condition.getAsBoolean(); wait++) {
            Thread.sleep(100);
        }
    }

    private void tap(float x, float y) throws InterruptedException {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            Thread.sleep(150);
        }
    }

    private void stopLoop() throws InterruptedException {
        view.running = false;
        view.thread.join();
    }

    /** A touch at (x, y) and its release there: the launcher shoots at that point. */
    private void shoot(float x, float y) throws InterruptedException {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            // A touch starts the game thread again; it is stopped and the frame run here.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            stopLoop();
            frames(0.05f, true);
        }
    }

    /** The loop's in-game step: the game's frame and, if asked, its drawing. */
    private void frames(float seconds, boolean draw) {
        for (float time = 0.0f; time < seconds; time += 0.05f) {
            App.deltaTime = 0.05f;
            game.updateFrame();
            if (draw) {
                game.scene.drawScene();
            }
        }
    }
}
