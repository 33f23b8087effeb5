/*
 * vCard entry handler that writes each parsed contact into the device contacts provider. Each
 * entry becomes a batch of insert operations applied through the history page activity's content
 * resolver.
 */
package app.transfer2;

import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import java.util.ArrayList;

import com.android.vcard.VCardEntry;
import com.android.vcard.VCardEntryHandler;

public final class ContactsBatchCallback implements VCardEntryHandler {
    public final HistoryPage host;


    public ContactsBatchCallback(HistoryPage historyPage) {
        this.host = historyPage;
    }


    @Override // contacts.EntryCallback
    public void onEntry(VCardEntry contactEntry) throws OperationApplicationException, RemoteException {
        // A null entry is skipped, so nothing is written for it.
        if (contactEntry == null) {
            return;
        }
        this.host.activity.getContentResolver();
        ArrayList<ContentProviderOperation> operations = contactEntry.toInsertOperations(null);
        // Each entry is applied as its own batch; a failure propagates to the caller as
        // OperationApplicationException or RemoteException.
        this.host.activity.getContentResolver().applyBatch("com.android.contacts", operations);
    }

    @Override // contacts.EntryCallback
    public void onEnd() {
    }

    @Override // contacts.EntryCallback
    public void onStart() {
    }
}
