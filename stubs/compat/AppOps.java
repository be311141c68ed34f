// Stand-in for androidx's AppOpsManagerCompat helper: the platform AppOpsManager.
package compat;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOps {
    public static Object getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }
}
