// Stand-in, under its obfuscated name from the ads SDK, for the SDK's request id source.
package com.google.android.gms.internal.ads;


public final class ip0 {
}
