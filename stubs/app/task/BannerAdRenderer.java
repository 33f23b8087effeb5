// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;

import java.util.concurrent.Executor;

import app.background.ViewTracker;

public class BannerAdRenderer {
    public Context context;
    public AdWebViewFactory webViewFactory;
    public TrackerFactory trackerFactory;
    public BannerComponentFactory componentFactory;
    public Executor executor;

    public interface TrackerFactory {
        ViewTracker forConfiguration(AdConfiguration configuration);
    }
}
