package app.game;

import com.calnoria.eggshoot.global_platform;

import core.App;

/**
 * The fade that hides a screen change (App.transition): after start(ms) the new screen appears
 * from black over ms milliseconds.
 */
public final class Transition {
    public float duration;
    public float elapsed;

    public final void start(float ms) {
        this.duration = ms / 1000.0f;
        this.elapsed = 0.0f;
    }

    /**
     * Runs once a frame, after the screen has drawn itself.
     */
    public final void draw() {
        if (this.elapsed < this.duration) {
            this.elapsed += App.deltaTime;
            int alpha = (int) (255.0f * (1.0f - Math.min(1.0f, this.elapsed / this.duration)));
            global_platform.canvas.drawARGB(alpha, 0, 0, 0);
        }
    }
}
