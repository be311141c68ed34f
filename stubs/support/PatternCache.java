// Stand-in for the ads SDK's regular expression cache: each slot keeps the last compiled pattern.
package support;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public final class PatternCache {
    public final AtomicReference<Pattern> firstPattern = new AtomicReference<>();
    public final AtomicReference<Pattern> secondPattern = new AtomicReference<>();

    /**
     * Whether url matches patternText as a whole; an empty pattern matches nothing.
     */
    public static boolean matches(String url, AtomicReference<Pattern> cached, String patternText) {
        if (patternText == null || patternText.isEmpty()) {
            return false;
        }
        Pattern pattern = cached.get();
        if (pattern == null || !patternText.equals(pattern.pattern())) {
            pattern = Pattern.compile(patternText);
            cached.set(pattern);
        }
        return pattern.matcher(url).matches();
    }
}
