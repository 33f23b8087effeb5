// Stand-in for the ads SDK's device info cache (not served).
package app.task;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdInfoCache {
    /** Per context; entries go with their context. */
    public final Map<Context, CachedAdInfo> cache = Collections.synchronizedMap(new WeakHashMap<>());
}
