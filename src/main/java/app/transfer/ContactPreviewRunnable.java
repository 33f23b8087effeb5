package app.transfer;

import app.binding.ContactsItemBinding;
import app.transfer2.HistoryPage;

import com.zennolin.db.entity.TransferItem;

/**
 * Shows the contacts parsed from a received vCard in its history row, on the main thread. The
 * group is kept on the item so the row does not parse the file again when it is bound later.
 */
public final class ContactPreviewRunnable implements Runnable {
    private final TransferItem item;
    private final HistoryPage.ContactGroup group;
    private final HistoryPage page;
    private final ContactsItemBinding binding;

    public ContactPreviewRunnable(TransferItem item, HistoryPage.ContactGroup group, HistoryPage page, ContactsItemBinding binding) {
        this.item = item;
        this.group = group;
        this.page = page;
        this.binding = binding;
    }

    @Override
    public void run() {
        item.setExtra(group);
        page.bindContacts(item, group, binding);
    }
}
