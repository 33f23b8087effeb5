// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdViewHolder {
    public final Map<String, WeakReference<View>> assetViews = new HashMap<>();
    public View adView;
}
