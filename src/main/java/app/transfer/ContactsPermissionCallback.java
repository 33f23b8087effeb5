package app.transfer;

import apps.IndexItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Result of the WRITE_CONTACTS request made from a contact row: when granted, the contact is
 * saved (ContactsImportAction runs ContactsSaveTask in the background); when refused, nothing
 * happens.
 */
public final class ContactsPermissionCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final ContactsViewer viewer;
    public final IndexItem contact;
    public final Ref.BooleanRef state;
    public final ContactsViewer.ContactViewHolder holder;

    public ContactsPermissionCallback(ContactsViewer viewer, IndexItem contact, Ref.BooleanRef state, ContactsViewer.ContactViewHolder holder) {
        super(1);
        this.viewer = viewer;
        this.contact = contact;
        this.state = state;
        this.holder = holder;
    }

    @Override
    public Unit invoke(Boolean granted) {
        if (granted.booleanValue()) {
            new ContactsImportAction(this.viewer, this.contact, this.state, this.holder).invoke(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
