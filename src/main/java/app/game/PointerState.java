package app.game;

import globals.AdGlobalsHolder;

/**
 * Pointer pressure and the down and moved flags; the current Scores holder owns one.
 */
public final class PointerState {
    public float pressure;
    public boolean down;
    public boolean moved;

    // Pointer state of the current scores holder, or null when there is none.
    public static PointerState getCurrent() {
        FlyEggManager globals = AdGlobalsHolder.getGame();
        return globals != null ? globals.stopwatch : null;
    }
}
