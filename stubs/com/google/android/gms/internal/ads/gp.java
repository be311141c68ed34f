// Stand-in, under its obfuscated name from the ads SDK, for a remote interface.
package com.google.android.gms.internal.ads;


public interface gp {
}
