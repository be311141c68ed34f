// Stand-in for the SDK's remote settings manager proxy (IMobileAdsSettingManager). There is no
// remote side: each setter does nothing, but declares the RemoteException a binder call can throw.
package mobileads;

import com.google.android.gms.internal.ads.fl;

public final class SettingManager {
    public void setInitListener(InitStatusCallback callback) throws android.os.RemoteException {
    }

    public void setAdapterCreator(fl creator) throws android.os.RemoteException {
    }

    public void setRequestConfig(RequestConfigParcel parcel) throws android.os.RemoteException {
    }
}
