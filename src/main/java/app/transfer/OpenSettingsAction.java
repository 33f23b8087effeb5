package app.transfer;

import kotlin.jvm.internal.Lambda;
import com.zennolin.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 设置
 */
public final class OpenSettingsAction extends Lambda  implements Function0 {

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
