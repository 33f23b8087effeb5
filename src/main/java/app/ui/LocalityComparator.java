/*
 * Orders InetAddress values so that site-local addresses come before all others; addresses with
 * the same flag compare as equal. Non-InetAddress arguments fail the cast.
 */
package app.ui;

import java.net.InetAddress;
import java.util.Comparator;

public final class LocalityComparator implements Comparator {
    public static final LocalityComparator instance = new LocalityComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        InetAddress inetAddress = (InetAddress) obj;
        // Equal flags give 0; site-local addresses sort before the others.
        if (inetAddress.isSiteLocalAddress() == ((InetAddress) obj2).isSiteLocalAddress()) {
            return 0;
        }
        return inetAddress.isSiteLocalAddress() ? -1 : 1;
    }
}
