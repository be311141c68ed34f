// Stand-in, under its obfuscated name from the ads SDK, for the SDK's component holding its providers.
package com.google.android.gms.internal.ads;


public final class kw {
    public Object g;
    public Object h;
    public Object y;
}
