// Stand-in, under its obfuscated name from the ads SDK, for ExoPlayer's ParsableBitArray: reads bits, most significant first.
package com.google.android.gms.internal.ads;


public final class b0_2 {
    public final byte[] data;
    public int bitPosition;

    public b0_2(byte[] data) {
        this.data = data;
    }

    /** Bits left to read. */
    public int a() {
        return data.length * 8 - bitPosition;
    }

    /** Reads count bits (at most 32) as an int. */
    public int d(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 1) | (l() ? 1 : 0);
        }
        return value;
    }

    /** Skips count bits. */
    public void j(int count) {
        bitPosition += count;
    }

    /** Reads one bit. */
    public boolean l() {
        boolean bit = (data[bitPosition >> 3] & (0x80 >> (bitPosition & 7))) != 0;
        bitPosition++;
        return bit;
    }
}
