/*
 * Background job that parses the viewer's vCard stream with the Android vCard library and inserts
 * the captured contact into the contacts provider as one batch. It then posts a ContactSavedAction
 * to the main handler to update the row. The objectRef is given to a VCardCancelHandler during
 * parsing and is read back after the stream is closed. A null there skips the insert, but the row
 * update is still posted.
 */
package app.transfer;

import apps.IndexItem;

import com.zennolin.MainActivity;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.InputStream;
import java.util.ArrayList;

public final class ContactsSaveTask implements Runnable {

    public final ContactsViewer controller;
    public final IndexItem contact;
    public final BooleanRef state;
    public final ContactsViewer.ContactViewHolder listener;

    public ContactsSaveTask(ContactsViewer contactsViewer, IndexItem indexItem, BooleanRef booleanRef, ContactsViewer.ContactViewHolder contactViewHolder) {
        this.controller = contactsViewer;
        this.contact = indexItem;
        this.state = booleanRef;
        this.listener = contactViewHolder;
    }

    @Override
    public final void run() {
        try {
            ObjectRef objectRef = new ObjectRef();
            InputStream stream = this.controller.item.openStream(this.controller.context);
            try {
                try {
                    com.android.vcard.VCardParser_V21 parser = new com.android.vcard.VCardParser_V21();
                    com.android.vcard.VCardEntryConstructor entryConstructor = new com.android.vcard.VCardEntryConstructor();
                    IntRef entryCount = new IntRef();
                    // The entry constructor is registered as an interpreter before parse, so that
                    // parsed properties are built into entries and each entry reaches the handlers
                    // added to it.
                    parser.parser.interpreters.add(entryConstructor);
                    // The handler gets the entry counter, the wanted contact, the result holder
                    // and the parser itself.
                    entryConstructor.handlers.add(new VCardCancelHandler(entryCount, this.contact, objectRef, parser));
                    parser.parse(stream);
                } catch (Throwable parseError) {
                    // closeFinally closes the stream and adds any close error to parseError as a
                    // suppressed exception, so the parse error is the one rethrown.
                    kotlin.io.CloseableKt.closeFinally(stream, parseError);
                    throw parseError;
                }
                kotlin.io.CloseableKt.closeFinally(stream, null);
            } catch (Throwable readError) {
                // An interrupted read is dropped; anything else goes on
                if (!(readError instanceof InterruptedException)) {
                    throw readError;
                }
            }
            // A null entry means none was captured, so no insert is made.
            com.android.vcard.VCardEntry entry = (com.android.vcard.VCardEntry) objectRef.element;
            MainActivity context = this.controller.context;
            if (entry != null) {
                context.getContentResolver();
                ArrayList operations = entry.toInsertOperations(null);
                // applyBatch on the contacts authority runs all of the entry's insert operations
                // as one batch.
                context.getContentResolver().applyBatch("com.android.contacts", operations);
            }
            context.getMainHandler().post(new ContactSavedAction(this.controller, this.contact, this.state, this.listener));
        } catch (Throwable error) {
            // Checked exceptions, such as those applyBatch declares, leave run unchanged without
            // being wrapped or declared.
            throw sneakyThrow(error);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler accepts the throw. The
     * cast is erased at runtime, so the original throwable propagates as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
