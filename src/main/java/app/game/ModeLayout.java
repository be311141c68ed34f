/*
 * Holds the mode menu's measurements as public mutable fields with no logic of their own, so every
 * int stays 0 and every bitmap null until something assigns it.
 */
package app.game;

import android.graphics.Bitmap;

/**
 * Sizes, positions and bitmaps of the mode menu, filled by ModeMenuScreen.initState.
 */
public final class ModeLayout {
    public int screenWidth;
    public int screenHeight;
    public int baseSize;
    public int titleSize;
    public Bitmap titleBitmap;
    public int titleX;
    public int titleY;
    public Bitmap treeBitmap;
    public int treeWidth;
    public int treeX;
    public int treeY;
    /**
     * One size and one X serve all four mode buttons; only their Y differs, with one field per
     * mode.
     */
    public int buttonSize;
    public int buttonX;
    public int classicY;
    public int puzzleY;
    public int arcadeY;
    public int timeY;
    public Bitmap classicIcon;
    public Bitmap puzzleIcon;
    public Bitmap arcadeIcon;
    public Bitmap timeIcon;
    public int labelSize;
    public Bitmap classicLabel;
    public Bitmap puzzleLabel;
    public Bitmap arcadeLabel;
    public Bitmap timeLabel;
    /**
     * Each label has its own X and Y rather than sharing the buttons' column.
     */
    public int classicLabelX;
    public int classicLabelY;
    public int puzzleLabelX;
    public int puzzleLabelY;
    public int arcadeLabelX;
    public int arcadeLabelY;
    public int timeLabelX;
    public int timeLabelY;
}
