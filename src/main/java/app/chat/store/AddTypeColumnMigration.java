/*
 * Upgrades the Room database from schema version 2 to 3 by adding a nullable text column named
 * type to the TransferItem table.
 */
package app.chat.store;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class AddTypeColumnMigration extends Migration {
    public AddTypeColumnMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        // Existing rows get NULL in the new column, which the DAO read methods turn into a null
        // type on each loaded item.
        database.execSQL("ALTER TABLE TransferItem ADD COLUMN type TEXT");
    }
}
