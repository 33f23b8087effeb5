package app.transfer;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetPermissionFlag extends Lambda implements Function1 {

	public final ProfileSettings owner;

	public SetPermissionFlag(ProfileSettings owner) {
		super(1);
		this.owner = owner;
	}

	/**
	 * Only a true result sets pendingFlag. False leaves the earlier value, so this never clears
	 * the flag.
	 */
	@Override
	public Object invoke(Object it) {
		if (((Boolean)it).booleanValue()) {
			owner.activity.pendingFlag = true;
		}

		return Unit.INSTANCE;
	}

}
