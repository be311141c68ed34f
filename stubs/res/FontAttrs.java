// Stand-in for androidx's R.styleable.FontFamily and FontFamilyFont, in the index order the font
// parser reads. The app has no attributes of its own, so the platform's are used: the fetch
// strategy and timeout slots, which the platform lacks, hold 0 and read as their defaults, and
// both halves of fontFamilyFont name the same platform attributes.
package res;

public final class FontAttrs {
    public static final int[] fontFamily = {android.R.attr.fontProviderAuthority, android.R.attr.fontProviderCerts,
            0, 0,
            android.R.attr.fontProviderPackage, android.R.attr.fontProviderQuery,
            android.R.attr.fontProviderSystemFontFamily};
    public static final int[] fontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
            android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, android.R.attr.font, android.R.attr.fontStyle,
            android.R.attr.fontVariationSettings, android.R.attr.fontWeight, android.R.attr.ttcIndex};
}
