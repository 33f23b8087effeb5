// Stand-in for an internal class of Firebase In-App Messaging (not served) (the listener registry): only the members called here.
package r8;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The listener registry. */
public class j_2 {
    /** The executor the listeners run on. */
    public static final ThreadPoolExecutor f =
            new ThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /** The registered listeners. */
    public final Map<Object, a_2> a = new LinkedHashMap<>();

    /** A registered listener. */
    public static class a_2 {
    }
}
