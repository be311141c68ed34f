// Stand-in, under its obfuscated name from the ads SDK, for a future that another future forwards to (Guava).
package com.google.android.gms.internal.ads;


public interface zx0 {
}
