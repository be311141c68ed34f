package app.game;

/**
 * A short-lived effect piece that moves from an origin: Droplet, Swimmer (egg shell fragments)
 * and Flyer (bonus flyers).
 */
public abstract class Particle {
    public float originX;
    public float originY;
    public float currentX;
    public float currentY;
    public float speedX;
    public float speedY;
    public float gravity;
    public float time;
    public boolean finished;
}
