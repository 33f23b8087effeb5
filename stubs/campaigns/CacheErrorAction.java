// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.functions.Consumer;

public final class CacheErrorAction implements Consumer<Throwable> {
    public static final CacheErrorAction INSTANCE = new CacheErrorAction();

    @Override
    public void accept(Throwable t) {
        Logging.info("Cache read error: " + t.getMessage());
    }
}
