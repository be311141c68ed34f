// Stand-in, under its obfuscated name from the ads SDK, for a target that takes a float.
package com.google.android.gms.internal.ads;


public interface zg1 {
    void p(float value);
}
