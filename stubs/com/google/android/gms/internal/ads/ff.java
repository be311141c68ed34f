// Stand-in for the ads SDK's renderer flags (obfuscated name): every flag reads false.
package com.google.android.gms.internal.ads;

public final class ff {
    public static final kf b = new kf();
    public static final kf c = new kf();
    public static final kf d = new kf();
    public static final kf e = new kf();
}
