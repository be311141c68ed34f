// Stand-in, under its obfuscated name from the ads SDK, for Dagger's DoubleCheck: wraps a provider once.
package com.google.android.gms.internal.ads;


public final class xd1 {
    public static fe1 b(Object provider) {
        return provider instanceof fe1 ? (fe1) provider : new fe1(provider);
    }
}
