package app.ui;

import java.net.InetAddress;
import java.util.Comparator;

/**
 * Orders addresses by site-local flag alone.
 */
public final class LocalityComparator implements Comparator {
    public static final LocalityComparator instance = new LocalityComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        InetAddress inetAddress = (InetAddress) obj;
        // Equal flags give 1 rather than 0, and the result does not depend on argument order, so
        // this does not define a consistent ordering.
        if (inetAddress.isSiteLocalAddress() == ((InetAddress) obj2).isSiteLocalAddress()) {
            return 1;
        }
        return -1;
    }
}
