/*
 * Moves the schema from 20 to 21 by adding two buds_metrics_table columns, audio_shr_host_cnt and
 * audio_shr_join_cnt. Existing rows read -1 in both, not the 0 that the count columns added at
 * version 18 start from.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 20 to 21: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration20To21 extends Migration {
    public Migration20To21() {
        super(20, 21);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `audio_shr_host_cnt` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `audio_shr_join_cnt` INTEGER NOT NULL DEFAULT -1");
    }
}
