/*
 * Moves a Room database from schema 17 to 18 in one migrate call: it adds one column to buds_table
 * and twenty to buds_metrics_table, and no existing data is copied or rewritten.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Room auto-migration from schema version 17 to 18: only adds columns, each with the default that
 * BudsDatabase_Impl declares for it, so existing rows stay valid.
 */
public final class Migration17To18 extends Migration {
    /**
     * Room matches the pair 17, 18 against the stored and target versions, and it chains such
     * steps when a database is several versions behind.
     */
    public Migration17To18() {
        super(17, 18);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite refuses ADD COLUMN with NOT NULL unless a non-null DEFAULT is given, and that
        // default fills every existing row. An old metrics row then reads 0 for each count column
        // and -1 for the others. When Room opens the database it compares each column's name,
        // type, nullability and default with what it expects, so a changed name or default here
        // makes that check fail.
        BudsDatabase.execAll(database,
                "ALTER TABLE `buds_table` ADD COLUMN `channel_id` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `left_sl_tap` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `right_sl_tap` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `left_dbl_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `right_dbl_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `left_trp_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `right_trp_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `left_long_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `right_long_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `left_sl_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `right_sl_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `cs_rec_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `dual_cn_usage` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `cn_dev_type` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `fmd_dp_cnt` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `in_app_pair` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `pair_count` INTEGER NOT NULL DEFAULT 0",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `music_play_left` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `music_play_right` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `call_play_left` INTEGER NOT NULL DEFAULT -1",
                "ALTER TABLE `buds_metrics_table` ADD COLUMN `call_play_right` INTEGER NOT NULL DEFAULT -1");
    }
}
