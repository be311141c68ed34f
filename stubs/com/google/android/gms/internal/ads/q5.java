// Stand-in, under its obfuscated name from the ads SDK, for Volley's Request, ordered by its sequence number.
package com.google.android.gms.internal.ads;

import app.game.AssetCache;


public class q5 implements Comparable<q5> {
    /** Sequence number in its queue. */
    public int o;
    /** The queue it was added to. */
    public AssetCache p;

    /** Adds a debug marker; markers are kept only in debug builds. */
    public void d(String marker) {
    }

    @Override
    public int compareTo(q5 other) {
        return Integer.compare(o, other.o);
    }
}
