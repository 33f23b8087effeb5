package app.transfer;

import com.zennolin.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Menu action behind the phone clone option: starts the phone clone flow.
 */
public final class ClonePhoneAction extends Lambda implements Function0 {

	public final MainActivity activity;

	public ClonePhoneAction(MainActivity activity) {
		super(0);
		this.activity = activity;
	}

	@Override
	public Object invoke() {
		MainActivity.startPhoneClone(this.activity);
		return Unit.INSTANCE;
	}
}
