/*
 * Resets a countdown for a new round, with a 2000 delay, a row half the bottom margin above the
 * screen bottom, and the linked timer cleared.
 */
package app.game;

import core.App;

public final class CountdownState extends Countdown {

    public int delay;
    public int rowY;
    public boolean started;
    public TimerState timer;
    public int minX;
    public int maxX;

    @Override
    public final void reset() {
        super.reset();
        pressed = false;
        delay = 2000;
        rowY = App.screenHeight - ScreenMetrics.getBottomMargin() / 2;
        started = true;
        // timer must be assigned before reset is called, since reset writes through it.
        timer.elapsed = 0.0f;
        timer.ready = false;
    }

}
