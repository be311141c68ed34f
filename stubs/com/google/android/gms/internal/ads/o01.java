// Stand-in, under its obfuscated name from the ads SDK, for an executor the SDK hands to a task stage.
package com.google.android.gms.internal.ads;


public interface o01 {
}
