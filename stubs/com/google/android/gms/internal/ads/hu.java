// Stand-in, under its obfuscated name from the ads SDK, for ExoPlayer's ParserException.
package com.google.android.gms.internal.ads;


public final class hu extends Exception {
    public hu(String message, Throwable cause) {
        super(message, cause);
    }

    /** Malformed content. */
    public static hu a(String message, Throwable cause) {
        return new hu(message, cause);
    }

    /** Unsupported content. */
    public static hu b(String message) {
        return new hu(message, null);
    }
}
