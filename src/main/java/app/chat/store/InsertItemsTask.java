package app.chat.store;

import app.transfer.UserProfile;

import java.util.Arrays;

public final class InsertItemsTask extends ed.i_2 implements dd.l_2 {
    public final UserRepository repository;
    public final UserProfile[] items;

    @Override
    public Object j(Object asyncContext) {
        this.repository.dao.updateUsers(Arrays.copyOf(this.items, this.items.length));
        return xc.l_2.a;
    }

    public InsertItemsTask(UserRepository repository, UserProfile[] items) {
        super(1);
        this.repository = repository;
        this.items = items;
    }
}
