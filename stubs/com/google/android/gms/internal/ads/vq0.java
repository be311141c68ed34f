// Stand-in, under its obfuscated name from the ads SDK, for the SDK's task chain: a stage over a pending result, then a step, then the result. Steps do not run: the result passes through.
package com.google.android.gms.internal.ads;


public final class vq0 {
    public oq0 result;

    public vq0 a(tq0 stage, oq0 input, o01 executor) {
        vq0 chain = new vq0();
        chain.result = input;
        return chain;
    }

    public vq0 q(k9 step) {
        return this;
    }

    public oq0 e() {
        return result;
    }
}
