// Stand-in, under its obfuscated name from the ads SDK, for an R8-merged lambda of the SDK, chosen by its number.
package com.google.android.gms.internal.ads;


public final class oa0 {
    public final int kind;

    public oa0(int kind) {
        this.kind = kind;
    }
}
