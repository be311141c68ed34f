// Stand-in for the ads SDK's full-screen content callback (FullScreenContentCallback).
package app.adkit;

public abstract class AdContentCallback {
    public void onAdClicked() {
    }

    public void onAdFailedToShow(AdFailure failure) {
    }

    public void onAdImpression() {
    }

    public void onAdShown() {
    }

    public void onAdDismissed() {
    }

    public void onAdSwiped() {
    }
}
