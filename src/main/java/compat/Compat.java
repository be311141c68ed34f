package compat;

import android.net.NetworkCapabilities;
import android.os.Build;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Platform calls that differ between API levels: network transports and hiding the system bars.
 */
public final class Compat {

    public static boolean hasWifi(NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasCellular(NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static boolean hasEthernet(NetworkCapabilities capabilities) {
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * From API 30 the visibility flags are deprecated; the insets controller hides the status and
     * navigation bars instead. Below that the flags set by the caller do the work.
     */
    public static void hideSystemBars(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.getInsetsController().hide(WindowInsets.Type.systemBars());
        }
    }
}
