// Stand-in, under its obfuscated name from the ads SDK, for Volley's response delivery, bound to a Handler's thread.
package com.google.android.gms.internal.ads;

import android.os.Handler;


public final class ww {
    public final Handler handler;

    public ww(Handler handler) {
        this.handler = handler;
    }
}
