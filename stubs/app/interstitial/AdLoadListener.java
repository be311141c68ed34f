// Stand-in for the ads SDK's interstitial load callback (InterstitialAdLoadCallback).
package app.interstitial;

import app.adkit.AdFailure;

public abstract class AdLoadListener {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdFailure failure) {
    }
}
