// Stand-in, under its obfuscated name from the ads SDK, for the SDK's trace span.
package com.google.android.gms.internal.ads;


public interface ir0 {
    void e();

    void a(int value);

    void E(String label);
}
