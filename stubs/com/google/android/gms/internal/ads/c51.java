// Stand-in, under its obfuscated name from the ads SDK, for Tink's monitoring annotations (the SDK's copy).
package com.google.android.gms.internal.ads;


public final class c51 {
}
