// Stand-in for an ads SDK flag with its value (obfuscated name): every flag reads false.
package com.google.android.gms.internal.ads;

public final class kf {
    public static final kf a = new kf();
    public static final kf b = new kf();

    public Object m() {
        return Boolean.FALSE;
    }
}
