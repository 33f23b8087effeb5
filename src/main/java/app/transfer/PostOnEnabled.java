package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PostOnEnabled extends Lambda implements Function1 {

	public final HotspotController manager;
	public final Runnable onEnabled;

	public PostOnEnabled(HotspotController manager, Runnable onEnabled) {
		super(1);
		this.manager = manager;
		this.onEnabled = onEnabled;
	}

	/**
	 * Acts only on a true result: the hotspot is first turned off, then onEnabled is handed on
	 * through HotspotOffCallback. False does nothing.
	 */
	@Override
	public Object invoke(Object it) {
		if (((Boolean)it).booleanValue()) {
			HotspotController manager = this.manager;
			manager.activity.ensureHotspotOff(new HotspotDisableCallback(manager, onEnabled));
		}
		return Unit.INSTANCE;
	}
}
