package app.transfer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Base64;

import com.zennolin.R;

import java.util.HashMap;

public final class ContactExportTask implements Runnable {
    public final int mode;
    public final SelectionController owner;
    public final Integer itemType;

    public ContactExportTask(SelectionController contactCloneController, Integer n, int n2) {
        this.mode = n2;
        this.owner = contactCloneController;
        this.itemType = n;
    }

    @Override
    public final void run() {
        // Mode 0 exports every contact one by one; any other mode counts contacts and announces a
        // "send" event.
        switch (this.mode) {
            case 0: {
                SelectionController contactCloneController = this.owner;
                Integer n2 = this.itemType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactCloneController, "this$0");
                HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
                String string = contactCloneController.activity.getString(R.string.contacts);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.contacts)");
                TransferSource transferSource = new TransferSource(0L, string, "", 0L, false, 16);
                ContentResolver contentResolver = contactCloneController.activity.getContentResolver();
                if (contentResolver != null) {
                    // Contacts are read in display-name order, so items are numbered in that
                    // order.
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC");
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int n = cursor.getColumnIndex("_id");
                                int n3 = 0;
                                // Each contact is exported as a vCard and sent Base64-encoded
                                do {
                                    try {
                                        String string2 = cursor.getString(n);
                                        com.android.vcard.VCardComposer vCardComposer = new com.android.vcard.VCardComposer(contactCloneController.activity, 0, "UTF-8");
                                        String[] stringArray = new String[]{string2};
                                        // The composer is limited to the single contact whose id
                                        // matches the current row.
                                        vCardComposer.prepare(ContactsContract.Contacts.CONTENT_URI, com.android.vcard.VCardComposer.PROJECTION, "_id = ?", stringArray, null, null);
                                        String string3 = vCardComposer.createEntry();
                                        vCardComposer.terminate();
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "vCardString");
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(string3, "it");
                                        int n6 = n3 + 1;
                                        try {
                                            contactCloneController.onItemStart(n6, transferSource);
                                            // Progress is reported as started and then as
                                            // finished, since each contact counts as one unit.
                                            contactCloneController.onProgress(0, 1L, 1L);
                                            String string4;
                                            try {
                                                byte[] byArray = string3.getBytes(kotlin.text.Charsets.UTF_8);
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(byArray, "(this as java.lang.String).getBytes(charset)");
                                                // Flag 2 is Base64.NO_WRAP, so the encoded text
                                                // carries no line breaks.
                                                string4 = Base64.encodeToString(byArray, 2);
                                            }
                                            catch (Throwable throwable2) {
                                                throwable2.printStackTrace();
                                                string4 = null;
                                            }
                                            if (string4 != null) {
                                                hashMap.put("payload", string4);
                                                contactCloneController.sendEvent(String.valueOf(n2), (HashMap) hashMap, IgnoreBooleanLambda.INSTANCE);
                                            } else {
                                                // A failed encoding drops the payload key so a stale
                                                // value from the previous contact is never resent.
                                                hashMap.remove("payload");
                                            }
                                            contactCloneController.onProgress(0, 0L, 1L);
                                        }
                                        catch (Throwable throwable3) {
                                            throwable3.printStackTrace();
                                        }
                                        n3 = n6;
                                    }
                                    catch (Throwable throwable4) {
                                        throwable4.printStackTrace();
                                    }
                                } while (cursor.moveToNext());
                            }
                        }
                        catch (Throwable throwable5) {
                            try {
                                throw throwable5;
                            }
                            finally {
                                // The cursor is closed with the original exception attached, and
                                // that exception is then rethrown.
                                kotlin.io.CloseableKt.closeFinally(cursor, throwable5);
                            }
                        }
                        kotlin.io.CloseableKt.closeFinally(cursor, null);
                    }
                }
                // Finish is reported even when the resolver or cursor is null, so zero contacts
                // still completes.
                contactCloneController.onFinish();
                return;
            }
            default: {
                SelectionController contactCloneController = this.owner;
                Integer n7 = this.itemType;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactCloneController, "this$0");
                // The count is stored before the event is sent so it is ready when the peer
                // replies.
                contactCloneController.contactCount = contactCloneController.countContacts();
                kotlin.Pair[] pairArray = new kotlin.Pair[1];
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(n7, "item");
                pairArray[0] = new kotlin.Pair<String, Integer>("item_type", n7);
                contactCloneController.sendEvent("send", kotlin.collections.MapsKt.hashMapOf(pairArray), IgnoreBooleanLambda.INSTANCE);
                return;
            }
        }
    }
}
