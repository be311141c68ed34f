// Stand-in, under its obfuscated name from the ads SDK, for ExoPlayer's Log.
package com.google.android.gms.internal.ads;

import android.util.Log;


public final class bm0 {
    public static void d(String tag, String message) {
        Log.w(tag, message);
    }
}
