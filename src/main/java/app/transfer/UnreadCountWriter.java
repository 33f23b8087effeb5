/*
 * Editor callback that stores the captured unread count under the unreadMessageCount key. It only
 * puts the value on the editor it is given; committing or applying the edit is left to the code
 * that supplies the editor.
 */
package app.transfer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UnreadCountWriter extends Lambda implements Function1 {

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
