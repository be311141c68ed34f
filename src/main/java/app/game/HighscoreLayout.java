package app.game;

import android.graphics.Bitmap;

/**
 * Plain holder for the high-score table's columns, rows and OK button, filled by
 * HighscoreScreen.initState.
 */
public final class HighscoreLayout {
    public int leftEdge;
    public int innerLeft;
    public int rightEdge;
    public int rowHeight;
    public int rowSpacing;
    public float firstRowY;
    public int buttonHeight;
    public int rankWidth;
    public int nameWidth;
    public int scoreWidth;
    public int buttonY;
    public int centerX;
    public Bitmap okLabel;
}
