/*
 * Shows a non-negative integer as a row of digit sprites. load takes bitmaps indexed by digit
 * value and builds twelve hidden sprites. setValue splits the number into digits, least
 * significant first, and picks their bitmaps. update lays them out with the most significant digit
 * leftmost, aligned about centerX and centerY; setPosition and setValue both end by calling it, so
 * the layout follows every change.
 */
package app.game;

import android.graphics.Bitmap;

import java.util.ArrayList;

import game.fx.Level2;

public final class NumberDisplay extends GameObject {
    public int digitWidth;
    public int digitHeight;
    public int digitCount;
    /**
     * Least significant digit first, at most 10 used.
     */
    public final int[] digits;
    public final int[] digitX;
    public float rowY;
    public final Bitmap[] digitBitmaps;
    public final ImageSprite[] digitSprites;

    public NumberDisplay() {
        this.digits = new int[10];
        this.digitX = new int[10];
        this.digitBitmaps = new Bitmap[12];
        this.digitSprites = new ImageSprite[12];
    }

    public final void draw() {
        for (int i = 0; i < 12; ++i) {
            this.digitSprites[i].draw();
        }
    }

    /**
     * Bitmap i is drawn for digit i, and the first bitmap's size serves for every digit; vertical
     * alignment 3 keeps the row on centerY.
     */
    public final void load(int horizontalAlign, ArrayList bitmaps) {
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = 3;
        for (int i = 0; i < bitmaps.size(); ++i) {
            this.digitBitmaps[i] = (Bitmap) bitmaps.get(i);
        }
        this.digitWidth = this.digitBitmaps[0].getWidth();
        this.digitHeight = this.digitBitmaps[0].getHeight();
        this.state = 255;
        this.enabled = false;

        for (int i = 0; i < 12; ++i) {
            this.digitSprites[i] = new ImageSprite();
            this.digitSprites[i].init(this.digitBitmaps[0], 0, 3);
            this.digitSprites[i].setHidden(true);
        }
    }

    public final void dispose() {
        for (int i = 0; i < 12; ++i) {
            this.digitSprites[i].release();
            this.digitSprites[i] = null;
        }

        for (int i = 0; i < 12; ++i) {
            this.digitBitmaps[i] = null;
        }
    }

    public final void setPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
        this.update();
    }

    /**
     * enabled stores the flag; only the first digitCount sprites change.
     */
    public final void setHidden(boolean hidden) {
        this.enabled = hidden;

        for (int i = 0; i < this.digitCount; ++i) {
            this.digitSprites[i].setHidden(hidden);
        }
    }

    public final void setColor(Level2 color) {
        for (int i = 0; i < 12; ++i) {
            this.digitSprites[i].tick(color);
        }
    }

    public final void setValue(int value) {
        int[] digits = this.digits;
        // Zero and negative values show a single 0.
        if (value > 0) {
            int tempValue = value;
            int index = 0;
            // 305 gives digits 5, 0, 3 and a count of 3.
            while ((long) tempValue != 0L) {
                digits[index] = (int) ((long) tempValue % 10L);
                tempValue = (int) ((long) tempValue / 10L);
                ++index;
            }
            this.digitCount = index;
            if (this.digitCount > 10) {
                digits[0] = 0;
                this.digitCount = 1;
            }
        } else {
            digits[0] = 0;
            this.digitCount = 1;
        }

        this.width = this.digitCount * this.digitWidth;

        if (this.digitCount <= 10) {
            int i = 0;
            while (i < this.digitCount) {
                this.digitSprites[i].setBitmapOnly(this.digitBitmaps[digits[i]]);
                this.digitSprites[i].setHidden(false);
                ++i;
            }
            // Sprites from digitCount up to 9 are hidden; sprites 10 and 11 stay as load left
            // them.
            while (i < 10) {
                this.digitSprites[i].setHidden(true);
                ++i;
            }
        }

        this.update();
    }

    public final void update() {
        float startX;
        // Align 0 centres the row on centerX, 1 starts it there and 2 ends it there; other values
        // start at 0. Centre 100 with three 20-wide digits starts at 70, putting digits 2, 1, 0 at
        // 80, 100, 120.
        switch (this.horizontalAlign) {
            case 0:
                startX = this.centerX;
                startX -= this.width / 2.0f;
                break;
            case 1:
                startX = this.centerX;
                break;
            case 2:
                startX = this.centerX;
                startX -= this.width;
                break;
            default:
                startX = 0.0f;
        }

        int x = (int) startX;
        int xi = this.digitCount - 1;

        while (xi >= 0) {
            this.digitX[xi] = x + this.digitWidth / 2;
            x += this.digitWidth;
            --xi;
        }

        // Align 4 lowers the row by half a digit height and 5 raises it; any other value keeps the
        // previous rowY.
        switch (this.verticalAlign) {
            case 3:
                this.rowY = this.centerY;
                break;
            case 4:
                this.rowY = this.centerY + this.digitHeight / 2;
                break;
            case 5:
                this.rowY = this.centerY - this.digitHeight / 2;
        }

        xi = this.digitCount - 1;

        while (xi >= 0) {
            this.digitSprites[xi].setPosition(this.digitX[xi], this.rowY);
            --xi;
        }
    }
}
