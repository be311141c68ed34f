// Stand-in for play-services-base's TelemetryData.
package common;

public final class TelemetryData {
}
