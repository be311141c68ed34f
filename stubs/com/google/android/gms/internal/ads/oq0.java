// Stand-in, under its obfuscated name from the ads SDK, for a pending result (ListenableFuture).
package com.google.android.gms.internal.ads;


public final class oq0 {
    public final Object value;

    public oq0(Object value) {
        this.value = value;
    }
}
