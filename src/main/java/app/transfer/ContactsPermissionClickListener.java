/*
 * On click, asks for the write-contacts permission with a localized rationale. It passes the
 * answer to ContactsPermissionCallback along with the picked index item, the shared handled flag
 * and the row holder, so the callback can act on that row.
 */
package app.transfer;

import android.view.View;

import com.zennolin.R;

import apps.IndexItem;
import kotlin.jvm.internal.Ref;

public final class ContactsPermissionClickListener implements View.OnClickListener {
    public final ContactsViewer this$0;
    public final IndexItem picker;
    /**
     * A mutable box shared with whoever created this listener and with the callback, so a value
     * the callback writes is visible to the creator.
     */
    public final Ref.BooleanRef handled;
    public final ContactsViewer.ContactViewHolder callback;

    public ContactsPermissionClickListener(ContactsViewer contactsViewer, IndexItem indexItem, Ref.BooleanRef booleanRef, ContactsViewer.ContactViewHolder contactViewHolder) {
        this.this$0 = contactsViewer;
        this.picker = indexItem;
        this.handled = booleanRef;
        this.callback = contactViewHolder;
    }

    @Override
    public final void onClick(View itemView) {
        ContactsViewer contactsViewer = this.this$0;
        contactsViewer.context.getAndroidPermission().requestPermissions(new String[]{"android.permission.WRITE_CONTACTS"}, contactsViewer.context.getString(R.string.allow_contacts_permission), false, new ContactsPermissionCallback(contactsViewer, this.picker, this.handled, this.callback));
    }
}
