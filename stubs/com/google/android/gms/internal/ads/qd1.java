// Stand-in, under its obfuscated name from the ads SDK, for the SDK's class tag for logging.
package com.google.android.gms.internal.ads;


public final class qd1 {
    public final String tag;
    public final int kind;

    public qd1(String tag, int kind) {
        this.tag = tag;
        this.kind = kind;
    }
}
