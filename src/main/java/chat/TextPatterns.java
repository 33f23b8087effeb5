package chat;

import kotlin.text.Regex;

/** Shared text patterns. */
public final class TextPatterns {
    /** One or more whitespace characters, e.g. to collapse runs of spaces into one. */
    public static final Regex WHITESPACE = new Regex("\\s+");

    private TextPatterns() {
    }
}
