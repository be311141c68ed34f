/*
 * Holds a fixed 1000-entry index array, its count and shot parameters.
 */
package app.game;

public final class ShotData {
   public final int[] indices = new int[1000];
   public int count;
   public float time;
   public int level;
   public int hits;
   public float power;
   public float decay;
   public float spread;
}
