// Stand-in, under its obfuscated name from the ads SDK, for the SDK's recording trace span: keeps its value and label.
package com.google.android.gms.internal.ads;

import android.content.Context;


public final class jr0 implements ir0 {
    public final Context context;
    public final int type;
    public boolean started;
    public int value;
    public String label;

    public jr0(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void e() {
        started = true;
    }

    @Override
    public void a(int value) {
        this.value = value;
    }

    @Override
    public void E(String label) {
        this.label = label;
    }
}
