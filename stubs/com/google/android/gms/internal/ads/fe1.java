// Stand-in, under its obfuscated name from the ads SDK, for a dependency provider (Dagger's Provider): it holds what it provides.
package com.google.android.gms.internal.ads;


public final class fe1 {
    public final Object value;

    public fe1(Object value) {
        this.value = value;
    }
}
