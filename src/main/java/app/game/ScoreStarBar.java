package app.game;

import android.graphics.Bitmap;

/**
 * Arcade's score bar at the top of the screen (ArcadeGamePlay builds, fills and resets it;
 * StageHandler draws it). scoreFill is the empty bar, scoreBar the filled part of it, drawn
 * displayedBar pixels wide, stars the three stars that light past the thresholds, and
 * canvasSprite the marker at the right end, shown once the score runs past totalRange.
 */
public final class ScoreStarBar {
    // The bitmaps are shared by every Arcade game and loaded once.
    public static boolean bitmapsLoaded;
    public static Bitmap scoreBarOn;
    public static Bitmap scoreBarOff;
    public static Bitmap clearStarOn;
    public static Bitmap clearStarOff;
    public static Bitmap canvasBitmap;

    public ImageSprite scoreFill;
    public Mp3FrameHeader scoreBar;
    public final ImageSprite[] stars = new ImageSprite[3];
    public ImageSprite canvasSprite;

    public int barX;
    public int barY;
    public int barWidth;
    public int barHeight;

    // The score the bar is easing toward, and the one it shows.
    public float targetValue;
    public float displayValue;
    public int displayedBar;
    // The score that fills the bar, and the scores that light the first, second and third star.
    public int totalRange;
    public int threshold1;
    public int threshold2;
    public int threshold3;
    public boolean star1Lit;
    public boolean star2Lit;
    public boolean star3Lit;
}
