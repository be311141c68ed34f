/*
 * Mutable fields for a point: position, per-axis deltas, a radius and an index.
 */
package app.game;

public final class PointState {
    public float x;
    public float y;
    public float dx;
    public float dy;
    public float radius;
    public int index;
}
