/*
 * Declares the Room database for buds data, exposing the buds DAO, and defines schema migrations
 * by start and end version. They cover steps 1 to 11 and 14 to 16 here, while Migration11To12 and
 * Migration12To13 cover steps 11 to 13. Each migration runs only the SQL for its own step, adding,
 * renaming or recreating columns and tables. Room runs them in sequence when it opens an older
 * database with them registered.
 */
package com.motorola.motobuds.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.buds.dao.BudsDao;

public abstract class BudsDatabase extends RoomDatabase {
    /**
     * Volatile, so a value written by one thread is seen by others reading this shared reference.
     */
    public static volatile BudsDatabase instance;
    public static final Companion Companion = new Companion();

    /**
     * Empty AutoMigrationSpec markers that carry no callbacks. Migration11To12 and Migration12To13
     * each hold one, which adds no work.
     */
    public static final class AutoMigrationSpec1 implements AutoMigrationSpec {
    }

    public static final class AutoMigrationSpec2 implements AutoMigrationSpec {
    }

    public static final class AutoMigrationSpec3 implements AutoMigrationSpec {
    }

    public static final class Companion {
    }

    public abstract BudsDao budsDao();

    /**
     * Runs the given statements in order on the database being migrated.
     */
    static void execAll(SupportSQLiteDatabase db, String... statements) {
        // Statements run in the given order. If execSQL throws, the later statements do not run,
        // and no statements means no work.
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // SQLite needs a default to add a NOT NULL column to existing rows, so each new text
            // column starts as an empty string.
            execAll(db, "ALTER TABLE `scan_buds_table` ADD COLUMN `model_id` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `scan_buds_table` ADD COLUMN `colour_code` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `buds_table` ADD COLUMN `battery_info` TEXT NOT NULL DEFAULT ''", "ALTER TABLE `buds_table` ADD COLUMN `equaliser_config` TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // The new integer columns are NOT NULL, and existing rows get -1 in each of them.
            execAll(db, "ALTER TABLE `buds_table` ADD COLUMN `in_ear_config` INT NOT NULL DEFAULT -1", "ALTER TABLE `buds_table` ADD COLUMN `hi_res` INT NOT NULL DEFAULT -1", "ALTER TABLE `buds_table` ADD COLUMN `gaming_mode` INT NOT NULL DEFAULT -1", "ALTER TABLE `buds_table` ADD COLUMN `le_audio` INT NOT NULL DEFAULT -1");
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `buds_table` ADD COLUMN `equaliser_custom` TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE `buds_table` ADD COLUMN `dual_connection` INT NOT NULL DEFAULT -1");
        }
    };
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // The renames keep the stored values in place: left_mac_address data becomes
            // br_edr_address and right_mac_address data becomes ble_address.
            database.execSQL("ALTER TABLE `buds_table` RENAME COLUMN `left_mac_address` TO 'br_edr_address'");
            database.execSQL("ALTER TABLE `buds_table` RENAME COLUMN `right_mac_address` TO 'ble_address'");
        }
    };
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Existing scan rows get 'NA' in both new text columns before mac_address is renamed
            // to advertisement_address.
            database.execSQL("ALTER TABLE `scan_buds_table` ADD COLUMN `capability` TEXT NOT NULL DEFAULT 'NA'");
            database.execSQL("ALTER TABLE `scan_buds_table` ADD COLUMN `br_edr_address` TEXT NOT NULL DEFAULT 'NA'");
            database.execSQL("ALTER TABLE `scan_buds_table` RENAME COLUMN `mac_address` TO 'advertisement_address'");
        }
    };
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `buds_table` ADD COLUMN `volume_boost` INT NOT NULL DEFAULT -1");
        }
    };
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `buds_table` ADD COLUMN `colour_code` TEXT NOT NULL DEFAULT ''");
        }
    };
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Dropping first means any earlier buds_metrics_table and its rows are discarded, so
            // the CREATE always yields the schema below.
            database.execSQL("DROP TABLE IF EXISTS buds_metrics_table");
            // br_edr_address is the primary key, so there is one metrics row per device address.
            // fit, ring and tut default to 0, and the other integer columns default to -1.
            database.execSQL(
                    "    CREATE TABLE IF NOT EXISTS buds_metrics_table (\n"
                    + "   br_edr_address TEXT NOT NULL,\n"
                    + "    model_id TEXT NOT NULL,\n"
                    + "    firmware_version TEXT NOT NULL,\n"
                    + "    buds_serial TEXT NOT NULL,\n"
                    + "    anc_mode INTEGER NOT NULL DEFAULT -1,\n"
                    + "    left_dbl_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    right_dbl_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    left_trp_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    right_trp_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    left_long_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    right_long_tap INTEGER NOT NULL DEFAULT -1,\n"
                    + "    hardware_info TEXT NOT NULL,\n"
                    + "    in_ear_detection INTEGER NOT NULL DEFAULT -1,\n"
                    + "    hi_res INTEGER NOT NULL DEFAULT -1,\n"
                    + "    gaming_mode INTEGER NOT NULL DEFAULT -1,\n"
                    + "    le_audio INTEGER NOT NULL DEFAULT -1,\n"
                    + "    dual_connection INTEGER NOT NULL DEFAULT -1,\n"
                    + "    colour_code TEXT NOT NULL,\n"
                    + "    fit INTEGER NOT NULL DEFAULT 0,\n"
                    + "    ring INTEGER NOT NULL DEFAULT 0,\n"
                    + "    tut INTEGER NOT NULL DEFAULT 0,\n"
                    + "    PRIMARY KEY(br_edr_address)\n"
                    + ")");
        }
    };
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // Together with the next three statements this adds seven integer columns, each
            // defaulting to 0 for existing rows.
            execAll(database, "ALTER TABLE `buds_metrics_table` ADD COLUMN `home_wgt_uses` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `buds_metrics_table` ADD COLUMN `cli_wgt_uses` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `buds_metrics_table` ADD COLUMN `spa_aud` INTEGER NOT NULL DEFAULT 0", "ALTER TABLE `buds_metrics_table` ADD COLUMN `spa_aud_sup` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `buds_metrics_table` ADD COLUMN `adapt_hear` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `buds_metrics_table` ADD COLUMN `adapt_hear_sup` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `buds_metrics_table` ADD COLUMN `le_audio_sup` INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // A SQLiteException, such as a duplicate column, is logged and swallowed, so the
            // upgrade to 15 still completes. If the first ALTER fails, the second is skipped.
            try {
                database.execSQL("ALTER TABLE `buds_table` ADD COLUMN `auto_volume` INTEGER NOT NULL DEFAULT -1");
                database.execSQL("ALTER TABLE `buds_table` ADD COLUMN `bass_enhancement` INTEGER NOT NULL DEFAULT -1");
            } catch (SQLiteException e2) {
                Log.e("BudsDatabase", "Altering buds_table: " + e2.getMessage());
            }
        }
    };
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            try {
                // A failed ALTER is logged instead of aborting the upgrade to 16.
                database.execSQL("ALTER TABLE `buds_table` ADD COLUMN `case_recording` INTEGER NOT NULL DEFAULT -1");
            } catch (SQLiteException e2) {
                Log.e("BudsDatabase", "Altering buds_table: " + e2.getMessage());
            }
        }
    };
}
