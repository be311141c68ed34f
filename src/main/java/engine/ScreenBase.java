package engine;

import android.graphics.Bitmap;

import app.game.ImageSprite;
import app.game.MiscUtils;
import app.game.ScreenMetrics;
import core.App;

/**
 * Kind 1 is the Time mode's HUD (GameAssets): mainSprite is the plate behind the clock in the top
 * right corner and extraSprite the plate behind the rows label left of the middle. load places
 * them by the HUD metrics in ScreenMetrics.
 */
public class ScreenBase {
    public final int kind;
    public Object mainSprite;
    public Object extraSprite;

    public ScreenBase(int kind) {
        this.kind = kind;
    }

    public final void load() {
        ScreenMetrics metrics = ScreenMetrics.getInstance();
        // The clock's digits are 0.3 and the label's text 0.2 units high; each plate is a little
        // higher than its text. The clock is four and a half digits wide, the label five text
        // heights.
        int clockHeight = metrics.unitHeight * 4 / 10;
        int clockWidth = metrics.unitHeight * 3 / 10 * 5;
        int labelHeight = metrics.unitHeight * 3 / 10;
        int labelWidth = metrics.unitHeight * 2 / 10 * 5 + labelHeight;
        Bitmap clockPlate = MiscUtils.loadBitmapSized(clockWidth, clockHeight, "label_plate");
        Bitmap labelPlate = MiscUtils.loadBitmapSized(labelWidth, labelHeight, "label_plate");
        ImageSprite clock = new ImageSprite();
        clock.setImageAndReset(clockPlate);
        clock.setPosition(metrics.scoreRight - clockWidth / 2, metrics.scoreTop);
        ImageSprite label = new ImageSprite();
        label.setImageAndReset(labelPlate);
        int labelLeft = App.screenWidth / 2 - metrics.unitWidth * 4 / 10;
        label.setPosition(labelLeft + labelWidth / 2 - labelHeight / 2, metrics.scoreTop);
        mainSprite = clock;
        extraSprite = label;
    }
}
