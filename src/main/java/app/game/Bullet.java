package app.game;

import android.graphics.Bitmap;

/**
 * All bullets share the static frames, of which there are at most 50, along with the elapsed time
 * and the frame count.
 */
public final class Bullet extends Body {
    public static final Bitmap[] frames = new Bitmap[50];
    public static float elapsed;
    public static int frameCount;
    public Bitmap image;
    public ImageSprite body;
    public float speed;
}
