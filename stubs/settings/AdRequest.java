// Stand-in for the ads SDK's internal ad request: its content label.
package settings;

public final class AdRequest {
    public String label;
}
