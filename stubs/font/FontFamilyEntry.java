// Stand-in for androidx's FontResourcesParserCompat.ProviderResourceEntry: a downloadable font family.
package font;

import android.provider.FontRequest;

/**
 * Public fields here; androidx's entry exposes these through getters.
 */
public final class FontFamilyEntry implements FontFamilyResult {
    public final FontRequest request;
    public final int strategy;
    public final int timeout;
    public final String systemFontFamilyName;

    public FontFamilyEntry(FontRequest request, int strategy, int timeout, String systemFontFamilyName) {
        this.request = request;
        this.strategy = strategy;
        this.timeout = timeout;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
