package app.game;

import app.util.Display;

public final class CountdownState extends Countdown {

    public int delay;
    public int startY;
    public boolean started;
    public TimerState timer;
    public int tickCount;
    public int duration;

    @Override
    public final void reset() {
        super.reset();
        pressed = false;
        delay = 2000;
        // Half a bottom margin above the display bottom. For example, height 1920 and margin 100
        // give 1870.
        startY = Display.height - LayoutMetrics.getBottomMargin() / 2;
        started = true;
        timer.elapsed = 0.0f;
        timer.ready = false;
    }

}
