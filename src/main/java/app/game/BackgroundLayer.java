package app.game;

import android.graphics.Bitmap;

/**
 * The bitmap and count are static and shared by every instance; only backgroundImage is per
 * instance.
 */
public final class BackgroundLayer extends Body {
    public static int backgroundCount;
    public static Bitmap backgroundBitmap;

	public ImageSprite backgroundImage;
}
