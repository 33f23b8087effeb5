// Stand-in for the AOSP vcard library (com.android.vcard): one parsed contact.
package com.android.vcard;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.List;

/**
 * Name, photos, phone numbers, emails, organization, postal addresses and notes of one vCard.
 */
public class VCardEntry {
    public final Name name = new Name();
    /** Photos in file order, or null when the vCard has none. */
    public List<Photo> photos;

    /** Data rows other than name and photo, ready for the Data table (mimetype included). */
    private final List<ContentValues> rows = new ArrayList<>();
    private ContentValues organization;

    public static class Name {
        public String displayName;
        String formatted;
        String family;
        String given;
        String middle;
        String prefix;
        String suffix;
    }

    public static class Photo {
        public final String format;
        public final byte[] bytes;

        public Photo(String format, byte[] bytes) {
            this.format = format;
            this.bytes = bytes;
        }
    }

    void addProperty(String property, List<String> types, String value, byte[] bytes) {
        switch (property) {
            case "N": {
                List<String> parts = splitStructured(value);
                name.family = part(parts, 0);
                name.given = part(parts, 1);
                name.middle = part(parts, 2);
                name.prefix = part(parts, 3);
                name.suffix = part(parts, 4);
                break;
            }
            case "FN":
                name.formatted = unescape(value).trim();
                break;
            case "TEL": {
                ContentValues row = row(Phone.CONTENT_ITEM_TYPE);
                row.put(Phone.NUMBER, unescape(value).trim());
                row.put(Phone.TYPE, phoneType(types));
                break;
            }
            case "EMAIL": {
                ContentValues row = row(Email.CONTENT_ITEM_TYPE);
                row.put(Email.ADDRESS, unescape(value).trim());
                row.put(Email.TYPE, types.contains("HOME") ? Email.TYPE_HOME : types.contains("WORK") ? Email.TYPE_WORK
                        : types.contains("CELL") ? Email.TYPE_MOBILE : Email.TYPE_OTHER);
                break;
            }
            case "ORG": {
                List<String> parts = splitStructured(value);
                organization().put(Organization.COMPANY, part(parts, 0));
                organization().put(Organization.DEPARTMENT, part(parts, 1));
                break;
            }
            case "TITLE":
                organization().put(Organization.TITLE, unescape(value).trim());
                break;
            case "ADR": {
                List<String> parts = splitStructured(value);
                ContentValues row = row(StructuredPostal.CONTENT_ITEM_TYPE);
                row.put(StructuredPostal.POBOX, part(parts, 0));
                row.put(StructuredPostal.NEIGHBORHOOD, part(parts, 1));
                row.put(StructuredPostal.STREET, part(parts, 2));
                row.put(StructuredPostal.CITY, part(parts, 3));
                row.put(StructuredPostal.REGION, part(parts, 4));
                row.put(StructuredPostal.POSTCODE, part(parts, 5));
                row.put(StructuredPostal.COUNTRY, part(parts, 6));
                row.put(StructuredPostal.TYPE, types.contains("HOME") ? StructuredPostal.TYPE_HOME
                        : types.contains("WORK") ? StructuredPostal.TYPE_WORK : StructuredPostal.TYPE_OTHER);
                break;
            }
            case "NOTE":
                row(Note.CONTENT_ITEM_TYPE).put(Note.NOTE, unescape(value));
                break;
            case "PHOTO":
                // A photo given by URL (VALUE=URI) carries no bytes and is skipped.
                if (bytes != null && bytes.length > 0) {
                    if (photos == null) {
                        photos = new ArrayList<>();
                    }
                    photos.add(new Photo(types.isEmpty() ? null : types.get(0), bytes));
                }
                break;
            default:
                break;
        }
    }

    private static int phoneType(List<String> types) {
        if (types.contains("CELL")) return Phone.TYPE_MOBILE;
        if (types.contains("FAX")) return types.contains("WORK") ? Phone.TYPE_FAX_WORK : Phone.TYPE_FAX_HOME;
        if (types.contains("PAGER")) return Phone.TYPE_PAGER;
        if (types.contains("WORK")) return Phone.TYPE_WORK;
        if (types.contains("HOME")) return Phone.TYPE_HOME;
        if (types.contains("PREF")) return Phone.TYPE_MAIN;
        return types.contains("VOICE") ? Phone.TYPE_OTHER : Phone.TYPE_HOME;
    }

    private ContentValues row(String mimeType) {
        ContentValues row = new ContentValues();
        row.put(Data.MIMETYPE, mimeType);
        rows.add(row);
        return row;
    }

    private ContentValues organization() {
        if (organization == null) {
            organization = row(Organization.CONTENT_ITEM_TYPE);
            organization.put(Organization.TYPE, Organization.TYPE_WORK);
        }
        return organization;
    }

    /** Formatted name, else the name parts, else company, phone number or email; never null. */
    public String computeDisplayName() {
        if (!isEmpty(name.formatted)) {
            return name.formatted;
        }
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{name.prefix, name.given, name.middle, name.family, name.suffix}) {
            if (!isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part);
            }
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        // COMPANY, NUMBER and ADDRESS are all the data1 column of their rows
        for (String mimeType : new String[]{Organization.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE}) {
            for (ContentValues row : rows) {
                String value = row.getAsString(Data.DATA1);
                if (mimeType.equals(row.getAsString(Data.MIMETYPE)) && !isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Operations that insert this contact as a new raw contact with no account, appended to the
     * given list (or a new one when it is null); apply them in one batch.
     */
    public ArrayList<ContentProviderOperation> toInsertOperations(ArrayList<ContentProviderOperation> operationList) {
        ArrayList<ContentProviderOperation> operations = operationList == null ? new ArrayList<>() : operationList;
        int backReference = operations.size();
        operations.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null)
                .build());
        if (name.displayName == null) {
            name.displayName = computeDisplayName();
        }
        if (!isEmpty(name.displayName)) {
            operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, backReference)
                    .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.FAMILY_NAME, name.family)
                    .withValue(StructuredName.GIVEN_NAME, name.given)
                    .withValue(StructuredName.MIDDLE_NAME, name.middle)
                    .withValue(StructuredName.PREFIX, name.prefix)
                    .withValue(StructuredName.SUFFIX, name.suffix)
                    .withValue(StructuredName.DISPLAY_NAME, name.displayName)
                    .build());
        }
        for (ContentValues row : rows) {
            operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, backReference)
                    .withValues(row)
                    .build());
        }
        if (photos != null) {
            for (Photo photo : photos) {
                operations.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                        .withValueBackReference(Data.RAW_CONTACT_ID, backReference)
                        .withValue(Data.MIMETYPE, android.provider.ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO, photo.bytes)
                        .build());
            }
        }
        return operations;
    }

    /** Splits a structured value (N, ADR, ORG) at unescaped ';' and unescapes each part. */
    private static List<String> splitStructured(String value) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                current.append(c).append(value.charAt(++i));
            } else if (c == ';') {
                parts.add(unescape(current.toString()).trim());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        parts.add(unescape(current.toString()).trim());
        return parts;
    }

    private static String part(List<String> parts, int index) {
        return index < parts.size() && !parts.get(index).isEmpty() ? parts.get(index) : null;
    }

    /** Undoes the text escapes \n, \\, \; and \, of vCard values. */
    static String unescape(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                builder.append(next == 'n' || next == 'N' ? '\n' : next);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
