package app.transfer;

import android.net.wifi.WifiConfiguration;

import app.image.ToastHelper;
import app.media.task.BackgroundTask;
import kotlin.jvm.internal.Lambda;
import com.zennolin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 热点创建结果回调
 */
public final class HotspotResultHandler extends Lambda implements Function2 {
	public final HotspotController manager;

	public HotspotResultHandler(HotspotController manager) {
		super(2);
		this.manager = manager;
	}

	/**
	 * Success needs both a true flag and a configuration, and the follow-up runs on a new thread.
	 * Otherwise the user sees a failure message and requesting is reset to false.
	 */
	@Override
	public Object invoke(Object op1, Object op2) {
		boolean success = ((Boolean) op1).booleanValue();
		WifiConfiguration wifiConfig = (WifiConfiguration) op2;

		if (success && wifiConfig != null) {
			new Thread((Runnable) new BackgroundTask(manager, wifiConfig)).start();
		} else {
			ToastHelper.showMessage(manager.activity,
									R.string.failed_to_create_hotspot,
									"context.getString(R.string.failed_to_create_hotspot)",
									manager.activity);
			manager.requesting = false;
		}

		return Unit.INSTANCE;
	}
}
