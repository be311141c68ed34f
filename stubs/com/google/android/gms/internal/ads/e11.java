// Stand-in, under its obfuscated name from the ads SDK, for Tink's key status (the SDK's copy).
package com.google.android.gms.internal.ads;


public final class e11 {
    public static final e11 b = new e11("ENABLED");
    public static final e11 c = new e11("DISABLED");
    public static final e11 d = new e11("DESTROYED");

    public final String name;

    public e11(String name) {
        this.name = name;
    }
}
