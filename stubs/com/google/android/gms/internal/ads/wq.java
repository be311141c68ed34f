// Stand-in, under its obfuscated name from the ads SDK, for the SDK's analytics id provider; there is no analytics here, so it has no ids.
package com.google.android.gms.internal.ads;

import android.content.Context;


public final class wq {
    public boolean j(Context context) {
        return false;
    }

    public String f(Context context) {
        return null;
    }

    public String g(Context context) {
        return null;
    }

    public String h(Context context) {
        return null;
    }

    public void b(Context context, String event, String id, Object extras) {
    }
}
