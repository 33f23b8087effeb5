// Stand-in for the AOSP vcard library (com.android.vcard): turns parsed properties into entries.
package com.android.vcard;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpreter registered on the parser: collects the properties between BEGIN:VCARD and
 * END:VCARD into one {@link VCardEntry} and hands it to every handler.
 */
public class VCardEntryConstructor {
    public final List<VCardEntryHandler> handlers = new ArrayList<>();

    private VCardEntry current;

    public void onStarted() {
        for (VCardEntryHandler handler : handlers) {
            handler.onStart();
        }
    }

    public void onEnded() {
        for (VCardEntryHandler handler : handlers) {
            handler.onEnd();
        }
    }

    void onEntryStarted() {
        current = new VCardEntry();
    }

    void onProperty(String name, List<String> params, String value, byte[] bytes) {
        if (current != null) {
            current.addProperty(name, params, value, bytes);
        }
    }

    void onEntryEnded() throws Exception {
        VCardEntry entry = current;
        current = null;
        if (entry == null) {
            return;
        }
        for (VCardEntryHandler handler : handlers) {
            handler.onEntry(entry);
        }
    }
}
