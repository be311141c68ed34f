/*
 * Lane speed scale, plus the game whose board and lane offsets updateFrame reads.
 */
package app.game;

public final class ArcadeStatus {
    public ArcadeGamePlay owner;
    public float scale;
}
