package app.game;

import android.graphics.Bitmap;

/**
 * Sizes, positions and bitmaps of the egg style screen, filled by EggSelectScreen.initState.
 */
public final class EggSelectLayout {
    public int rowHeight;
    public float eggRowY;
    public float type1Y;
    public float type2Y;
    public float type3Y;
    public float okY;
    public float centerX;
    public float okX;
    public Bitmap checkedBitmap;
    public Bitmap type1Label;
    public Bitmap type2Label;
    public Bitmap type3Label;
    public Bitmap okLabel;
}
