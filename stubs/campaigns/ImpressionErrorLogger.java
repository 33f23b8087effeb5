// Stand-in for an internal class of Firebase In-App Messaging (not served): only the members called here.
package campaigns;

import io.reactivex.functions.Consumer;

public final class ImpressionErrorLogger implements Consumer<Throwable> {
    public static final ImpressionErrorLogger INSTANCE = new ImpressionErrorLogger();

    @Override
    public void accept(Throwable t) {
        Logging.info("Impressions store read fail: " + t.getMessage());
    }
}
