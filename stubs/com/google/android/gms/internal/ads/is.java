// Stand-in, under its obfuscated name from the ads SDK, for the SDK's render strategies.
package com.google.android.gms.internal.ads;


public final class is {
    public static final hs a = new hs();
    public static final hs c = new hs();
    public static final hs e = new hs();
}
