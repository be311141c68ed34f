/*
 * A Countdown with one extra float field, amount.
 */
package app.game;

public final class Value extends Countdown {

    public float amount;
}
