package app.state;

import java.util.ArrayList;

import app.ads.AdUtils;
import app.game.BoardGrid;
import app.game.CounterSprite;
import app.game.FlyEggManager;
import app.game.MovingSprite;
import app.game.PlayState;
import app.game.ScoreCalculator;
import core.ShotResolver;
import game.fx.SpawnPipeline;

/**
 * Two roles in one class, told apart by the number given to the constructor.
 * <p>
 * 1 lands a shot egg (attach): base is the board, items the list the matching group is gathered
 * in, source the pipeline whose target list takes the cut-off eggs, whose state scores and whose
 * next resolver shows the breaks, current the game, and target the cell the egg was found in.
 * <p>
 * 2 holds the end-of-round states: items the won result (LevelWonState), source the Time mode's
 * won title (TimeWonState), target the lost board of Puzzle and Arcade and base Classic's game over
 * (both GameOverState). current is the one running, null while the round is played.
 */
public final class StateMachine {
    public final int kind;
    public Object current;
    public Object items;
    public Object source;
    public Object target;
    public Object base;

    public StateMachine(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * The egg takes the free cell at line row, slot column. Three or more touching eggs of its
     * colour break (a bomb, mode 4, takes every egg round it instead), the eggs no longer hanging
     * from the top line fall, the points are counted and the game hears that the shot is done.
     */
    public final void attach(MovingSprite egg, int row, int column) {
        BoardGrid board = (BoardGrid) base;
        FlyEggManager game = (FlyEggManager) current;
        SpawnPipeline pipeline = (SpawnPipeline) source;
        ShotResolver resolver = (ShotResolver) pipeline.next;
        ArrayList removed = (ArrayList) items;
        ArrayList dropped = (ArrayList) pipeline.target;

        egg.removed = true;
        CounterSprite cell = board.getCellAt(row, column);
        MovingSprite.copyState(egg, cell);
        cell.activate();
        cell.setPosition(board.cellX(row, column), board.columnY[row]);
        // Lines below the window join it, so the hit tests and the danger line see the new egg.
        if (row < board.firstColumn) {
            board.firstColumn = row;
        }

        if (egg.mode == 4) {
            removed.add(cell);
            for (int index = 0; index < cell.children.size(); index++) {
                CounterSprite neighbour = (CounterSprite) cell.children.get(index);
                if (neighbour.falling) {
                    removed.add(neighbour);
                }
            }
        } else if (!AdUtils.findConnected(cell, cell.frame, removed)) {
            removed.clear();
        }

        // A broken egg that carries a bonus lets its flyer go.
        for (int index = 0; index < removed.size(); index++) {
            CounterSprite broken = (CounterSprite) removed.get(index);
            resolver.burst(broken);
            if (broken.bonusActive) {
                game.spawnEgg(broken.bonusType);
            }
            broken.reset();
        }
        if (removed.size() > 0) {
            board.collectLoose(dropped);
            resolver.removeCells(dropped);
            ((ScoreCalculator) pipeline.state).computeAverage(removed, dropped);
        }
        removed.clear();
        dropped.clear();

        game.onStop();
        game.onTouchEvent(row, column);
    }

    /**
     * A round starts (or a result button was used): no end state is running.
     */
    public final void begin() {
        current = null;
    }

    /**
     * The round is left: the end state running takes its sprites and buttons off the scene.
     */
    public final void show() {
        PlayState state = (PlayState) current;
        if (state != null) {
            state.onExit();
            current = null;
        }
    }

    public final void release() {
        current = null;
        items = null;
        source = null;
        target = null;
        base = null;
    }
}
