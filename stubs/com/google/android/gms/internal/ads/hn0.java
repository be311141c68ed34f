// Stand-in, under its obfuscated name from the ads SDK, for a listener that takes an int.
package com.google.android.gms.internal.ads;


public interface hn0 {
    void M(int value);
}
