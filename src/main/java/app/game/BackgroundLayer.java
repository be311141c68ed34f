package app.game;

import android.graphics.Bitmap;

/**
 * The bitmap and count are static and shared by every instance; only sprite is per
 * instance.
 */
public final class BackgroundLayer extends Body {
    public static int size;
    public static Bitmap bitmap;

	public ImageSprite sprite;
}
