// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.functions.Consumer;

public final class CacheSuccessAction implements Consumer<Object> {
    public static final CacheSuccessAction INSTANCE = new CacheSuccessAction();

    @Override
    public void accept(Object value) {
        Logging.debug("Found a cached campaign response");
    }
}
