// Stand-in for the ads SDK's device info builder (not served).
package app.task;

import android.content.Context;

import ads.AdsRuntime;

/** Builds the device info from the context, refreshing an earlier one when given. */
public final class AdInfoBuilder {
    private final Context context;
    private final AdInfo previous;

    public AdInfoBuilder(Context context) {
        this(context, null);
    }

    public AdInfoBuilder(Context context, AdInfo previous) {
        this.context = context;
        this.previous = previous;
    }

    public AdInfo build() {
        String packageName = previous != null ? previous.packageName : context.getPackageName();
        return new AdInfo(packageName, context.getResources().getDisplayMetrics().density,
                AdInfo.currentLocale(), AdsRuntime.instance.clock.currentTimeMillis());
    }
}
