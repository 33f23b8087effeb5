// Stand-in for the AOSP vcard library (com.android.vcard): vCard 2.1 (and 3.0) parser.
package com.android.vcard;

import java.io.InputStream;

/**
 * Parses a stream of vCards and feeds the interpreters in {@code parser.interpreters}.
 */
public class VCardParser_V21 {
    public final VCardParserImpl_V21 parser = new VCardParserImpl_V21();

    /**
     * Reads the whole stream. Read errors and exceptions from the entry handlers (for example an
     * InterruptedException) are passed on to the caller unchanged.
     */
    public void parse(InputStream is) {
        try {
            parser.parse(is);
        } catch (Exception e) {
            throw VCardParser_V21.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
