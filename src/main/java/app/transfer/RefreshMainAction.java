package app.transfer;

import kotlin.jvm.internal.Lambda;
import com.zennolin.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshMainAction extends Lambda implements Function0 {

	public final MainActivity activity;

	public RefreshMainAction(MainActivity activity) {
		super(0);
		this.activity = activity;
	}

	/**
	 * Opens the share-app overlay. This is the action behind the share app menu option.
	 */
	@Override
	public Object invoke() {
		MainActivity.showShareAppOverlay(this.activity);

		return Unit.INSTANCE;
	}
}
