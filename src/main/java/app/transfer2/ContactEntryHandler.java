package app.transfer2;

import com.android.vcard.VCardEntry;
import com.android.vcard.VCardEntryHandler;

import kotlin.jvm.internal.Ref;

/**
 * Collects the contacts of a received vCard into a group for the history row's preview: each
 * entry is added with its position and a round thumbnail (app.transfer.ContactEntryHandler, with
 * its own counter).
 */
public final class ContactEntryHandler implements VCardEntryHandler {
    private final app.transfer.ContactEntryHandler delegate;

    public ContactEntryHandler(HistoryPage.ContactGroup group) {
        this.delegate = new app.transfer.ContactEntryHandler(new Ref.IntRef(), group);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onEntry(VCardEntry entry) throws InterruptedException {
        delegate.onEntry(entry);
    }

    @Override
    public void onEnd() {
        delegate.onEnd();
    }
}
