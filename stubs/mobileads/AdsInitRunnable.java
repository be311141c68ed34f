// Stand-in for the SDK's task that runs initialization on a background executor.
package mobileads;

import android.content.Context;

public final class AdsInitRunnable implements Runnable {
    public final MobileAdsManager manager;
    public final Context context;
    public final int variant;

    public AdsInitRunnable(MobileAdsManager manager, Context context, int variant) {
        this.manager = manager;
        this.context = context;
        this.variant = variant;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
