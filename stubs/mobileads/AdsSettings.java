// Stand-in for the SDK's flag registry singleton (imported as mobileads and settings.AdsSettings).
package mobileads;

import com.google.android.gms.internal.ads.ke;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final ke flags = new ke();
}
