package app.transfer;

import collections.LambdaBase;
import com.zennolin.MainActivity;
import core.Unit;
import functions.Function0;

/**
 * 设置
 */
public final class OpenSettingsAction extends LambdaBase  implements Function0 {

	public final MainActivity activity;

	public OpenSettingsAction(MainActivity activity) {
		super(0);
		this.activity = activity;
	}

	/**
	 * Menu action that shows the activity's settings dialog. It returns Unit because Function0
	 * must yield a value.
	 */
	@Override
	public Object invoke() {
		MainActivity activity = this.activity;
		MainActivity.Companion companion = MainActivity.Companion;
		activity.getSettingsDialog().show();
		return Unit.INSTANCE;
	}
}
