// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.ads.bridge;

import android.content.Context;
import android.graphics.Point;

import app.task.AdViewHolder;

/** What the native-ad signals are read from: the context, the views and the touch points. */
public class ProgressReporter {
    public Context context;
    public AdViewHolder viewHolder;
    public Point clickPoint;
    public Point touchPoint;
}
