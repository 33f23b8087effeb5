/*
 * Background task that calls UserDao.clearChatOrder for the given user's id when invoked; it
 * returns Unit and posts nothing to the handler, so completion is not reported to anyone.
 */
package app.chat.store;

import app.transfer.User;

public final class DeleteItemTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final User item;

    @Override
    public Object invoke(Object asyncContext) {
        this.repository.dao.clearChatOrder(this.item.userId);
        return kotlin.Unit.INSTANCE;
    }

    public DeleteItemTask(UserRepository repository, User item) {
        super(1);
        this.repository = repository;
        this.item = item;
    }
}
