// Stand-in, under its obfuscated name from the ads SDK, for an R8-merged lambda of the SDK, chosen by its number.
package com.google.android.gms.internal.ads;


public final class kq0 {
    public final int kind;

    public kq0(int kind) {
        this.kind = kind;
    }
}
