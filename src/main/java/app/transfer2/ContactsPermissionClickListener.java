/*
 * On click, asks for the given Android permissions through the host page's activity and shows the
 * contacts-permission message. The outcome goes to a RunnableOnConfirm bound to the same page.
 */
package app.transfer2;

import android.view.View;

import com.zennolin.R;

public final class ContactsPermissionClickListener implements View.OnClickListener {
    public final ContactsPage host;
    public final String[] permissions;

    public ContactsPermissionClickListener(ContactsPage host, String[] permissions) {
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View it) {
        // The false argument and the message string are passed as they stand to the permission
        // helper.
        host.activity.getAndroidPermission().request(
                permissions,
                host.activity.getString(R.string.allow_contacts_permission),
                false,
                new RunnableOnConfirm(host));
    }
}
