package app.transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.gms.internal.ads.RangeUtils;
import com.zennolin.R;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 分享本应用的 apk
 * (通过 蓝牙 直接发送)
 */
public final class ShareApkClickListener implements View.OnClickListener {

	public final View view;
	public ShareApkClickListener(final View view) {
		this.view = view;
	}

	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		// 获得源文件
		File sourceFile = new File(this.view.getContext().getApplicationInfo().publicSourceDir);
		Uri fileUri = FileProvider.getUriForFile(this.view.getContext(), "com.zennolin.provider", sourceFile);

		// 然后配置对应的参数
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType(MimeTypes.INSTANCE.forExtension("apk"));
		// Limiting the intent to the Bluetooth package skips the chooser. If that app is missing,
		// startActivity throws and the failure message is shown.
		intent.setPackage("com.android.bluetooth"); // 配置蓝牙
		intent.putExtra("android.intent.extra.STREAM", fileUri);

		try {
			this.view.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

			Context context = this.view.getContext();
			Intrinsics.checkNotNullExpressionValue(context, "context");

			String message = this.view.getContext().getString(R.string.failed_to_share);
			Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.failed_to_share)");
			RangeUtils.toast(context, message);
		}
	}
}
