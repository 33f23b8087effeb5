// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;

public class AdsClientLoader {
    public final ClientFactory factory;
    public final Context context;

    public AdsClientLoader(ClientFactory factory, Context context) {
        this.factory = factory;
        this.context = context;
    }

    /** The ads service is not part of this build, so there is no client to load: returns null. */
    public Object load(Context context, boolean remoteOnly) {
        return null;
    }
}
