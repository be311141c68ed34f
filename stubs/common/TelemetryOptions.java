// Stand-in for play-services-base's TelemetryLoggingOptions: the API name sent with a request.
package common;

import client.ClientConfig;

public final class TelemetryOptions implements ClientConfig {
    public static final TelemetryOptions DEFAULT = new TelemetryOptions(null);

    public final String apiName;

    public TelemetryOptions(String apiName) {
        this.apiName = apiName;
    }
}
