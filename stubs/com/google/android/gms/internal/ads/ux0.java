// Stand-in, under its obfuscated name from the ads SDK, for Guava's forwarding future.
package com.google.android.gms.internal.ads;


public final class ux0 {
    public final zx0 delegate;

    public ux0(zx0 delegate) {
        this.delegate = delegate;
    }
}
