// Stand-in, under its obfuscated name from the ads SDK, for Guava's ImmutableCollection.Builder capacity rule (the ads SDK's copy).
package com.google.android.gms.internal.ads;


public final class bx0 {
    /** Grows by half plus one, at least to minCapacity. */
    public static int d(int oldCapacity, int minCapacity) {
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
