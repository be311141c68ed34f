/*
 * Result panel with three stars. After the base reset, reset rewinds the timer, zeroes baseX and
 * shownCount, makes every star transparent and shows the off bitmap. All three stars must exist
 * first, since reset dereferences each.
 */
package app.game;

import android.graphics.Bitmap;

public final class ResultScreen extends ToggleState {
    public final ImageSprite[] stars;
    public int baseX;
    public int shownCount;
    public Bitmap starOn;
    public Bitmap starOff;
    public TimerState timer;
    public PauseMenu label;
    public ResultLayout layout;

    public ResultScreen() {
        this.stars = new ImageSprite[3];
    }

    @Override
    public final void reset() {
        super.reset();
        TimerState w = this.timer;
        w.elapsed = 0.0f;
        w.ready = false;
        this.baseX = 0;
        this.shownCount = 0;
        int n = 0;
        while (true) {
            ImageSprite[] stars = this.stars;
            if (n >= 3) {
                break;
            }
            stars[n].setAlpha(0);
            ++n;
        }
        for (int i = 0; i < 3; ++i) {
            this.stars[i].setBitmapOnly(this.starOff);
        }
    }
}
