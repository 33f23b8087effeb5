/*
 * Adapts SQLite binding calls to one of two targets chosen by a mode flag. In mode 1, set by the
 * constructor, target is an Android SQLiteProgram and every call is forwarded to it. In mode 0,
 * target is treated as a List and values are stored by position instead. close() does nothing in
 * list mode.
 */
package app.media.task;

import android.database.sqlite.SQLiteProgram;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteProgram;

public class SqlBinder implements SupportSQLiteProgram {

    /**
     * Mode 0 treats target as a List of bound values, and any other value treats it as an
     * SQLiteProgram.
     */
    public final int mode;
    public Object target;

    public SqlBinder(SQLiteProgram delegate) {
        mode = 1;
        this.target = delegate;
    }

    @Override
    public void bindNull(int index) {
        switch (mode) {
            case 0:
                bindAt(index, null);
                break;
            default:
                ((SQLiteProgram) target).bindNull(index);
        }
    }

    public void bindDouble(int index, double value) {
        if (mode == 0) {
            bindAt(index, value);
        } else {
            ((SQLiteProgram) target).bindDouble(index, value);
        }
    }

    @Override
    public void bindLong(int index, long value) {
        switch (mode) {
            case 0:
                bindAt(index, value);
                break;
            default:
                ((SQLiteProgram) target).bindLong(index, value);
        }
    }

    @Override
    public void close() {
        // List mode has nothing to release, so close() does nothing there.
        switch (mode) {
            case 0:
                break;
            default:
                ((SQLiteProgram) target).close();
        }
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        if (mode == 0) {
            bindAt(index, value);
        } else {
            ((SQLiteProgram) target).bindBlob(index, value);
        }
    }

    @Override
    public void bindString(int index, String value) {
        if (mode == 0) {
            bindAt(index, value);
        } else {
            ((SQLiteProgram) target).bindString(index, value);
        }
    }

    @Override
    public void clearBindings() {
        if (mode == 0) {
            ((List) target).clear();
        } else {
            ((SQLiteProgram) target).clearBindings();
        }
    }

    // Stores the value at the 1-based index, growing the list with nulls as needed
    public void bindAt(int index, Object value) {
        // SQLite bind indices start at 1; for example, binding index 3 into an empty list adds
        // three nulls and then sets slot 2, leaving slots 0 and 1 null.
        int position = index - 1;
        if (position >= ((List) target).size()) {
            for (int i = ((List) target).size(); i <= position; i++) {
                ((List) target).add(null);
            }
        }
        ((List) target).set(position, value);
    }
}
