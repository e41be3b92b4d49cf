/*
 * Upgrades the Room database from version 13 to 14 by adding one NOT NULL integer column. SQLite
 * needs a default to add such a column, and -1 fills every existing row.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 13 to 14: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration13To14 extends Migration {
    public Migration13To14() {
        super(13, 14);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `crystal_talk_config` INTEGER NOT NULL DEFAULT -1");
    }
}
