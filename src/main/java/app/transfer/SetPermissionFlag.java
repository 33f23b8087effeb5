package app.transfer;

import collections.LambdaBase;
import core.Unit;
import functions.Function1;

public final class SetPermissionFlag extends LambdaBase implements Function1 {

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
