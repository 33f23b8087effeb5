/*
 * Concatenates prefix, decimal index and suffix: ("a", 3, "b") gives "a3b".
 */
package ui.util;

public final class StringUtils {

    public static String joinWithIndex(String prefix, int index, String suffix) {
        return prefix + index + suffix;
    }
}
