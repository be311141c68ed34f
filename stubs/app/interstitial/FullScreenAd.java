// Stand-in for the ads SDK's interstitial ad (InterstitialAd). There is no ad network here: every
// load ends in a no-fill failure, so no FullScreenAd is ever made and nothing is shown.
package app.interstitial;

import android.app.Activity;
import android.content.Context;

import app.adkit.AdContentCallback;
import app.adkit.AdFailure;

public abstract class FullScreenAd {
    /**
     * Requests an interstitial for adUnitId; the listener hears at once that none was filled.
     */
    public static void load(Context context, String adUnitId, AdLoadListener listener) {
        listener.onAdFailedToLoad(new AdFailure(AdFailure.NO_FILL, "No fill."));
    }

    public abstract void setContentCallback(AdContentCallback callback);

    public abstract void show(Activity activity);
}
