// Stand-in for play-services-base's API client (GoogleApi). There are no Google Play services
// here: a call is never sent, and its task never completes.
package api;

import android.content.Context;

import calls.TaskCallBuilder;
import common.TelemetryOptions;
import core.Api;
import tasks.PendingTask;

public abstract class ApiClient {
    public final Context context;
    public final Api api;
    public final TelemetryOptions options;
    public final ApiSettings settings;

    public ApiClient(Context context, Api api, TelemetryOptions options, ApiSettings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public final PendingTask runCall(int method, TaskCallBuilder call) {
        return new PendingTask();
    }
}
