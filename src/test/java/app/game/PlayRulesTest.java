package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnoria.eggshoot.MA;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.state.StateMachine;
import core.App;
import game.fx.SpawnPipeline;

// The rules a shot rests on, in Puzzle: where an egg lands, what breaks, what falls, what it scores
// and when the danger line ends the round.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PlayRulesTest {
    private GamePlayScreen game;
    private BoardGrid board;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MA.class).setup();
        App.gameMode = 1;
        App.controller.setGameMode(1);
        game = (GamePlayScreen) App.controller.extra;
        App.currentIndex = 0;
        game.resetGame();
        game.restart();
        board = game.launcher;
        App.deltaTime = 0.02f;
        // The level's board comes down under the ceiling; then it is emptied. Its top line is 117.
        for (int frame = 0; frame < 100; frame++) {
            game.updateFrame();
        }
        board.resetCells();
    }

    private void put(int line, int slot, int packed) {
        board.getCellAt(line, slot).unpackState(packed);
    }

    private void land(int colour, int line, int slot) {
        MovingSprite egg = new MovingSprite();
        egg.init();
        egg.setFrame(colour);
        ((StateMachine) ((SpawnPipeline) game.controller).handler).attach(egg, line, slot);
    }

    // A shot flies from the launcher toward the touch, bounces off the wall and sticks to the board.
    @Test
    public void aShotFliesAndSticks() {
        put(117, 1, 0);
        int colour = game.fade.mainEgg.frame;
        TouchState touch = App.touchState;
        // Released far to the left: the egg bounces off the left wall on its way up.
        touch.start = 0;
        touch.position = 600;
        touch.phase = 1;
        touch.finished = false;
        game.updateFrame();
        assertEquals(1, ((ArrayList) game.spatialIndex.items).size());
        // A frame takes the egg as far as its speed goes, no further.
        MovingSprite egg = (MovingSprite) ((ArrayList) game.spatialIndex.items).get(0);
        float y = egg.posY;
        game.updateFrame();
        assertEquals(y + egg.velocityY * App.deltaTime, egg.posY, 0.01f);
        for (int frame = 0; frame < 100; frame++) {
            game.updateFrame();
        }
        assertEquals(0, ((ArrayList) game.spatialIndex.items).size());
        int stuck = 0;
        for (int line = board.firstColumn; line <= board.lastColumn; line++) {
            for (int slot = 1; slot <= board.columnHeight(line); slot++) {
                if (board.getCellAt(line, slot).falling) {
                    stuck++;
                }
            }
        }
        assertEquals(2, stuck);
        assertTrue(board.getCellAt(117, 1).falling);
        // The next egg rolled into the launcher.
        assertTrue(game.fade.ready);
    }

    // Three touching eggs of a colour break; the eggs that hung only from them fall. 20 points an
    // egg broken and 30 an egg dropped.
    @Test
    public void aGroupOfThreeBreaksAndCutOffEggsFall() {
        put(117, 1, 0);
        put(117, 2, 0);
        put(116, 1, 3);
        put(117, 9, 4);
        land(0, 117, 3);
        assertFalse(board.getCellAt(117, 1).falling);
        assertFalse(board.getCellAt(117, 3).falling);
        assertFalse(board.getCellAt(116, 1).falling);
        assertTrue(board.getCellAt(117, 9).falling);
        assertEquals(3, game.stage.swimmers.size());
        assertEquals(1, game.stage.pieces.size());
        assertEquals(3 * 20 + 30, game.offset);
    }

    // Two of a colour stay; a bomb (mode 4) breaks every egg round where it lands.
    @Test
    public void twoStayAndABombBreaksItsNeighbours() {
        put(117, 1, 0);
        land(0, 117, 2);
        assertTrue(board.getCellAt(117, 2).falling);
        assertEquals(0, game.offset);
        MovingSprite bomb = new MovingSprite();
        bomb.init();
        bomb.setFrame(5);
        bomb.setMode(4);
        ((StateMachine) ((SpawnPipeline) game.controller).handler).attach(bomb, 116, 1);
        assertFalse(board.getCellAt(117, 1).falling);
        assertFalse(board.getCellAt(117, 2).falling);
        assertFalse(board.getCellAt(116, 1).falling);
    }

    // A broken egg with a bonus lets its flyer go, and live flyers multiply the points: x4 here.
    @Test
    public void aBonusEggsFlyerMultipliesTheScore() {
        // Colour 1 with bonus 3 (the x4 flyer).
        put(117, 1, 1 + (3 << 8));
        put(117, 2, 1);
        land(1, 117, 3);
        assertTrue(game.sprites.a(3));
        assertEquals(60, game.offset);
        game.updateFrame();
        assertEquals(4, game.sprites.j);
        put(117, 5, 2);
        put(117, 6, 2);
        land(2, 117, 7);
        assertEquals(60 + 60 * 4, game.offset);
        // Its popup starts in the first of its two colours: the second set's digits are hidden
        // (enabled marks a hidden sprite).
        SceneBackground popup = (SceneBackground) game.stage.sceneries.get(game.stage.sceneries.size() - 1);
        assertFalse(popup.layerFar.digitSprites[0].enabled || popup.layerMid.digitSprites[0].enabled);
        assertTrue(popup.layerNear.digitSprites[0].enabled && popup.layerFront.digitSprites[0].enabled);
    }

    // Eggs past the danger line for 2.5 s end the round with the lost board.
    @Test
    public void theDangerLineEndsTheRound() {
        put(117, 1, 0);
        board.setScroll(117, core.ShotResolver.lineY - 10);
        game.stopwatch.down = true;
        for (int frame = 0; frame < 100 && !game.stopwatch.moved; frame++) {
            game.updateFrame();
        }
        assertTrue(game.musicPlayer.enabled);
        for (int frame = 0; frame < 200 && !game.stopwatch.moved; frame++) {
            game.updateFrame();
        }
        assertTrue(game.stopwatch.moved);
        assertTrue(game.stateMachine.current instanceof GameOverState);
    }
}
