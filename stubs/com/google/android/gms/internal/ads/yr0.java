// Stand-in, under its obfuscated name from the ads SDK, for the SDK's Open Measurement switch.
package com.google.android.gms.internal.ads;


public final class yr0 {
    public static Boolean a = Boolean.FALSE;
}
