package search;

import app.game.Ball;
import app.game.EndlessGamePlayScreen;
import app.game.WaveController;

/**
 * What the Classic bonus chooser weighs for a push-up: a per-mille chance by the number of balls so
 * far (pointsTable), raised when the board is near or past the danger line (gameState, wave).
 */
public final class SearchContext {
    public Ball ball;
    public EndlessGamePlayScreen gameState;
    public WaveController wave;
    public int[] pointsTable;
}
