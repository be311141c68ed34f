// Stand-in, under its obfuscated name from the ads SDK, for a listener that takes an int.
package com.google.android.gms.internal.ads;


public interface xp {
    void G(int value);
}
