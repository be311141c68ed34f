// Stand-in, under its obfuscated name from the ads SDK, for Dagger's InstanceFactory: a provider of one instance.
package com.google.android.gms.internal.ads;


public final class zd1 {
    public static fe1 a(Object instance) {
        return new fe1(instance);
    }
}
