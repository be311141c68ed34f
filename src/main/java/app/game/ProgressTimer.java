/*
 * Adds frame time until duration is reached, then clamps elapsed to duration and sets finished;
 * started is not checked.
 */
package app.game;

import core.App;

public final class ProgressTimer {
    public float duration;
    public boolean finished;
    public float elapsed;
    public boolean started;

    public final void update() {
        this.elapsed += App.deltaTime;
        if (this.elapsed >= this.duration) {
            this.finished = true;
            this.elapsed = this.duration;
        }
    }
}
