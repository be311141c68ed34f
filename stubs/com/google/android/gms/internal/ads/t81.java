// Stand-in for an obfuscated ads SDK class that R8 merged from the ad listener (AdListener: the
// no-op callbacks k..o), the MPEG audio header tables of the SDK's copy of ExoPlayer (b..h), and a
// dependency provider (q).
package com.google.android.gms.internal.ads;

public class t81 {
    /** MIME type by layer index (0 = Layer I, 1 = Layer II, 2 = Layer III). */
    public static final Object[] b = {"audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg"};
    /** MPEG-1 sample rates. */
    public static final int[] c = {44100, 48000, 32000};
    /** Bitrates, MPEG-1 Layer I. */
    public static final int[] d = {32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000, 288000, 320000, 352000, 384000, 416000, 448000};
    /** Bitrates, MPEG-2 Layer I. */
    public static final int[] e = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000, 176000, 192000, 224000, 256000};
    /** Bitrates, MPEG-1 Layer II. */
    public static final int[] f = {32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000, 384000};
    /** Bitrates, MPEG-1 Layer III. */
    public static final int[] g = {32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000, 192000, 224000, 256000, 320000};
    /** Bitrates, MPEG-2 Layers II and III. */
    public static final int[] h = {8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000, 160000};
    public static Object q;

    public void k() {
    }

    public void l() {
    }

    public void m() {
    }

    public void n() {
    }

    public void o() {
    }
}
