/*
 * Moves the schema from 21 to 22 by adding `live_translation` to buds_table. SQLite accepts an
 * added NOT NULL column only with a non-null default, so every existing row reads -1.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 21 to 22: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration21To22 extends Migration {
    public Migration21To22() {
        super(21, 22);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `live_translation` INTEGER NOT NULL DEFAULT -1");
    }
}
