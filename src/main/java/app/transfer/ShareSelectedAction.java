package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * "Share" option of the selection menu: the page shares its selected items (the Apps page, their
 * APKs).
 */
public final class ShareSelectedAction extends Lambda implements Function0 {

	public final ItemSelection page;

	public ShareSelectedAction(ItemSelection page) {
		super(0);
		this.page = page;
	}

	@Override
	public Object invoke() {
		this.page.shareSelected();
		return Unit.INSTANCE;
	}
}
