package app.chat.store;

import java.util.List;

public final class UpdateStatusTask extends ed.i_2 implements dd.l_2 {
    public final ChatRepository repository;
    public final List<Long> ids;
    public final int state;

    @Override
    public Object j(Object asyncContext) {
        this.repository.dao.updateStatusByIds(this.ids, this.state);
        return xc.l_2.a;
    }

    public UpdateStatusTask(ChatRepository repository, List<Long> ids, int state) {
        super(1);
        this.repository = repository;
        this.ids = ids;
        this.state = state;
    }
}
