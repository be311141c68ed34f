// Stand-in, under its obfuscated name from the ads SDK, for Volley's CacheDispatcher. There is no cache: every request goes on to the network queue. Set l and interrupt to stop it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.PriorityBlockingQueue;


public final class g5 extends Thread {
    public final PriorityBlockingQueue cacheQueue;
    public final PriorityBlockingQueue networkQueue;
    public final c6 cache;
    public final ww delivery;
    public volatile boolean l;

    public g5(PriorityBlockingQueue cacheQueue, PriorityBlockingQueue networkQueue, c6 cache, ww delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public void run() {
        while (true) {
            try {
                networkQueue.put(cacheQueue.take());
            } catch (InterruptedException e) {
                if (l) {
                    return;
                }
            }
        }
    }
}
