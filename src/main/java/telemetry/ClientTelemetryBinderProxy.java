/*
 * Binder proxy that passes the IClientTelemetryService descriptor and the value 1 to the z9
 * constructor.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.z9;

public final class ClientTelemetryBinderProxy extends z9 {
    public ClientTelemetryBinderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }
}
