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
    // Starts above 255, so a splinter shows fully for a while before it fades at fadeSpeed
    // alpha per second.
    public float alpha;
    public static float fadeSpeed;
}
