/*
 * A Countdown whose reset makes its sprite and all number-display digits fully transparent.
 */
package app.game;

import android.graphics.Bitmap;

public final class Plant extends Countdown {

    public int frame;
    public ImageSprite sprite;
    public boolean active2;
    public NumberDisplay pose;
    public ProgressState controller;
    public Bitmap normalBitmap;
    public Bitmap hoverBitmap;

    @Override
    public final void reset() {
        super.reset();
        sprite.setAlpha(0);
        pose.state = 0;
        // Apply the display's alpha to all 12 digit sprites.
        for (int i = 0; i < 12; i++) {
            // pose.state was just zeroed, so each of the 12 digit sprites receives alpha 0.
            pose.digitSprites[i].setAlpha(pose.state);
        }
    }
}
