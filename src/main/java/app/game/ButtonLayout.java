/*
 * Plain holder for a button's position, size, padding, icon and pressed state.
 */
package app.game;

import android.graphics.Bitmap;

public final class ButtonLayout {
    public int bottom;
    public boolean pressed;
    public Bitmap icon;
    public int pad;
    public int x;
    public int y;
    public int width;
    public int height;
}
