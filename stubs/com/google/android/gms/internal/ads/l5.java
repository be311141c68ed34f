// Stand-in, under its obfuscated name from the ads SDK, for Volley's network stack as a worker thread gets it.
package com.google.android.gms.internal.ads;


public interface l5 {
}
