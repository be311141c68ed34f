/*
 * Board-scroll settings for GameplayScreen: target offset, upward and downward speeds.
 */
package app.game;

public final class Slot {
    public float position;
    public int count;
    public GameplayScreen owner;
    public int index;
}
