package app.transfer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Answer of the "delete selected items" confirmation (DeleteConfirm): on yes the page deletes its
 * selected items; on no the selection stays as it was.
 */
public final class DeleteSelectedAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ItemSelection page;

    public DeleteSelectedAction(ItemSelection page) {
        super(1);
        this.page = page;
    }

    @Override
    public Unit invoke(Boolean confirmed) {
        if (confirmed != null && confirmed) {
            this.page.deleteSelected();
        }
        return Unit.INSTANCE;
    }
}
