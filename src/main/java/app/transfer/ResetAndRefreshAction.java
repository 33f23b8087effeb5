package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * On a true result, resets the button state to "0", hides the cover and ends the hosted session
 * through the connect controller (applyPaused(true)); false is ignored.
 */
public final class ResetAndRefreshAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final HotspotCover owner;

    public ResetAndRefreshAction(HotspotCover hotspotCover) {
        super(1);
        this.owner = hotspotCover;
    }

    @Override
    public Unit invoke(Boolean bool) {
        boolean it = bool.booleanValue();
        if (it) {
            HotspotCover hotspotCover = this.owner;
            hotspotCover.label = "0";
            hotspotCover.hide();
            this.owner.connectController.applyPaused(true);
        }
        return Unit.INSTANCE;
    }
}
