/*
 * Client for the "ClientTelemetry.API". The static block builds the Api object once from a
 * TelemetryClientBuilder and a Level2(20). Each client binds that Api with default options and
 * settings. sendTelemetry wraps a TelemetryData in a call that requires the client telemetry
 * feature and passes it to runCall.
 */
package telemetry;

import common.TelemetryData;
import common.TelemetryOptions;

import android.content.Context;

import com.google.android.gms.internal.ads.yg1;

import app.ads.AdUtils;

import game.fx.Level2;

import tasks.PendingTask;

import api.ApiSettings;
import api.ApiClient;

import calls.TaskCallBuilder;

import core.Api;

import feature.Feature;

public final class TelemetryClient extends ApiClient {
    public static final Api TELEMETRY_API;

    static {
        Level2 level = new Level2(20);
        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder(0);
        TELEMETRY_API = new Api("ClientTelemetry.API", clientBuilder, level);
    }

    public TelemetryClient(Context context) {
        super(context, TELEMETRY_API, TelemetryOptions.DEFAULT, ApiSettings.DEFAULT);
    }

    public final PendingTask sendTelemetry(TelemetryData data) {
        TaskCallBuilder builder = new TaskCallBuilder();
        Feature[] keys = builder.features = new Feature[]{AdUtils.clientTelemetryFeature};
        builder.autoResolve = false;
        builder.body = new yg1(data);
        // The call is copied into a fresh TaskCallBuilder with the same feature array, autoResolve
        // false and the original method key, then run with code 2.
        return runCall(2, new TaskCallBuilder(builder, (Feature[]) keys, false, builder.methodKey));
    }
}
