// Stand-in, under its obfuscated name from the ads SDK, for a provider factory of the SDK built from its dependencies.
package com.google.android.gms.internal.ads;


public final class fa0 {
    public final Object[] dependencies;

    public fa0(fe1 a, Object b, fe1 c, Object d, fe1 e, fe1 f, Object g, fe1 h, int kind) {
        this.dependencies = new Object[]{a, b, c, d, e, f, g, h, kind};
    }
}
