package app.game;

import android.graphics.Bitmap;

/**
 * Where the game scene puts its pause button (centre width, height; image bitmap) and its score
 * (centre centerX, centerY; digits 0.3 × scale high). PlayLayout.load fills it.
 */
public final class LayoutConfig {
    public static LayoutConfig instance;
    public int width;
    public int height;
    public Bitmap bitmap;
    public double scale;
    public int centerX;
    public int centerY;

    public static LayoutConfig getInstance() {
        return instance;
    }
}
