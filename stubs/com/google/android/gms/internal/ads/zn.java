// Stand-in, under its obfuscated name from the ads SDK, for Volley's Network.
package com.google.android.gms.internal.ads;


public interface zn {
}
