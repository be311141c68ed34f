package app.game;

/**
 * The latest touch (App.touchState), written by GameView: start/position the pointer, speed/elapsed
 * where it went down, phase the MotionEvent action (0 down, 1 up, 2 move); finished is set once a
 * screen has taken the touch.
 */
public final class TouchState {
    public float position;
    public float speed;
    public float start;
    public int phase;
    public boolean finished;
    public float elapsed;
}
