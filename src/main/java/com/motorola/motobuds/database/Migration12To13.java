/*
 * Upgrades the buds database from version 12 to 13. It adds crystal_talk and crystal_talk_sup to
 * buds_metrics_table, creates buds_usage_table, and rebuilds buds_metrics_table with a smaller
 * column set by copying into a new table, dropping the old one and renaming the copy.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration12To13 extends Migration {
    public final BudsDatabase.AutoMigrationSpec1 autoMigrationSpec = new BudsDatabase.AutoMigrationSpec1();

    public Migration12To13() {
        super(12, 13);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // buds_usage_table uses an autoincrement id, so one address can have many rows of
        // connected_at and disconnected_at. The new metrics table leaves out columns such as
        // model_id, anc_mode, hardware_info and adapt_hear.
        BudsDatabase.execAll(database, "ALTER TABLE `buds_metrics_table` ADD COLUMN `crystal_talk` INTEGER NOT NULL DEFAULT -1", "ALTER TABLE `buds_metrics_table` ADD COLUMN `crystal_talk_sup` INTEGER NOT NULL DEFAULT -1", "CREATE TABLE IF NOT EXISTS `buds_usage_table` (`br_edr_address` TEXT NOT NULL, `connected_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disconnected_at` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `_new_buds_metrics_table` (`br_edr_address` TEXT NOT NULL, `firmware_version` TEXT NOT NULL, `buds_serial` TEXT NOT NULL, `left_dbl_tap` INTEGER NOT NULL, `right_dbl_tap` INTEGER NOT NULL, `left_trp_tap` INTEGER NOT NULL, `right_trp_tap` INTEGER NOT NULL, `left_long_tap` INTEGER NOT NULL, `right_long_tap` INTEGER NOT NULL, `fit` INTEGER NOT NULL, `ring` INTEGER NOT NULL, `tut` INTEGER NOT NULL, `home_wgt_uses` INTEGER NOT NULL, `cli_wgt_uses` INTEGER NOT NULL, `spa_aud` INTEGER NOT NULL, `spa_aud_sup` INTEGER NOT NULL, `le_audio_sup` INTEGER NOT NULL, `crystal_talk` INTEGER NOT NULL DEFAULT -1, `crystal_talk_sup` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`br_edr_address`))");
        // Omits crystal_talk and crystal_talk_sup, so every copied row gets -1 in both. Values in
        // the columns left out of the new table are discarded.
        database.execSQL("INSERT INTO `_new_buds_metrics_table` (`br_edr_address`,`firmware_version`,`buds_serial`,`left_dbl_tap`,`right_dbl_tap`,`left_trp_tap`,`right_trp_tap`,`left_long_tap`,`right_long_tap`,`fit`,`ring`,`tut`,`home_wgt_uses`,`cli_wgt_uses`,`spa_aud`,`spa_aud_sup`,`le_audio_sup`) SELECT `br_edr_address`,`firmware_version`,`buds_serial`,`left_dbl_tap`,`right_dbl_tap`,`left_trp_tap`,`right_trp_tap`,`left_long_tap`,`right_long_tap`,`fit`,`ring`,`tut`,`home_wgt_uses`,`cli_wgt_uses`,`spa_aud`,`spa_aud_sup`,`le_audio_sup` FROM `buds_metrics_table`");
        database.execSQL("DROP TABLE `buds_metrics_table`");
        // The rename comes after the DROP, which frees the name buds_metrics_table.
        database.execSQL("ALTER TABLE `_new_buds_metrics_table` RENAME TO `buds_metrics_table`");
        this.autoMigrationSpec.getClass();
    }
}
