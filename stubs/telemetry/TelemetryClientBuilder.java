// Stand-in for play-services-base's client builder of the telemetry API: builds its service client.
package telemetry;

import android.content.Context;
import android.os.Looper;

import app.ads.AdUtils;
import calls.ConnectedListener;
import calls.ConnectionFailedListener;
import client.ClientConfig;
import client.ClientListener;
import client.ClientOptions;
import common.ConnectionCallbacks;
import common.ServiceClient;
import common.TelemetryOptions;

/**
 * Builds the telemetry service client, casting the generic options and listeners to its own types.
 */
public final class TelemetryClientBuilder extends AdUtils {
    public final int kind;

    public TelemetryClientBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public ServiceClient createClient(Context context, Looper looper, ConnectionCallbacks settings, ClientConfig options, ClientOptions callbacks, ClientListener failedListener) {
        return new TelemetryServiceClient(context, looper, settings, (TelemetryOptions) options, (ConnectedListener) callbacks, (ConnectionFailedListener) failedListener);
    }
}
