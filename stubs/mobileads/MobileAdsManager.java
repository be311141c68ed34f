// Stand-in for the Google Mobile Ads SDK's settings manager singleton (MobileAds.initialize).
// There is no SDK here: initialization completes at once, with no adapters, and touches no network.
package mobileads;

import android.content.Context;
import android.os.RemoteException;

import adrequest.RequestConfig;
import game.InitCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class MobileAdsManager {
    public static MobileAdsManager instance;

    public final Object initLock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<InitCompleteListener> listeners = new ArrayList<>();
    public SettingManager settingManager;
    public final RequestConfig requestConfig = new RequestConfig();

    public static MobileAdsManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsManager();
        }
        return instance;
    }

    /**
     * The game asks for fresh ads when a new game starts (options, "New game"); none are served.
     */
    public void refresh() {
    }

    /**
     * The adapter status map: no adapters, so it is empty.
     */
    public Map<String, Object> getStatus() {
        return Collections.emptyMap();
    }

    public void ensureManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    /**
     * Marks initialization done and tells every queued listener, then forgets them.
     */
    public void initialize(Context context) {
        synchronized (initLock) {
            initialized = true;
            initializing = false;
            for (InitCompleteListener listener : listeners) {
                listener.onInitializationComplete(getStatus());
            }
            listeners.clear();
        }
    }
}
