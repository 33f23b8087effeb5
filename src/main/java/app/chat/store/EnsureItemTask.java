/*
 * Background task that stores a user only if the DAO has no row for that user's id yet.
 */
package app.chat.store;

import app.transfer.User;

public final class EnsureItemTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final User item;

    @Override
    public Object invoke(Object asyncContext) {
        // An existing row is left untouched, so newer fields on item are not written over it.
        if (this.repository.dao.getUser(this.item.userId) == null) {
            this.repository.dao.saveUsers(this.item);
        }
        return kotlin.Unit.INSTANCE;
    }

    public EnsureItemTask(UserRepository repository, User item) {
        super(1);
        this.repository = repository;
        this.item = item;
    }
}
