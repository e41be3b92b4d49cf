/*
 * Upgrades the buds database from version 11 to 12 by creating firmware_table and rebuilding
 * buds_table with twenty explicit column definitions. ALTER TABLE cannot change an existing
 * column, so the rebuild creates _new_buds_table, copies the rows across, drops the old table and
 * renames the copy.
 */
package com.motorola.motobuds.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration11To12 extends Migration {
    public final BudsDatabase.AutoMigrationSpec2 autoMigrationSpec = new BudsDatabase.AutoMigrationSpec2();

    public Migration11To12() {
        super(11, 12);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // firmware_table is keyed by address, so it holds one row per device, and its version and
        // timestamp integers start at 0. The INSERT must read buds_table before the DROP removes
        // it. Only the twenty listed columns are copied, so any other column of the old table is
        // lost.
        BudsDatabase.execAll(database, "CREATE TABLE IF NOT EXISTS `firmware_table` (`address` TEXT NOT NULL, `model_id` TEXT NOT NULL, `color_id` TEXT NOT NULL, `current_version` INTEGER NOT NULL DEFAULT 0, `current_version_code` TEXT NOT NULL, `new_version` INTEGER NOT NULL DEFAULT 0, `new_version_code` TEXT NOT NULL, `last_update_timestamp` INTEGER NOT NULL DEFAULT 0, `last_check_timestamp` INTEGER NOT NULL DEFAULT 0, `force_ota` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`address`))", "CREATE TABLE IF NOT EXISTS `_new_buds_table` (`br_edr_address` TEXT NOT NULL, `ble_address` TEXT NOT NULL, `primary_bud` INTEGER NOT NULL, `model_id` TEXT NOT NULL, `personalized_name` TEXT NOT NULL, `adaptation_status` INTEGER NOT NULL, `adaptation_scheme_status` INTEGER NOT NULL, `anc_mode` INTEGER NOT NULL, `anc_type` INTEGER NOT NULL, `hardware_info` TEXT NOT NULL, `battery_info` TEXT NOT NULL, `equaliser_config` TEXT NOT NULL, `equaliser_custom` TEXT NOT NULL, `in_ear_config` INTEGER NOT NULL, `hi_res` INTEGER NOT NULL, `gaming_mode` INTEGER NOT NULL, `le_audio` INTEGER NOT NULL, `dual_connection` INTEGER NOT NULL, `volume_boost` INTEGER NOT NULL, `colour_code` TEXT NOT NULL, PRIMARY KEY(`br_edr_address`))", "INSERT INTO `_new_buds_table` (`br_edr_address`,`ble_address`,`primary_bud`,`model_id`,`personalized_name`,`adaptation_status`,`adaptation_scheme_status`,`anc_mode`,`anc_type`,`hardware_info`,`battery_info`,`equaliser_config`,`equaliser_custom`,`in_ear_config`,`hi_res`,`gaming_mode`,`le_audio`,`dual_connection`,`volume_boost`,`colour_code`) SELECT `br_edr_address`,`ble_address`,`primary_bud`,`model_id`,`personalized_name`,`adaptation_status`,`adaptation_scheme_status`,`anc_mode`,`anc_type`,`hardware_info`,`battery_info`,`equaliser_config`,`equaliser_custom`,`in_ear_config`,`hi_res`,`gaming_mode`,`le_audio`,`dual_connection`,`volume_boost`,`colour_code` FROM `buds_table`", "DROP TABLE `buds_table`");
        // Runs last, after the DROP has freed the name buds_table.
        database.execSQL("ALTER TABLE `_new_buds_table` RENAME TO `buds_table`");
        this.autoMigrationSpec.getClass();
    }
}
