/*
 * Mutable state for one spark: position, velocity, scale, rotation, alpha, life, colour and an
 * active flag.
 */
package app.game;

public final class SparkData {
    public float x;
    public float vx;
    public float vy;
    public float scale;
    public float rotation;
    public float alpha;
    public float y;
    public int life;
    public boolean active;
    public int color;
}
