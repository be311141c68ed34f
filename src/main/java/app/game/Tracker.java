package app.game;

/**
 * What sets the pace of Classic's falling board: the bonus won by the best run of ball hits
 * (stats), the speed-up after a hit, which wears off (boost: z the extra speed, x its length in
 * seconds, y the seconds left), and the slow-down when the board reaches the danger line (motion).
 */
public final class Tracker {
    public final HitStats stats = new HitStats();
    public final Vector3 boost = new Vector3();
    public final Motion motion = new Motion();
}
