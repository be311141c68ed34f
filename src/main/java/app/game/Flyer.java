package app.game;

import android.graphics.Bitmap;

// Sprite placed on a circle of the shared radius around the shared center, at angleDeg degrees.
public final class Flyer extends Particle {

    public static int centerX;
    public static int centerY;
    public static int radius;
    public static Bitmap frame1;
    public static Bitmap frame2;
    public static Bitmap frame3;
    public static Bitmap frame4;
    public static Bitmap frame5;


    public ImageSprite sprite;
    public float posX;
    public float posY;
    public int kind;
    public float angle;
    public float scale;
    public boolean visible;
    // Seconds left to live; the flyer blinks (flipped hides it) in its last 5 s.
    public float life;
    public float blinkTime;
    public boolean flipped;

    /**
     * Only 1 to 5 map to a frame; 0 and any other value return null.
     */
    public static Bitmap bitmapFor(int i) {
        switch (i) {
            case 1: return frame1;
            case 2: return frame2;
            case 3: return frame3;
            case 4: return frame4;
            case 5: return frame5;
            default: return null;
        }
    }

    public final void update() {
        // Degrees to radians; only the x coordinate is stored in posX.
        float angleDegrees = angle / 180.0f;
        float angle = (float) ((double) angleDegrees * 3.141592653589793d);
        float cosValue = MiscUtils.cosOf(angle);
        this.posX = cosValue * (float) radius + (float) centerX;
        float sinValue = MiscUtils.sinOf(angle);
        // y only positions the sprite; posY is left unchanged.
        float y = sinValue * (float) radius + (float) centerY;
        this.sprite.setPosition(posX, y);
    }
}
