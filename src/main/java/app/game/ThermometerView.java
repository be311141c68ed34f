/*
 * Drives a thermometer from a gray backdrop and a red fill bitmap. load sizes both to 0.9 of a
 * grid spacing wide, so a spacing of 60 gives 54, and places them. setValue turns a value into a
 * target percent of maxValue, which must be nonzero. animate moves currentPercent toward that
 * target every frame and sets how much of the red bitmap shows.
 */
package app.game;

import android.graphics.Bitmap;

import core.App;

public final class ThermometerView {
    public float currentPercent;
    public float targetPercent;
    public float maxValue;
    public ButtonLayout grayLayout;
    public ButtonLayout redLayout;
    public float riseSpeed;
    public float fallSpeed;
    public boolean overflow;
    public static int bitmapWidth;
    public static int bitmapHeight;
    public static int gaugeTop;
    public static int gaugeBottom;

    public final void load() {
        int unit = ScreenMetrics.getGridSpacing();
        double base = (double) unit;
        double scaled = base * 0.9;
        bitmapWidth = (int) scaled;
        Bitmap grayBmp = MiscUtils.loadBitmapByWidth("therometer_gray", bitmapWidth);
        Bitmap redBmp = MiscUtils.loadBitmapByWidth("therometer_red", bitmapWidth);
        bitmapHeight = grayBmp.getHeight();
        this.grayLayout = new ButtonLayout();
        this.grayLayout.icon = grayBmp;
        this.grayLayout.pad = grayBmp.getWidth();
        this.grayLayout.bottom = grayBmp.getHeight();
        ButtonLayout grayLayout2 = this.grayLayout;
        // The shown height equals the bitmap height (bottom), so all of the gray bitmap is shown.
        grayLayout2.height = (int) (1.0f * grayLayout2.bottom);
        this.redLayout = new ButtonLayout();
        this.redLayout.icon = redBmp;
        this.redLayout.pad = redBmp.getWidth();
        this.redLayout.bottom = redBmp.getHeight();
        this.riseSpeed = 50.0f;
        this.fallSpeed = 150.0f;
        // Both bars stand at the lower left of the board.
        for (ButtonLayout bar : new ButtonLayout[] {this.grayLayout, this.redLayout}) {
            bar.x = unit / 4;
            bar.y = bar.x + bar.pad;
            bar.width = App.screenHeight - unit;
        }
    }

    public final void setValue(int value) {
        float v = (float) value;
        // maxValue 200 and value 50 give 25 percent.
        this.targetPercent = v / this.maxValue * 100.0f;
        // overflow is set only when the value exactly equals maxValue and the level is not above
        // full; from above, normal easing brings it down.
        if (v == this.maxValue && this.currentPercent <= 100.0f) {
            this.overflow = true;
        }
    }

    public final void animate() {
        if (this.currentPercent != this.targetPercent) {
            // While overflow is set the level rises to exactly 100 regardless of the target, then
            // overflow clears; above 100 it does not move.
            if (this.overflow) {
                if (this.currentPercent <= 100.0f) {
                    float increment = this.riseSpeed * App.deltaTime;
                    float next = this.currentPercent + increment;
                    if (next < 100.0f) {
                        this.currentPercent = next;
                    } else {
                        this.currentPercent = 100.0f;
                        this.overflow = false;
                    }
                }
            } else {
                float current;
                // It rises 50 percent a second and falls 150, snapping to the target when a step
                // would pass it.
                if (this.currentPercent < this.targetPercent) {
                    current = this.currentPercent;
                    float increment = this.riseSpeed * App.deltaTime;
                    if ((current += increment) < this.targetPercent) {
                        this.currentPercent += increment;
                    } else {
                        this.currentPercent = this.targetPercent;
                    }
                } else {
                    current = this.currentPercent;
                    float decrement = this.fallSpeed * App.deltaTime;
                    if ((current -= decrement) > this.targetPercent) {
                        this.currentPercent -= decrement;
                    } else {
                        this.currentPercent = this.targetPercent;
                    }
                }
            }
        }
        // 0 to 100 percent maps to 18.5 to 94 percent of the red bitmap's height, so 50 gives
        // 56.25. This runs every frame, settled or not.
        float printPercent = 0.755f * this.currentPercent / 100.0f + 0.185f;
        this.redLayout.height = (int) (printPercent * this.redLayout.bottom);
    }
}
