/*
 * Moves the schema from 22 to 23 by adding `sound_recognition` to buds_table. SQLite accepts an
 * added NOT NULL column only with a non-null default, so every existing row reads -1.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 22 to 23: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration22To23 extends Migration {
    public Migration22To23() {
        super(22, 23);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `sound_recognition` INTEGER NOT NULL DEFAULT -1");
    }
}
