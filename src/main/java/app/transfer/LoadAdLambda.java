/*
 * On its first run for a ConnectPanel2, builds a medium-rectangle AdView, puts it in the receive
 * view's ad container and loads it. Once the panel's transferHandle holds the view, later calls do
 * nothing and return Unit.
 */
package app.transfer;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.ads.BaseAdView;
import com.zennolin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadAdLambda extends Lambda implements Function0 {
    public final ConnectPanel2 owner;

    public LoadAdLambda(final ConnectPanel2 connectPanel2) {
        super(0);
        this.owner = connectPanel2;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        if (this.owner.transferHandle == null) {
            LinearLayout adContainer = (LinearLayout) this.owner.receiveView.findViewById(R.id.rectangleAdContainer);
            if (adContainer != null) {
                // Whatever the container held before is cleared, so only the new ad view stays in
                // it.
                adContainer.removeAllViews();
            }
            AdView adView = new AdView(this.owner.context);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            // Stored before loading; this is what makes later invocations skip the whole block.
            this.owner.transferHandle = adView;
            LinearLayout adContainer2 = (LinearLayout) this.owner.receiveView.findViewById(R.id.rectangleAdContainer);
            if (adContainer2 != null) {
                adContainer2.addView(this.owner.transferHandle);
            }
            // A plain request from a default builder, with no extras.
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            BaseAdView bannerView = this.owner.transferHandle;
            if (bannerView != null) {
                // The container lookups and the load each tolerate null, so a view without the
                // container still gets a loaded but unshown ad.
                bannerView.loadAd(adRequest);
            }
        }
        return Unit.INSTANCE;
    }
}
