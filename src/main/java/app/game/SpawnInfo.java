package app.game;

/**
 * Plain data holder; fields start at zero or null and are set directly.
 */
public final class SpawnInfo
{
    public float offsetX;
    public float offsetY;
    public float speed;
    public StageManager target;
}
