/*
 * Fades a sprite by time. start runs elapsed up from 0 toward duration, and a descending run
 * counts it down to 0. tick moves in the set direction, marks finished at the end and sets alpha
 * to the elapsed fraction of 255. reset stops the effect without touching the direction flags, and
 * sprite must be set before tick.
 */
package app.game;

import core.App;

public final class TimedEffect {
    public boolean started;
    public boolean descending;
    public float duration;
    public boolean finished;
    public boolean ascending;
    public float elapsed;

    public ImageSprite sprite;

    public final boolean isRunning() {
        return this.started && !this.finished;
    }

    public final void reset() {
        this.elapsed = 0.0f;
        this.started = false;
        this.finished = false;
    }

    public final void start(float duration) {
        this.duration = duration;
        this.elapsed = 0.0f;
        this.ascending = true;
        this.started = true;
        this.finished = false;
    }

    public final void tick() {
        if (this.isRunning()) {
            if (this.ascending) {
                this.elapsed += App.deltaTime;
                if (this.elapsed > this.duration) {
                    this.elapsed = this.duration;
                    this.ascending = false;
                    // Both directions clear at the end, so the descent branch cannot run in the
                    // same tick.
                    this.descending = false;
                    this.started = true;
                    this.finished = true;
                }
            }

            if (this.descending) {
                this.elapsed -= App.deltaTime;
                if (this.elapsed <= 0.0f) {
                    this.elapsed = 0.0f;
                    this.ascending = false;
                    this.descending = false;
                    this.started = true;
                    this.finished = true;
                }
            }

            // Elapsed 0.5 of a 1-second duration gives alpha 127.
            int alpha = (int) (this.elapsed / this.duration * 255.0f);
            this.sprite.setAlpha(alpha);
        }
    }
}
