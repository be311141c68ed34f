package app.game;

/**
 * Three float coordinates, each 0 until assigned.
 */
public final class Vector3 {
    public float posX;
    public float posY;
    public float posZ;
}
