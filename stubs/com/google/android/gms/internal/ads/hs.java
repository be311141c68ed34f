// Stand-in, under its obfuscated name from the ads SDK, for the SDK's render strategy.
package com.google.android.gms.internal.ads;


public final class hs {
}
