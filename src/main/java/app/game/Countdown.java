package app.game;

/**
 * One step of a longer sequence (the end-of-round phases, the game-over board break): active
 * while the step runs, pressed once it is done.
 */
public abstract class Countdown extends ToggleState {
}
