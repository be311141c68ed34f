package app.game;

/**
 * Plain mutable animation fields with no logic; values start at Java defaults.
 */
public final class AnimState {
    public float position;
    public float speed;
    public float start;
    public int phase;
    public boolean finished;
    public float elapsed;
}
