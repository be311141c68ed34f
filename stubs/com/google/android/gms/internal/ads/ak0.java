// Stand-in, under its obfuscated name from the ads SDK, for a value consumer.
package com.google.android.gms.internal.ads;


public interface ak0 {
    void f_4(Object target);
}
