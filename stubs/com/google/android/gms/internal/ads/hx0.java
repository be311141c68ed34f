// Stand-in, under its obfuscated name from the ads SDK, for Guava's ImmutableList factory (the ads SDK's copy).
package com.google.android.gms.internal.ads;


public final class hx0 {
    public static final fx0 j = new fx0();

    /** A list of the first count items. */
    public static cy0 m(int count, Object[] items) {
        return count == 0 ? cy0.m : new cy0(items, count);
    }
}
