package app.chat.store;

import app.transfer.UserProfile;

public final class EnsureItemTask extends ed.i_2 implements dd.l_2 {
    public final UserRepository repository;
    public final UserProfile item;

    @Override
    public Object j(Object asyncContext) {
        if (this.repository.dao.getUser(this.item.userId) == null) {
            this.repository.dao.saveUsers(this.item);
        }
        return xc.l_2.a;
    }

    public EnsureItemTask(UserRepository repository, UserProfile item) {
        super(1);
        this.repository = repository;
        this.item = item;
    }
}
