// Stand-in, under its obfuscated name from the ads SDK, for the SDK's trace span that records nothing.
package com.google.android.gms.internal.ads;


public final class tr0 implements ir0 {
    @Override
    public void e() {
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void E(String label) {
    }
}
