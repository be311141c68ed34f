// Stand-in for ACRA's report sending service (org.acra.sender.SenderService). o is the lock the
// real one inherits from JobIntentService.
package org.acra.sender;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SenderService extends Service {
    public static final Object o = new Object();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
