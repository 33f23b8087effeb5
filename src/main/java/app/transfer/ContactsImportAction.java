/*
 * Function1 answer handler: true runs a ContactsSaveTask on the activity's background executor
 * with the same viewer, contact, flag and row holder, and false does nothing.
 */
package app.transfer;

import apps.IndexItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ContactsImportAction extends Lambda implements Function1 {
    public final ContactsViewer controller;
    public final IndexItem contact;
    public final BooleanRef state;
    public final ContactsViewer.ContactViewHolder listener;

    public ContactsImportAction(ContactsViewer contactsViewer, IndexItem indexItem, BooleanRef booleanRef, ContactsViewer.ContactViewHolder contactViewHolder) {
        super(1);
        this.controller = contactsViewer;
        this.contact = indexItem;
        this.state = booleanRef;
        this.listener = contactViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            // The save goes to the executor because it parses a vCard stream and writes to the
            // contacts provider.
            this.controller.context.getBackgroundExecutor().execute(new ContactsSaveTask(this.controller, this.contact, this.state, this.listener));
        }
        return Unit.INSTANCE;
    }
}
