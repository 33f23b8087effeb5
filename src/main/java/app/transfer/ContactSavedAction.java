/*
 * Runnable that records the contact in the viewer's selected collection. Unless the BooleanRef
 * flag is set, it then hides the row's action button (8 is View.GONE) and shows its thumbnail (0
 * is View.VISIBLE).
 */
package app.transfer;

import android.widget.Button;
import android.widget.ImageView;

import apps.IndexItem;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class ContactSavedAction implements Runnable {
    public final ContactsViewer controller;
    public final IndexItem contact;
    public final BooleanRef state;
    public final ContactsViewer.ContactViewHolder listener;

    @Override
    public final void run() {
        controller.selected.add(contact);
        // When state.element is true the row's views are left as they are, and only the record in
        // selected is made.
        if (state.element) {
            return;
        }
        ((Button) listener.binding.actionView).setVisibility(8);
        ((ImageView) listener.binding.thumbView).setVisibility(0);
    }

    public ContactSavedAction(ContactsViewer contactsViewer, IndexItem indexItem, BooleanRef booleanRef, ContactsViewer.ContactViewHolder contactViewHolder) {
        controller = contactsViewer;
        contact = indexItem;
        state = booleanRef;
        listener = contactViewHolder;
    }
}
