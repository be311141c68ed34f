// Stand-in for the body of a telemetry call in play-services-base (obfuscated name): the data to log.
package com.google.android.gms.internal.ads;

import common.TelemetryData;

public final class yg1 {
    public final TelemetryData data;

    public yg1(TelemetryData data) {
        this.data = data;
    }
}
