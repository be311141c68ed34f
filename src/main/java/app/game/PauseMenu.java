package app.game;

/**
 * Declared as a field by the level result holders (LevelWonState, ResultScreen); nothing fills or
 * reads it.
 */
public final class PauseMenu {
}
