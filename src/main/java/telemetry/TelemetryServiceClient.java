/*
 * Connects to the client telemetry service. It supplies the binder descriptor, start action,
 * minimum service version, required features and request extras that ServiceClient uses to bind.
 * Raw binders become ClientTelemetryBinderProxy objects. The options given at construction supply
 * the optional api name sent with each request.
 */
package telemetry;

import common.ConnectionCallbacks;
import common.ServiceClient;
import common.TelemetryOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.ads.AdUtils;

import calls.ConnectedListener;
import calls.ConnectionFailedListener;

import feature.Feature;

public final class TelemetryServiceClient extends ServiceClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, TelemetryOptions options, ConnectedListener connectionListener, ConnectionFailedListener failedListener) {
        super(context, looper, 270, connectionCallbacks, connectionListener, failedListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        // The connecting service must report at least version 203400000.
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        ClientTelemetryBinderProxy proxy;
        // A null binder gives null. A local object that is already a proxy is reused; otherwise a
        // new proxy wraps the remote binder.
        if (binder == null) {
            proxy = null;
        } else {
            IInterface iface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            proxy = iface instanceof ClientTelemetryBinderProxy ? (ClientTelemetryBinderProxy) iface : new ClientTelemetryBinderProxy(binder);
        }
        return proxy;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return AdUtils.features;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryOptions clientOptions = options;
        // getClass() throws if options is null. The bundle holds "api" only when apiName is set
        // and is empty otherwise.
        clientOptions.getClass();
        Bundle bundle = new Bundle();
        String apiName = clientOptions.apiName;
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // This descriptor matches the one that ClientTelemetryBinderProxy and
        // createServiceInterface use.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }
}
