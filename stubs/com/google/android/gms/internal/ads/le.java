// Stand-in for the ads SDK's flag definitions (obfuscated name). Each flag is its default value,
// and no server ever changes it: the switches are off and the patterns are empty.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class le {
    public static final Object N8 = Boolean.FALSE;
    public static final Object I4 = Boolean.FALSE;
    public static final Object H4 = Boolean.FALSE;
    public static final Object B8 = Boolean.FALSE;
    public static final Object g0 = Boolean.FALSE;
    public static final Object Y = Boolean.FALSE;
    public static final Object v7 = "";
    public static final Object Z = "";
    public static final Object W = "";
    public static final Object X = "";

    /**
     * Loads the flag registry; the defaults above are all there is.
     */
    public static void a(Context context) {
    }
}
