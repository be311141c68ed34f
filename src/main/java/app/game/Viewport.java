package app.game;

import core.ShotResolver;
import ui.SafeArea;

/**
 * The play area: below the strip reserved at the top of the screen for the status bar and the
 * HUD, above the bottom line at height. Arcade starts its board in the middle of it; Time keeps
 * its lowest line above the bottom line.
 */
public final class Viewport {
    public static Viewport instance;
    public static float height;
    public int reservedHeight;

    /**
     * Built on first use, once the screen is laid out.
     */
    public static Viewport getInstance() {
        if (instance == null) {
            instance = new Viewport();
            instance.reservedHeight = SafeArea.topInset() + ScreenMetrics.getTopMargin();
            height = ShotResolver.lineY;
        }
        return instance;
    }

    public static int getReservedHeight() {
        return getInstance().reservedHeight;
    }
}
