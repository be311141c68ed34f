package app.game;

/**
 * The longest run of ball hits in a Classic game and the lasting speed-up it has earned.
 */
public final class HitStats {
    public int bestHits;
    public float bonus;
}
