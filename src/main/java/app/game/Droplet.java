package app.game;

import android.graphics.Bitmap;

// Sprite moving on a ballistic path; marked finished once it drops below floorY.
public final class Droplet extends Particle {
    public static final Bitmap[] frames = new Bitmap[9];
    public static int spawnCount;
    public static int floorY;
    public ImageSprite sprite;

    /**
     * x = originX + speedX·t and y = originY + speedY·t + gravity·t²/2, both truncated. Example:
     * speedY −4, gravity 2, t 3 gives originY − 3.
     */
    public final void update() {
        currentX = (int) (speedX * time + originX);
        currentY = (int) (gravity * 0.5d * time * time
                + (double) (speedY * time)
                + originY);
        // finished is only ever set here, never cleared; the sprite still moves.
        if (currentY > floorY) {
            finished = true;
        }
        sprite.setPosition(currentX, currentY);
    }
}
