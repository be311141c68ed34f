package app.format;

import android.widget.Toast;

import com.google.android.gms.internal.ads.oq0;
import com.google.android.gms.internal.ads.tq0;
import com.google.android.gms.internal.ads.vq0;

import org.acra.sender.SenderService;
import org.acra.util.ToastSender;

/**
 * Static text helpers: the default high-score names and the report sender's toast.
 */
public final class Format {
    // Default high-score entries are stored under these ids; HighscoreScreen fills both arrays.
    public static final String[] ids = new String[10];
    // The localized name shown for each default id.
    public static final String[] names = new String[10];

    /**
     * A default id becomes its localized name; any other name is returned as it is.
     */
    public static String formatName(String name) {
        for (int i = 0; i < 10; ++i) {
            if (ids[i].equals(name)) {
                return names[i];
            }
        }

        return name;
    }

    // The ads SDK's task chain: queue runs stage over the pending signals.
    public static vq0 chainStage(oq0 signals, tq0 stage, vq0 queue) {
        return queue.a(stage, signals, null);
    }

    // The report sender shows its text as a long toast.
    public static void startSending(SenderService service, String text) {
        ToastSender.sendToast(service, text, Toast.LENGTH_LONG);
    }
}
