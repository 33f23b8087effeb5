package app.chat.store;

import app.transfer.UserProfile;

public final class DeleteItemTask extends ed.i_2 implements dd.l_2 {
    public final UserRepository repository;
    public final UserProfile item;

    @Override
    public Object j(Object asyncContext) {
        this.repository.dao.clearChatOrder(this.item.userId);
        return xc.l_2.a;
    }

    public DeleteItemTask(UserRepository repository, UserProfile item) {
        super(1);
        this.repository = repository;
        this.item = item;
    }
}
