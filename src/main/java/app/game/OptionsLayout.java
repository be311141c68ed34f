package app.game;

import android.graphics.Bitmap;

/**
 * Sizes, positions and bitmaps of the options screen, filled by OptionsScreen.initState. The
 * newMode bitmaps are the sound toggle and the music bitmaps the aim-guide toggle.
 */
public final class OptionsLayout {
    public int buttonSize;
    public float centerX;
    public float row1Y;
    public float row2Y;
    public float row3Y;
    public float row4Y;
    public float okY;
    public float bottomY;
    public float leftX;
    public float rightX;
    public Bitmap newGameLabel;
    public Bitmap selectEggLabel;
    public Bitmap selectBonusLabel;
    public Bitmap menuLabel;
    public Bitmap okLabel;
    public Bitmap newModeOn;
    public Bitmap newModeOff;
    public Bitmap musicOn;
    public Bitmap musicOff;
}
