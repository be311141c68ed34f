// Stand-in, under its obfuscated name from the ads SDK, for Tink's keyset entry (the SDK's copy).
package com.google.android.gms.internal.ads;


public final class l11 {
    /** Key material or parameters. */
    public Object d;
    /** Key id. */
    public int e;
    /** Type URL. */
    public String f;
    /** Status number: 3 enabled, 4 disabled, 5 destroyed. */
    public int h;
}
