/*
 * Background task that sets the status of the listed message ids to state in one updateStatusByIds
 * call; it posts no result, so callers cannot tell when it has finished.
 */
package app.chat.store;

import java.util.List;

public final class UpdateStatusTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final ChatRepository repository;
    public final List<Long> ids;
    public final int state;

    @Override
    public Object invoke(Object asyncContext) {
        this.repository.dao.updateStatusByIds(this.ids, this.state);
        return kotlin.Unit.INSTANCE;
    }

    public UpdateStatusTask(ChatRepository repository, List<Long> ids, int state) {
        super(1);
        this.repository = repository;
        this.ids = ids;
        this.state = state;
    }
}
