// Stand-in for the ads SDK's global services: error reporter, analytics id provider and the
// cached URL patterns.
package runtime;

import com.google.android.gms.internal.ads.co;
import com.google.android.gms.internal.ads.wq;

import support.PatternCache;

public final class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();

    public final co errorReporter = new co();
    public final wq idProvider = new wq();
    public final PatternCache patternCache = new PatternCache();
}
