// Stand-in for an internal class of Lottie (obfuscated copy bundled with the app, not served under this name): only the members called here.
package network;

import android.content.Context;

/** Gives the context whose cache directory holds the network cache. */
public class ContextCacheProvider {
    public final Context context;

    public ContextCacheProvider(Context context) {
        this.context = context;
    }
}
