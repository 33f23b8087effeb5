// Stand-in for the AOSP vcard library (com.android.vcard): receives each parsed vCard entry.
package com.android.vcard;

/**
 * Called by {@link VCardEntryConstructor}: onStart before the first vCard, onEntry for each
 * finished one, onEnd after the last. An exception thrown by onEntry ends the parse and reaches
 * the caller of {@link VCardParser_V21#parse}.
 */
public interface VCardEntryHandler {
    void onStart();

    void onEntry(VCardEntry entry) throws Exception;

    void onEnd();
}
