/*
 * Background task that writes the given users through UserDao.updateUsers when invoked, without
 * reporting back.
 */
package app.chat.store;

import app.transfer.User;

import java.util.Arrays;

public final class InsertItemsTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final User[] items;

    @Override
    public Object invoke(Object asyncContext) {
        // A fresh copy of the array goes to the DAO, so the task's own array is never the one
        // passed on.
        this.repository.dao.updateUsers(Arrays.copyOf(this.items, this.items.length));
        return kotlin.Unit.INSTANCE;
    }

    public InsertItemsTask(UserRepository repository, User[] items) {
        super(1);
        this.repository = repository;
        this.items = items;
    }
}
