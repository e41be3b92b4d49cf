/*
 * Moves the schema from 19 to 20 by adding `audio_sharing` to buds_table. SQLite accepts an added
 * NOT NULL column only with a non-null default, so every existing row reads -1.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 19 to 20: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration19To20 extends Migration {
    public Migration19To20() {
        super(19, 20);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `audio_sharing` INTEGER NOT NULL DEFAULT -1");
    }
}
