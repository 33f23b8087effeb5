// Stand-in for the AOSP vcard library (com.android.vcard): writes contacts as vCard 2.1 text.
package com.android.vcard;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;

/**
 * prepare() opens a cursor over the contacts to export; each createEntry() returns the vCard of
 * the contact under the cursor and moves on; terminate() closes the cursor. One vCard holds the
 * name (N, FN), phone numbers (TEL), emails (EMAIL), organization (ORG, TITLE), postal addresses
 * (ADR), notes (NOTE) and photos (PHOTO, BASE64).
 */
public class VCardComposer {
    private static final String LOG_TAG = "VCardComposer";
    private static final String CRLF = "\r\n";

    /** Projection for the contacts cursor: the contact id is all the composer needs. */
    public static final String[] PROJECTION = {ContactsContract.Contacts._ID};

    private final ContentResolver resolver;
    private final String charset;
    private Cursor cursor;
    private int idColumn;

    /** vcardType 0 is vCard 2.1; the text uses the given charset (UTF-8 by default). */
    public VCardComposer(Context context, int vcardType, String charset) {
        this.resolver = context.getContentResolver();
        this.charset = charset == null ? "UTF-8" : charset;
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Queries contentUri for the contacts to export. Returns false when the query fails or finds
     * no contact. contentUriForRawContactsEntity is not used: each contact's rows are read from
     * the Data table.
     */
    public boolean prepare(Uri contentUri, String[] projection, String selection, String[] selectionArgs,
                           String sortOrder, Uri contentUriForRawContactsEntity) {
        cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            Log.e(LOG_TAG, "Cursor became null unexpectedly");
            return false;
        }
        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
            terminate();
            return false;
        }
        idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        return true;
    }

    /** The vCard of the contact under the cursor; the cursor then moves to the next contact. */
    public String createEntry() {
        if (cursor == null) {
            Log.w(LOG_TAG, "This object is not ready yet.");
            return null;
        }
        String contactId = cursor.getString(idColumn);
        try {
            return compose(contactId);
        } finally {
            if (!cursor.moveToNext()) {
                Log.i(LOG_TAG, "Cursor#moveToNext() returned false");
            }
        }
    }

    public void terminate() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    private String compose(String contactId) {
        StringBuilder name = new StringBuilder();
        StringBuilder rest = new StringBuilder();
        Cursor data = resolver.query(Data.CONTENT_URI, null, Data.CONTACT_ID + "=?", new String[]{contactId}, null);
        if (data != null) {
            try {
                while (data.moveToNext()) {
                    String mimeType = string(data, Data.MIMETYPE);
                    if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        if (name.length() == 0) {
                            property(name, "N", null, string(data, StructuredName.FAMILY_NAME), string(data, StructuredName.GIVEN_NAME),
                                    string(data, StructuredName.MIDDLE_NAME), string(data, StructuredName.PREFIX), string(data, StructuredName.SUFFIX));
                            property(name, "FN", null, string(data, StructuredName.DISPLAY_NAME));
                        }
                    } else if (Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        property(rest, "TEL", phoneType(integer(data, Phone.TYPE)), string(data, Phone.NUMBER));
                    } else if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        int type = integer(data, Email.TYPE);
                        property(rest, "EMAIL", type == Email.TYPE_HOME ? "HOME" : type == Email.TYPE_WORK ? "WORK"
                                : type == Email.TYPE_MOBILE ? "CELL" : null, string(data, Email.ADDRESS));
                    } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        property(rest, "ORG", null, string(data, Organization.COMPANY), string(data, Organization.DEPARTMENT));
                        property(rest, "TITLE", null, string(data, Organization.TITLE));
                    } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        int type = integer(data, StructuredPostal.TYPE);
                        property(rest, "ADR", type == StructuredPostal.TYPE_HOME ? "HOME" : type == StructuredPostal.TYPE_WORK ? "WORK" : null,
                                string(data, StructuredPostal.POBOX), string(data, StructuredPostal.NEIGHBORHOOD),
                                string(data, StructuredPostal.STREET), string(data, StructuredPostal.CITY),
                                string(data, StructuredPostal.REGION), string(data, StructuredPostal.POSTCODE),
                                string(data, StructuredPostal.COUNTRY));
                    } else if (Note.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        property(rest, "NOTE", null, string(data, Note.NOTE));
                    } else if (Photo.CONTENT_ITEM_TYPE.equals(mimeType)) {
                        int column = data.getColumnIndex(Photo.PHOTO);
                        byte[] photo = column < 0 ? null : data.getBlob(column);
                        if (photo != null && photo.length > 0) {
                            photo(rest, photo);
                        }
                    }
                }
            } finally {
                data.close();
            }
        }
        if (name.length() == 0) {
            name.append("N:").append(CRLF).append("FN:").append(CRLF);
        }
        return "BEGIN:VCARD" + CRLF + "VERSION:2.1" + CRLF + name + rest + "END:VCARD" + CRLF;
    }

    private static String phoneType(int type) {
        switch (type) {
            case Phone.TYPE_HOME: return "HOME";
            case Phone.TYPE_MOBILE: return "CELL";
            case Phone.TYPE_WORK: return "WORK";
            case Phone.TYPE_FAX_WORK: return "WORK;FAX";
            case Phone.TYPE_FAX_HOME: return "HOME;FAX";
            case Phone.TYPE_PAGER: return "PAGER";
            case Phone.TYPE_MAIN: return "PREF";
            default: return "VOICE";
        }
    }

    /**
     * Appends "NAME[;TYPE]:part1;part2..." when any part is set. Text that is not plain ASCII or
     * spans lines is written as quoted-printable in the composer's charset, as vCard 2.1 wants.
     */
    private void property(StringBuilder out, String property, String type, String... parts) {
        boolean any = false;
        boolean plain = true;
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i] == null ? "" : parts[i];
            any |= !part.isEmpty();
            if (i > 0) {
                value.append(';');
            }
            value.append(part.replace("\\", "\\\\").replace(";", "\\;"));
        }
        if (!any) {
            return;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                plain = false;
                break;
            }
        }
        out.append(property);
        if (type != null) {
            out.append(';').append(type);
        }
        if (plain) {
            out.append(':').append(value);
        } else {
            out.append(";CHARSET=").append(charset).append(";ENCODING=QUOTED-PRINTABLE:");
            for (byte b : value.toString().replace("\r\n", "\n").replace("\n", "\r\n").getBytes(Charset.forName(charset))) {
                int c = b & 0xff;
                if (c >= 0x21 && c <= 0x7e && c != '=') {
                    out.append((char) c);
                } else {
                    out.append('=').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                            .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
                }
            }
        }
        out.append(CRLF);
    }

    /** PHOTO as BASE64 in indented lines of 72 characters, closed by a blank line. */
    private static void photo(StringBuilder out, byte[] photo) {
        boolean png = photo.length > 3 && (photo[0] & 0xff) == 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
        String encoded = Base64.encodeToString(photo, Base64.NO_WRAP);
        out.append("PHOTO;ENCODING=BASE64;").append(png ? "PNG" : "JPEG").append(':');
        for (int i = 0; i < encoded.length(); i += 72) {
            out.append(i == 0 ? "" : "  ").append(encoded, i, Math.min(encoded.length(), i + 72)).append(CRLF);
        }
        out.append(CRLF);
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }
}
