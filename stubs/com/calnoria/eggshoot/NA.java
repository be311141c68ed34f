// Stand-in for the app's native library "native-lib" (JNI). n1 keeps the two 16-byte buffers and
// n2 leaves the bytes as they are: it decodes nothing, and the assets and level files are stored plain.
package com.calnoria.eggshoot;

import java.nio.ByteBuffer;

public final class NA {
    /** Input block: 16 bytes written before n2. */
    public static ByteBuffer a;
    /** Output block: 16 bytes read after n2. */
    public static ByteBuffer b;

    public static void n1(ByteBuffer in, ByteBuffer out) {
        a = in;
        b = out;
    }

    /**
     * Copies the input block to the output block unchanged.
     */
    public static void n2() {
        for (int i = 0; i < 16; i++) {
            b.put(i, a.get(i));
        }
    }
}
