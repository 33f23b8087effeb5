package app.transfer;

import com.zennolin.MainActivity;

import app.text.MiscUtilsKt;
import collections.LambdaBase;
import functions.Function1;
import runtime.Intrinsics;
import core.Pair;
import core.Unit;

import java.util.Iterator;
import java.util.List;

public final class ImportLinesHandler extends LambdaBase implements Function1 {
	public final MainActivity activity;
	public final UserProfile user;

	public ImportLinesHandler(MainActivity activity, UserProfile user) {
		super(1);
		this.activity = activity;
		this.user = user;
	}

	@Override
	public Object invoke(Object p0) {
		String text = (String) p0;
		Intrinsics.checkNotNullParameter(text, "text");
		List<Pair<String, String>> lines = MiscUtilsKt.parseTaggedLines(text);
		MainActivity activity = this.activity;
		UserProfile user = this.user;
		Iterator<Pair<String, String>> iterator = lines.iterator();
		while (iterator.hasNext()) {
			Pair<String, String> item = iterator.next();
			activity.prepareReceive(item.first, item.second, user);
		}
		return Unit.INSTANCE;
	}
}
