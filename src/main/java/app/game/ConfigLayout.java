/*
 * Plain holder of public fields with no methods or defaults beyond zero and null, so whoever reads
 * it must run after the screen's setup has written them.
 */
package app.game;

import android.graphics.Bitmap;

/**
 * Sizes, positions and bitmaps of the bonus screen, filled by BonusConfigScreen.initState.
 */
public final class ConfigLayout {
    public int iconSize;
    public int iconY;
    public float button4xY;
    public float buttonBombY;
    public float buttonUpY;
    public int okY;
    public float centerX;
    public int checkSize;
    public float checkX;
    /**
     * Only references are kept here; nothing in this class loads, scales or recycles these
     * bitmaps.
     */
    public Bitmap icon4x;
    public Bitmap iconBomb;
    public Bitmap iconPushUp;
    public Bitmap checkIcon;
    public Bitmap label4x;
    public Bitmap labelBomb;
    public Bitmap labelUp;
    public Bitmap okLabel;
}
