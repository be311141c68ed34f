// Stand-in for play-services-base's ClientSettings.
package common;

public interface ConnectionCallbacks {
}
