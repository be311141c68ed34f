package game.fx;

/**
 * A holder of one state object; 5 (the only kind made) holds the ProgressState that fades the
 * launcher in and out (FlyEggManager).
 */
public final class StateSlot {
    public final int type;
    public Object state;

    public StateSlot(int type, int unused) {
        this.type = type;
    }
}
