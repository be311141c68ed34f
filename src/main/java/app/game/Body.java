package app.game;

/**
 * A falling or rising effect piece that FlyEggManager.updateFrame moves from its start point:
 * x = startX + speedX·t, currentY = originY + speedY·t + gravity·t²/2. Bullet (shell splinters),
 * BackgroundLayer (trail sparks), SelectionCell (dropped eggs) and SceneBackground (score popups).
 */
public abstract class Body {
    public float startX;
    public float originY;
    public float x;
    public float currentY;
    public float speedX;
    public float speedY;
    public float gravity;
    public float time;
    public boolean finished;
}
