// Stand-in, under its obfuscated name from the ads SDK, for a dependency provider (javax.inject.Provider).
package com.google.android.gms.internal.ads;


public interface ud1 {
    Object c();
}
