// Stand-in for the ads SDK's AdError / LoadAdError: a code and a message.
package app.adkit;

public final class AdFailure {
    public static final int NO_FILL = 3;

    public final int code;
    public final String message;

    public AdFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
