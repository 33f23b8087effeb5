// Stand-in for an internal class of the Android datatransport library (not served) (the SQLite event store): only the members called here.
package j3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The event store. */
public class l_2 {
    /** The store's logger tag holder. */
    public static b3.b_2 l;

    /** The store's limits. */
    public final Limits k;

    public l_2(Limits limits) {
        this.k = limits;
    }

    /** The row id of the context, or null when it is not stored. */
    public Long E(SQLiteDatabase database, e3.i_2 context) {
        throw new UnsupportedOperationException("stand-in");
    }

    /** Applies the function to the cursor and closes it. */
    public static Object e0(Cursor cursor, b_2 function) {
        try {
            return function.b(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A function run against the database or a cursor. */
    public interface b_2 {
        Object b(Object input);
    }

    /** A metadata entry: name and value. */
    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value, Object unused) {
            this.a = name;
            this.b = value;
        }
    }

    /** The limits of the store. */
    public interface Limits {
        /** The most events loaded at once. */
        int c();
    }
}
