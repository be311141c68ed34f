// Stand-in, under its obfuscated name from the ads SDK, for an R8-merged step of the SDK, chosen by its number.
package com.google.android.gms.internal.ads;


public final class k9 {
    public final int kind;
    public final Object owner;
    public final oq0 input;

    public k9(int kind, Object owner, oq0 input) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }
}
