/*
 * Mutable holder for three float coordinates: x, y and z.
 */
package app.game;

public final class Vector3 {
    public float x;
    public float y;
    public float z;
}
