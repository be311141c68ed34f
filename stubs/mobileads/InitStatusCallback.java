// Stand-in for the SDK's initialization status callback, which the remote manager would call back.
package mobileads;

public final class InitStatusCallback {
    public final MobileAdsManager manager;

    public InitStatusCallback(MobileAdsManager manager) {
        this.manager = manager;
    }
}
