// Stand-in, under its obfuscated name from the ads SDK, for an R8-merged provider factory of the SDK, chosen by its number.
package com.google.android.gms.internal.ads;


public final class j50 {
    public final Object source;
    public final int kind;

    public j50(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
