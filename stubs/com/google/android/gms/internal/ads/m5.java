// Stand-in, under its obfuscated name from the ads SDK, for Volley's NetworkDispatcher. There is no network: a request is taken and dropped unsent. Set l and interrupt to stop it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.PriorityBlockingQueue;


public final class m5 extends Thread {
    public final PriorityBlockingQueue queue;
    public final l5 network;
    public final c6 cache;
    public final ww delivery;
    public volatile boolean l;

    public m5(PriorityBlockingQueue queue, l5 network, c6 cache, ww delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            try {
                queue.take();
            } catch (InterruptedException e) {
                if (l) {
                    return;
                }
            }
        }
    }
}
