package app.transfer;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * 打开目录树选择
 */
public final class OpenTreeClickListener implements View.OnClickListener {

	public final AlertDialog dialog;
	public final ProfileSettings owner;
	
	public OpenTreeClickListener(AlertDialog dialog, ProfileSettings owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public final void onClick(View it) {
		Intrinsics.checkNotNullExpressionValue(it, "it");
		// The dialog is closed before the folder picker opens. The picker result comes back with
		// request code 3233.
		this.dialog.dismiss();

		Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
		intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
		this.owner.activity.startActivityForResult(intent, 3233);
	}
}
