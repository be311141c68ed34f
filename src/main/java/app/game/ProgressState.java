/*
 * Plain holder of three flags and two offsets, with no behaviour.
 */
package app.game;

public final class ProgressState {
    public boolean isActive;
    public boolean isDone;
    public boolean isSaved;
    public float offsetX;
    public float offsetY;
}
