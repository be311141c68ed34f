// Stand-in for ACRA's toast helper (org.acra.util.ToastSender).
package org.acra.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastSender {
    public static void sendToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
