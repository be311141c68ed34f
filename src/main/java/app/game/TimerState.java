/*
 * Accumulates time and sets ready when interval passes, subtracting one interval; callers must
 * clear ready.
 */
package app.game;

public final class TimerState {
    public float elapsed;
    public float interval;
    public boolean ready;

    public final void advance(float delta) {
        this.elapsed += delta;
        if(this.elapsed >= this.interval) {
            this.ready = true;
            this.elapsed -= this.interval;
        }
    }
}
