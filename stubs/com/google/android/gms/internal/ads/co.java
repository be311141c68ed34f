// Stand-in, under its obfuscated name from the ads SDK, for the SDK's error reporter; with no network it only logs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import runtime.AdsGlobals;


public final class co {
    public static co a(Context context) {
        return AdsGlobals.instance.errorReporter;
    }

    public void h(String where, Throwable error) {
        Log.w("Ads", where, error);
    }

    public void i(String where, Throwable error) {
        Log.w("Ads", where, error);
    }
}
