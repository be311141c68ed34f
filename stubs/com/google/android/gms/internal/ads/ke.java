// Stand-in for the ads SDK's flag reader (obfuscated name): a flag reads as its default value.
package com.google.android.gms.internal.ads;

public final class ke {
    public Object a(Object flag) {
        return flag;
    }
}
