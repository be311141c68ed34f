// Stand-in, under its obfuscated name from the ads SDK, for a remote interface's binder proxy.
package com.google.android.gms.internal.ads;

import android.os.IBinder;


public class fp extends z9 implements gp {
    public fp(IBinder binder, String descriptor) {
        super(binder, descriptor, 0);
    }
}
