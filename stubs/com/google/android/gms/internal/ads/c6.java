// Stand-in, under its obfuscated name from the ads SDK, for Volley's Cache.
package com.google.android.gms.internal.ads;


public interface c6 {
}
