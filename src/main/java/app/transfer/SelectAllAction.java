package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * "Select all" option of the selection menu: selects every item of the given page.
 */
public final class SelectAllAction extends Lambda implements Function0 {

	public final ItemSelection page;

	public SelectAllAction(ItemSelection page) {
		super(0);
		this.page = page;
	}

	@Override
	public Object invoke() {
		this.page.selectAll();
		return Unit.INSTANCE;
	}
}
