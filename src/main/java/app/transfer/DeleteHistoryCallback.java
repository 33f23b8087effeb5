package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Answer of the "delete history" confirmation: on yes the finished transfers are removed from
 * the history list and its database; on no, or while no history list is attached, nothing
 * happens.
 */
public final class DeleteHistoryCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ProfileSettings owner;

    public DeleteHistoryCallback(ProfileSettings owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Boolean confirmed) {
        if (confirmed != null && confirmed) {
            TransferCallbacks history = this.owner.activity.transferCallbacks;
            if (history != null) {
                history.clearFinished();
            }
        }
        return Unit.INSTANCE;
    }
}
