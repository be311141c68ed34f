// Stand-in, under its obfuscated name from the ads SDK, for the SDK's tracing switch: tracing is off.
package com.google.android.gms.internal.ads;


public final class mr0 {
    public static boolean a() {
        return false;
    }
}
