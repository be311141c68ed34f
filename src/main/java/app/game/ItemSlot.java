/*
 * Holds a SoundManager target together with a float speed.
 */
package app.game;

public final class ItemSlot {
   public SoundManager target;
   public float speed;
}
