package app.game;

/**
 * Plain holder pairing a Sound with a speed. It has no logic.
 */
public final class ItemSlot {
   public Sound target;
   public float speed;
}
