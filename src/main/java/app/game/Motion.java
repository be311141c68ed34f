/*
 * Holds a three-element position array with velocity, angle and frame count.
 */
package app.game;

public final class Motion {
   public final float[] position = new float[3];
   public float velocity;
   public float angle;
   public int frames;
}
