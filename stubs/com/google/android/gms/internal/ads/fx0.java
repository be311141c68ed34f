// Stand-in, under its obfuscated name from the ads SDK, for Guava's ImmutableList iterator marker (the ads SDK's copy).
package com.google.android.gms.internal.ads;


public final class fx0 {
}
