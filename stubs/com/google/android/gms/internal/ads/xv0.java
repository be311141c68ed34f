// Stand-in, under its obfuscated name from the ads SDK, for a value supplier.
package com.google.android.gms.internal.ads;


public interface xv0 {
    Object a_4();
}
