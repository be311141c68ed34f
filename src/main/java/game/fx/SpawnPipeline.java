package game.fx;

import app.state.StateMachine;
import core.ShotResolver;

/**
 * The links of the shot pipeline, told apart by the number given to the constructor (see
 * FlyEggManager.setUpGame).
 * <p>
 * 2 moves the shot eggs: owner is the ScoreCalculator, handler the StateMachine that lands an egg,
 * next the pipeline below, target the board, items the flying eggs (SpatialIndex) and state the
 * game's stopwatch.
 * <p>
 * 1 resolves a landed or breaking shot: next is the ShotResolver, handler the board, state the
 * ScoreCalculator, owner the game, and target and items two scratch lists of cells.
 */
public final class SpawnPipeline {
    public final int kind;
    public Object owner;
    public Object next;
    public Object handler;
    public Object target;
    public Object items;
    public Object state;

    public SpawnPipeline(int kind) {
        this.kind = kind;
    }

    /**
     * Lets go of every link, and of the links below it.
     */
    public final void release() {
        if (kind == 2) {
            ((SpawnPipeline) next).release();
            ((StateMachine) handler).release();
        } else {
            ((ShotResolver) next).release();
        }
        owner = null;
        next = null;
        handler = null;
        target = null;
        items = null;
        state = null;
    }
}
