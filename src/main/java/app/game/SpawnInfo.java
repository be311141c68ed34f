package app.game;

/**
 * Where the trail of a bomb in the launcher starts (x, y), the time since its last spark and the
 * stage that runs the sparks. Fields start at zero or null and are set directly.
 */
public final class SpawnInfo
{
    public float x;
    public float y;
    public float time;
    public StageManager stage;
}
