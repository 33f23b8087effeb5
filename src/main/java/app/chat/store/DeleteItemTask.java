package app.chat.store;

import app.transfer.UserProfile;

public final class DeleteItemTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final UserRepository repository;
    public final UserProfile item;

    @Override
    public Object invoke(Object asyncContext) {
        this.repository.dao.clearChatOrder(this.item.userId);
        return kotlin.Unit.INSTANCE;
    }

    public DeleteItemTask(UserRepository repository, UserProfile item) {
        super(1);
        this.repository = repository;
        this.item = item;
    }
}
