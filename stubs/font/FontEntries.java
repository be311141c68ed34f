// Stand-in for androidx's FontResourcesParserCompat.FontFamilyFilesResourceEntry: a family of font files.
package font;

public final class FontEntries implements FontFamilyResult {
    public final FontEntry[] entries;

    public FontEntries(FontEntry[] entries) {
        this.entries = entries;
    }
}
