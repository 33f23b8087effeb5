package com.zennolin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The contacts provider of a device, for the tests: contacts, raw contacts and their data rows in
 * an in-memory database. A raw contact inserted makes a contact; a name row names it.
 */
public class FakeContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, lookup TEXT, display_name TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i <= 14; i++) {
            data.append(", data").append(i).append(" TEXT");
        }
        data.append(", data15 BLOB, is_primary INTEGER, is_super_primary INTEGER)");
        db.execSQL(data.toString());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = table(uri);
        if (projection != null && table.equals("contacts")) {
            // the provider knows more columns than this table holds; unknown ones read as null
            String[] columns = new String[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String c = projection[i];
                columns[i] = c.equals("_id") || c.equals("lookup") || c.equals("display_name") ? c : "NULL AS " + c;
            }
            projection = columns;
        }
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ContentValues row = new ContentValues(values);
        if (table.equals("raw_contacts")) {
            long contact = db.insert("contacts", "display_name", new ContentValues());
            row.put("contact_id", contact);
        } else if (table.equals("data")) {
            long raw = row.getAsLong("raw_contact_id");
            try (Cursor c = db.rawQuery("SELECT contact_id FROM raw_contacts WHERE _id=?", new String[]{String.valueOf(raw)})) {
                c.moveToFirst();
                row.put("contact_id", c.getLong(0));
            }
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString("mimetype"))) {
                String name = row.getAsString("data1");
                if (name == null) {
                    name = (nz(row.getAsString("data2")) + " " + nz(row.getAsString("data3"))).trim();
                }
                ContentValues named = new ContentValues();
                named.put("display_name", name);
                db.update("contacts", named, "_id=?", new String[]{row.getAsString("contact_id")});
            }
        }
        long id = db.insert(table, null, row);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds a contact with a name and a mobile number; returns its contact id. */
    static long add(android.content.ContentResolver resolver, String name, String phone) {
        Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        long rawId = Long.parseLong(raw.getLastPathSegment());
        ContentValues n = new ContentValues();
        n.put("raw_contact_id", rawId);
        n.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        n.put("data1", name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, n);
        ContentValues p = new ContentValues();
        p.put("raw_contact_id", rawId);
        p.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        p.put("data1", phone);
        p.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, p);
        try (Cursor c = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id"}, "_id=?",
                new String[]{String.valueOf(rawId)}, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The display names of every contact, by name. */
    static java.util.List<String> names(android.content.ContentResolver resolver) {
        java.util.List<String> names = new java.util.ArrayList<>();
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name"}, null, null, "display_name ASC")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
