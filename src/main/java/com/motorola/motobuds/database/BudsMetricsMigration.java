/*
 * Room migration from schema version 18 to 19. It adds `firmware_version` and `buds_serial` text
 * columns to `buds_table`, then rebuilds `buds_metrics_table`: it creates a replacement table,
 * copies every row into it, drops the old table and renames the replacement into place. The
 * constructor pairs the version range with a migration spec object, and migrate does all the work
 * on the database it is given.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class BudsMetricsMigration extends Migration {
    public final BudsDatabase.AutoMigrationSpec3 callback;

    public BudsMetricsMigration() {
        // Room picks this migration only when a database stored at version 18 is opened with 19 as
        // the target version.
        super(18, 19);
        this.callback = new BudsDatabase.AutoMigrationSpec3();
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Existing `buds_table` rows get an empty string in both new columns, because SQLite
        // requires a non-null default when ALTER TABLE adds a NOT NULL column. The metrics table
        // is rebuilt rather than altered because SQLite's ALTER TABLE cannot redefine existing
        // columns. The CREATE must come before the INSERT that fills it. The INSERT names the same
        // columns in the same order on both sides, so each old row maps one-to-one. A duplicate
        // `br_edr_address` in the old table would make the copy fail on the new primary key.
        BudsDatabase.execAll(db,
                "ALTER TABLE `buds_table` ADD COLUMN `firmware_version` TEXT NOT NULL DEFAULT ''",
                "ALTER TABLE `buds_table` ADD COLUMN `buds_serial` TEXT NOT NULL DEFAULT ''",
                "CREATE TABLE IF NOT EXISTS `_new_buds_metrics_table` (`br_edr_address` TEXT NOT NULL, `left_dbl_tap` INTEGER NOT NULL, `right_dbl_tap` INTEGER NOT NULL, `left_trp_tap` INTEGER NOT NULL, `right_trp_tap` INTEGER NOT NULL, `left_long_tap` INTEGER NOT NULL, `right_long_tap` INTEGER NOT NULL, `fit` INTEGER NOT NULL, `ring` INTEGER NOT NULL, `tut` INTEGER NOT NULL, `home_wgt_uses` INTEGER NOT NULL, `cli_wgt_uses` INTEGER NOT NULL, `spa_aud` INTEGER NOT NULL, `spa_aud_sup` INTEGER NOT NULL, `le_audio_sup` INTEGER NOT NULL, `crystal_talk` INTEGER NOT NULL DEFAULT -1, `crystal_talk_sup` INTEGER NOT NULL DEFAULT -1, `left_sl_tap` INTEGER NOT NULL DEFAULT -1, `right_sl_tap` INTEGER NOT NULL DEFAULT -1, `left_dbl_cnt` INTEGER NOT NULL DEFAULT 0, `right_dbl_cnt` INTEGER NOT NULL DEFAULT 0, `left_trp_cnt` INTEGER NOT NULL DEFAULT 0, `right_trp_cnt` INTEGER NOT NULL DEFAULT 0, `left_long_cnt` INTEGER NOT NULL DEFAULT 0, `right_long_cnt` INTEGER NOT NULL DEFAULT 0, `left_sl_cnt` INTEGER NOT NULL DEFAULT 0, `right_sl_cnt` INTEGER NOT NULL DEFAULT 0, `cs_rec_cnt` INTEGER NOT NULL DEFAULT 0, `dual_cn_usage` INTEGER NOT NULL DEFAULT -1, `cn_dev_type` INTEGER NOT NULL DEFAULT -1, `fmd_dp_cnt` INTEGER NOT NULL DEFAULT 0, `in_app_pair` INTEGER NOT NULL DEFAULT 0, `pair_count` INTEGER NOT NULL DEFAULT 0, `nod_ges_cnt` INTEGER NOT NULL DEFAULT 0, `shake_ges_cnt` INTEGER NOT NULL DEFAULT 0, `music_play_left` INTEGER NOT NULL DEFAULT -1, `music_play_right` INTEGER NOT NULL DEFAULT -1, `call_play_left` INTEGER NOT NULL DEFAULT -1, `call_play_right` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`br_edr_address`))",
                "INSERT INTO `_new_buds_metrics_table` (`br_edr_address`,`left_dbl_tap`,`right_dbl_tap`,`left_trp_tap`,`right_trp_tap`,`left_long_tap`,`right_long_tap`,`fit`,`ring`,`tut`,`home_wgt_uses`,`cli_wgt_uses`,`spa_aud`,`spa_aud_sup`,`le_audio_sup`,`crystal_talk`,`crystal_talk_sup`,`left_sl_tap`,`right_sl_tap`,`left_dbl_cnt`,`right_dbl_cnt`,`left_trp_cnt`,`right_trp_cnt`,`left_long_cnt`,`right_long_cnt`,`left_sl_cnt`,`right_sl_cnt`,`cs_rec_cnt`,`dual_cn_usage`,`cn_dev_type`,`fmd_dp_cnt`,`in_app_pair`,`pair_count`,`nod_ges_cnt`,`shake_ges_cnt`,`music_play_left`,`music_play_right`,`call_play_left`,`call_play_right`) SELECT `br_edr_address`,`left_dbl_tap`,`right_dbl_tap`,`left_trp_tap`,`right_trp_tap`,`left_long_tap`,`right_long_tap`,`fit`,`ring`,`tut`,`home_wgt_uses`,`cli_wgt_uses`,`spa_aud`,`spa_aud_sup`,`le_audio_sup`,`crystal_talk`,`crystal_talk_sup`,`left_sl_tap`,`right_sl_tap`,`left_dbl_cnt`,`right_dbl_cnt`,`left_trp_cnt`,`right_trp_cnt`,`left_long_cnt`,`right_long_cnt`,`left_sl_cnt`,`right_sl_cnt`,`cs_rec_cnt`,`dual_cn_usage`,`cn_dev_type`,`fmd_dp_cnt`,`in_app_pair`,`pair_count`,`nod_ges_cnt`,`shake_ges_cnt`,`music_play_left`,`music_play_right`,`call_play_left`,`call_play_right` FROM `buds_metrics_table`");
        // The old table is dropped only after its rows are copied, and it must be gone before the
        // rename because the replacement takes its name.
        db.execSQL("DROP TABLE `buds_metrics_table`");
        db.execSQL("ALTER TABLE `_new_buds_metrics_table` RENAME TO `buds_metrics_table`");
        // the migration spec adds no post-migration work
        this.callback.getClass();
    }
}
