// Stand-in for an internal class of protobuf-lite (not on the class path): only the members called here.
package app.support;

import java.nio.charset.Charset;

public final class Internal {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    private Internal() {
    }
}
