// Stand-in for play-services-base's GoogleApi.Settings.
package api;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
