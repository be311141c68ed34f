// Stand-in for androidx's FontResourcesParserCompat.FamilyResourceEntry.
package font;

public interface FontFamilyResult {
}
