package ui;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.calnoria.eggshoot.global_platform;

/**
 * The game draws under the status bar, so titles keep clear of a display cutout at the top.
 */
public final class SafeArea {

    /**
     * The height of the cutout at the top of the screen, 0 without one or before the window has
     * its insets.
     */
    public static int topInset() {
        if (Build.VERSION.SDK_INT < 28) {
            return 0;
        }
        WindowInsets insets = ((Activity) global_platform.context).getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
