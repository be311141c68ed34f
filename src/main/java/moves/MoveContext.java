package moves;

import app.game.Ball;
import app.game.EndlessGamePlayScreen;

/**
 * What the Classic bonus chooser weighs for a multiplier bonus: per-mille chances by the number of
 * balls so far (missTable), by the current run of hits (brickTable) and by the number of colours
 * (rowTable).
 */
public final class MoveContext {
    public Ball ball;
    public EndlessGamePlayScreen screen;
    public int[] missTable;
    public int[] brickTable;
    public int[] rowTable;
}
