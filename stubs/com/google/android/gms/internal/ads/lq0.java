// Stand-in, under its obfuscated name from the ads SDK, for ExoPlayer's ParsableByteArray.
package com.google.android.gms.internal.ads;


public final class lq0 {
    public byte[] a = new byte[0];
    public int limit;
    public int position;

    /** Resets to limit bytes, growing the array when it is too small. */
    public void b(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }
}
