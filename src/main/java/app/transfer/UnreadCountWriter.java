package app.transfer;

import android.content.SharedPreferences;

import collections.LambdaBase;
import functions.Function1;
import runtime.Intrinsics;
import core.Unit;

public final class UnreadCountWriter extends LambdaBase implements Function1 {

	public final int unreadCount;

	public UnreadCountWriter(int unreadCount) {
		super(1);
		this.unreadCount = unreadCount;
	}

	@Override
	public Object invoke(Object p0) {
		SharedPreferences.Editor editor = (SharedPreferences.Editor) p0;
		Intrinsics.checkNotNullParameter(editor, "$this$edit");
		editor.putInt("unreadMessageCount", unreadCount);
		return Unit.INSTANCE;
	}
}
