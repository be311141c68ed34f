/*
 * Drains amount by rate times App.deltaTime on each call, never taking more than is left.
 */
package app.game;

import core.App;

public final class Gauge {
    public float rate;
    public float amount;
    // AdUtils.getScreenSize fills these with the display size in pixels.
    public int width;
    public int height;

    /**
     * For example, rate 50 and deltaTime 0.02 take 1; with only 0.4 left, it returns 0.4 and
     * leaves 0.
     */
    public float take() {
        float amount = this.rate * App.deltaTime;
        if (amount >= this.amount) {
            amount = this.amount;
        }
        this.amount -= amount;
        return amount;
    }

    /**
     * Same rule as take.
     */
    public float drainAmount() {
        float base = this.rate * App.deltaTime;
        float consumed = base;
        if (consumed >= this.amount) {
            consumed = this.amount;
        }
        this.amount -= consumed;
        return consumed;
    }
}
