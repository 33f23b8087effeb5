/*
 * Callback that takes a block of text and splits it into pairs through parseTaggedRecords. For
 * each pair it asks the activity to prepare a receive, attributed to the captured user.
 */
package app.transfer;

import com.zennolin.MainActivity;

import app.text.MiscUtilsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;

public final class ImportLinesHandler extends Lambda implements Function1 {
	public final MainActivity activity;
	public final User user;

	public ImportLinesHandler(MainActivity activity, User user) {
		super(1);
		this.activity = activity;
		this.user = user;
	}

	@Override
	public Object invoke(Object p0) {
		String text = (String) p0;
		Intrinsics.checkNotNullParameter(text, "text");
		List<Pair<String, String>> lines = MiscUtilsKt.parseTaggedRecords(text);
		MainActivity activity = this.activity;
		User user = this.user;
		// Pairs are handled in list order, one prepareReceive call per pair; an empty list makes
		// no calls.
		Iterator<Pair<String, String>> iterator = lines.iterator();
		while (iterator.hasNext()) {
			Pair<String, String> item = iterator.next();
			activity.prepareReceive(item.getFirst(), item.getSecond(), user);
		}
		return Unit.INSTANCE;
	}
}
