// Stand-in, under its obfuscated name from the ads SDK, for Tink's FIPS switch and logger: FIPS mode is off.
package com.google.android.gms.internal.ads;

import java.util.logging.Logger;


public final class i31 {
    public static final Logger a = Logger.getLogger("com.google.crypto.tink");

    public static boolean a() {
        return false;
    }
}
