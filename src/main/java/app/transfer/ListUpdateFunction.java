/*
 * One-argument callback that casts its input to ArrayList and hands it, with the stored activity
 * and user, to MainActivity.onItemsLoaded. Any input that is not an ArrayList fails the cast, and
 * null fails the not-null check.
 */
package app.transfer;

import com.zennolin.MainActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ListUpdateFunction extends Lambda implements Function1 {
	public final MainActivity activity;
	public final User state;

	public ListUpdateFunction(MainActivity mainActivity, User userProfile) {
		super(1);
		this.activity = mainActivity;
		this.state = userProfile;
	}

	@Override
	public Object invoke(Object o) {
		ArrayList arrayList = (ArrayList) o;
		Intrinsics.checkNotNullParameter(arrayList, "list");
		MainActivity.onItemsLoaded(this.activity, this.state, arrayList);
		return Unit.INSTANCE;
	}
}
