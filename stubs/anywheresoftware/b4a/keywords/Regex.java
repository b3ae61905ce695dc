/* Stand-in for the B4A library type Regex, written from the project's callers. */
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around matches of the pattern (Java's split: trailing empty strings are dropped). */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }
}
