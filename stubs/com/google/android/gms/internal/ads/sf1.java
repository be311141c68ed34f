// Stand-in, under its obfuscated name from the ads SDK, for an R8-merged holder of the SDK's constants.
package com.google.android.gms.internal.ads;


public final class sf1 {
    public static int X;
}
