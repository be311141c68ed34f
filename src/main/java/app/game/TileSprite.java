/*
 * Holds bitmaps and layout numbers for a tile grid, and maps a row and column to a pixel point.
 */
package app.game;

import android.graphics.Bitmap;

public final class TileSprite {

    public Bitmap glowBitmap;
    public Bitmap backBitmap;
    public Bitmap frontBitmap;
    public Bitmap shadowBitmap;
    public Bitmap maskBitmap;
    public int frame;
    public int count;
    public int scale;

    public int gapPadding;
    public ViewportInfo style;
    public int row;
    public int col;
    public int rows;
    public int cols;
    // The level-select grid: slot rows (left) and slots per row (top), and the x of the back
    // button (gap).
    public int left;
    public int top;
    public int gap;

    public Gauge point;  // 좌표

    public int width;
    public int height;
    public int size;
    public int pad;
    public int stride;
    public int offsetX;
    public int offsetY;
    public float spacingX;
    public float spacingY;

    /**
     * Each step is one size plus spacing; offsetX 10, size 50, spacingX 5 and column 2 give x 120.
     * The same point object is returned and overwritten by every call, and point must be set
     * first.
     */
    public final Gauge computePosition(int rowIndex, int colIndex) {
        int px = (int)(offsetX + colIndex * (size + spacingX));
        int py = (int)(offsetY + rowIndex * (size + spacingY));
        point.amount = px;
        point.rate = py;
        return point;
    }

}
