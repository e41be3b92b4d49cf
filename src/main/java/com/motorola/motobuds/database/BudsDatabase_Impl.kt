/*
 * Defines the Room database for five SQLite tables and hands out one shared DAO. createOpenHelper
 * plugs a RoomOpenHelper delegate into the platform SQLite helper. A new file gets createAllTables
 * and a stored identity hash. On later opens that hash and onValidateSchema confirm that the
 * tables on disk match the column lists kept here, and the migrations from getAutoMigrations bring
 * older files up to schema version 23. The invalidation tracker watches the same five tables,
 * clearAllTables empties them in one transaction, and budsDao builds a single BudsDaoImpl under
 * this instance's lock.
 */
package com.motorola.motobuds.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.buds.dao.BudsDao
import app.buds.dao.BudsDaoImpl

/**
 * Holds all schema knowledge for BudsDatabase. A column change has to be made in four places,
 * which must agree with each other: the CREATE statement, the matching TableInfo column list, the
 * tracker's table names and the version number and hashes passed to RoomOpenHelper.
 */
class BudsDatabase_Impl : BudsDatabase() {
    @Volatile
    @JvmField
    var budsDao: BudsDaoImpl? = null

    /**
     * Room calls this once while the database is built. The returned helper opens the file lazily,
     * and the delegate methods below run only when a connection is first opened.
     */
    protected override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // 23 is the schema version handed to the delegate, and the two strings after the delegate
        // are the identity hash and a legacy hash. On open, RoomOpenHelper compares the hash
        // stored in room_master_table with these, so the hash written in createAllTables must
        // equal the first string.
        val _openCallback: SupportSQLiteOpenHelper.Callback =
            androidx.room.RoomOpenHelper(configuration, object : androidx.room.RoomOpenHelper.Delegate(23) {
                // Runs only for a file with no schema yet, or after dropAllTables in a destructive
                // fallback. IF NOT EXISTS keeps each statement harmless if a table is already
                // there.
                public override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Keyed by br_edr_address, so each address has at most one row. The DEFAULT
                    // clauses on the later columns (-1, 0, 5, 6 and an empty text literal) are
                    // part of the schema that onValidateSchema checks, so each must appear there
                    // with the same text.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `buds_table` (`br_edr_address` TEXT NOT NULL, `ble_address` TEXT NOT NULL, `primary_bud` INTEGER NOT NULL, `model_id` TEXT NOT NULL, `personalized_name` TEXT NOT NULL, `adaptation_status` INTEGER NOT NULL, `adaptation_scheme_status` INTEGER NOT NULL, `anc_mode` INTEGER NOT NULL, `anc_type` INTEGER NOT NULL, `hardware_info` TEXT NOT NULL, `battery_info` TEXT NOT NULL, `equaliser_config` TEXT NOT NULL, `equaliser_custom` TEXT NOT NULL, `in_ear_config` INTEGER NOT NULL, `hi_res` INTEGER NOT NULL, `gaming_mode` INTEGER NOT NULL, `le_audio` INTEGER NOT NULL, `dual_connection` INTEGER NOT NULL, `volume_boost` INTEGER NOT NULL, `colour_code` TEXT NOT NULL, `crystal_talk_config` INTEGER NOT NULL DEFAULT -1, `auto_volume` INTEGER NOT NULL DEFAULT -1, `bass_enhancement` INTEGER NOT NULL DEFAULT -1, `case_recording` INTEGER NOT NULL DEFAULT -1, `side_to_Side` INTEGER NOT NULL DEFAULT 6, `up_and_down` INTEGER NOT NULL DEFAULT 5, `side_to_side_toggle` INTEGER NOT NULL DEFAULT 0, `up_and_down_toggle` INTEGER NOT NULL DEFAULT 0, `channel_id` INTEGER NOT NULL DEFAULT -1, `firmware_version` TEXT NOT NULL DEFAULT '', `buds_serial` TEXT NOT NULL DEFAULT '', `audio_sharing` INTEGER NOT NULL DEFAULT -1, `live_translation` INTEGER NOT NULL DEFAULT -1, `sound_recognition` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`br_edr_address`))")
                    // Keyed by address, one row per address. The version and timestamp columns
                    // default to 0, but the two *_version_code text columns have no default, so
                    // every insert must supply them.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `firmware_table` (`address` TEXT NOT NULL, `model_id` TEXT NOT NULL, `color_id` TEXT NOT NULL, `current_version` INTEGER NOT NULL DEFAULT 0, `current_version_code` TEXT NOT NULL, `new_version` INTEGER NOT NULL DEFAULT 0, `new_version_code` TEXT NOT NULL, `last_update_timestamp` INTEGER NOT NULL DEFAULT 0, `last_check_timestamp` INTEGER NOT NULL DEFAULT 0, `force_ota` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`address`))")
                    // Keyed by advertisement_address. br_edr_address is an ordinary NOT NULL
                    // column here, so several rows may share one br_edr_address value.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `scan_buds_table` (`advertisement_address` TEXT NOT NULL, `device_name` TEXT NOT NULL, `model_id` TEXT NOT NULL, `colour_code` TEXT NOT NULL, `capability` TEXT NOT NULL, `br_edr_address` TEXT NOT NULL, PRIMARY KEY(`advertisement_address`))")
                    // Keyed by br_edr_address, one row per address. The first fifteen columns
                    // after the key have no default and must be given on insert, while the later
                    // counters default to 0 or -1.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `buds_metrics_table` (`br_edr_address` TEXT NOT NULL, `left_dbl_tap` INTEGER NOT NULL, `right_dbl_tap` INTEGER NOT NULL, `left_trp_tap` INTEGER NOT NULL, `right_trp_tap` INTEGER NOT NULL, `left_long_tap` INTEGER NOT NULL, `right_long_tap` INTEGER NOT NULL, `fit` INTEGER NOT NULL, `ring` INTEGER NOT NULL, `tut` INTEGER NOT NULL, `home_wgt_uses` INTEGER NOT NULL, `cli_wgt_uses` INTEGER NOT NULL, `spa_aud` INTEGER NOT NULL, `spa_aud_sup` INTEGER NOT NULL, `le_audio_sup` INTEGER NOT NULL, `crystal_talk` INTEGER NOT NULL DEFAULT -1, `crystal_talk_sup` INTEGER NOT NULL DEFAULT -1, `left_sl_tap` INTEGER NOT NULL DEFAULT -1, `right_sl_tap` INTEGER NOT NULL DEFAULT -1, `left_dbl_cnt` INTEGER NOT NULL DEFAULT 0, `right_dbl_cnt` INTEGER NOT NULL DEFAULT 0, `left_trp_cnt` INTEGER NOT NULL DEFAULT 0, `right_trp_cnt` INTEGER NOT NULL DEFAULT 0, `left_long_cnt` INTEGER NOT NULL DEFAULT 0, `right_long_cnt` INTEGER NOT NULL DEFAULT 0, `left_sl_cnt` INTEGER NOT NULL DEFAULT 0, `right_sl_cnt` INTEGER NOT NULL DEFAULT 0, `cs_rec_cnt` INTEGER NOT NULL DEFAULT 0, `dual_cn_usage` INTEGER NOT NULL DEFAULT -1, `cn_dev_type` INTEGER NOT NULL DEFAULT -1, `fmd_dp_cnt` INTEGER NOT NULL DEFAULT 0, `in_app_pair` INTEGER NOT NULL DEFAULT 0, `pair_count` INTEGER NOT NULL DEFAULT 0, `nod_ges_cnt` INTEGER NOT NULL DEFAULT 0, `shake_ges_cnt` INTEGER NOT NULL DEFAULT 0, `music_play_left` INTEGER NOT NULL DEFAULT -1, `music_play_right` INTEGER NOT NULL DEFAULT -1, `call_play_left` INTEGER NOT NULL DEFAULT -1, `call_play_right` INTEGER NOT NULL DEFAULT -1, `audio_shr_host_cnt` INTEGER NOT NULL DEFAULT -1, `audio_shr_join_cnt` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`br_edr_address`))")
                    // id is declared PRIMARY KEY AUTOINCREMENT, so one br_edr_address can have
                    // many rows. SQLite hands each new row a rowid larger than any used before,
                    // and ids of deleted rows are never reused.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `buds_usage_table` (`br_edr_address` TEXT NOT NULL, `connected_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `disconnected_at` INTEGER NOT NULL)")
                    // Room's bookkeeping table. It is not created through an entity and is not
                    // listed in dropAllTables, clearAllTables or the invalidation tracker.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE on a fixed id keeps a single row, so rerunning
                    // createAllTables overwrites the stored hash instead of adding a second one.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b81c36d598c831847358d99b8530871')")
                }

                // Used when Room falls back to rebuilding the file instead of migrating. It drops
                // only the five data tables, and createAllTables then recreates them and rewrites
                // the hash row.
                public override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `buds_table`")
                    db.execSQL("DROP TABLE IF EXISTS `firmware_table`")
                    db.execSQL("DROP TABLE IF EXISTS `scan_buds_table`")
                    db.execSQL("DROP TABLE IF EXISTS `buds_metrics_table`")
                    db.execSQL("DROP TABLE IF EXISTS `buds_usage_table`")
                    // mCallbacks is copied to a local once and may be null when no callbacks were
                    // registered, so each forwarding loop checks it first.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks.get(_i).onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a fresh file, so registered callbacks see empty
                // tables that already exist.
                public override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks.get(_i).onCreate(db)
                        }
                    }
                }

                // Runs on every open, after any create or migration step has finished.
                public override fun onOpen(db: SupportSQLiteDatabase) {
                    // Stored before the tracker is set up and before the callbacks run, so both
                    // already see the open connection.
                    mDatabase = db
                    // Sets up the tracker's bookkeeping on this connection. It has to run on each
                    // open, or observers of the five tables would get no change notifications.
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_i in _callbacks.indices) {
                            _callbacks.get(_i).onOpen(db)
                        }
                    }
                }

                // Runs before any migration step. The library call removes Room's FTS sync
                // triggers so that migrations can alter tables without those triggers firing.
                public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Builds the expected TableInfo for each table and compares it with what SQLite
                // reports for the open file. It returns at the first table that differs, so later
                // tables are not checked, and Room fails the open with the returned message.
                public override fun onValidateSchema(db: SupportSQLiteDatabase): androidx.room.RoomOpenHelper.ValidationResult {
                    // The capacity of 34 equals the number of columns put below. A column added to
                    // the CREATE statement needs a matching put here.
                    val _columnsBudsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(34)
                    // The Column arguments are name, declared type, not-null flag, primary key
                    // position and default SQL text. A position of 1 marks the single key column
                    // and 0 marks all others, and a null default means the column has no DEFAULT
                    // clause.
                    _columnsBudsTable.put("br_edr_address", TableInfo.Column("br_edr_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("ble_address", TableInfo.Column("ble_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("primary_bud", TableInfo.Column("primary_bud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("model_id", TableInfo.Column("model_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("personalized_name", TableInfo.Column("personalized_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("adaptation_status", TableInfo.Column("adaptation_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("adaptation_scheme_status", TableInfo.Column("adaptation_scheme_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("anc_mode", TableInfo.Column("anc_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("anc_type", TableInfo.Column("anc_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("hardware_info", TableInfo.Column("hardware_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("battery_info", TableInfo.Column("battery_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("equaliser_config", TableInfo.Column("equaliser_config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("equaliser_custom", TableInfo.Column("equaliser_custom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("in_ear_config", TableInfo.Column("in_ear_config", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("hi_res", TableInfo.Column("hi_res", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("gaming_mode", TableInfo.Column("gaming_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("le_audio", TableInfo.Column("le_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("dual_connection", TableInfo.Column("dual_connection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("volume_boost", TableInfo.Column("volume_boost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("colour_code", TableInfo.Column("colour_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // The default is compared as text, so "-1" here must match DEFAULT -1 in the
                    // CREATE statement exactly.
                    _columnsBudsTable.put("crystal_talk_config", TableInfo.Column("crystal_talk_config", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("auto_volume", TableInfo.Column("auto_volume", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("bass_enhancement", TableInfo.Column("bass_enhancement", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("case_recording", TableInfo.Column("case_recording", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    // The mixed-case name side_to_Side matches the CREATE statement as written.
                    // Changing the case in one place only would make the two column sets differ.
                    _columnsBudsTable.put("side_to_Side", TableInfo.Column("side_to_Side", "INTEGER", true, 0, "6", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("up_and_down", TableInfo.Column("up_and_down", "INTEGER", true, 0, "5", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("side_to_side_toggle", TableInfo.Column("side_to_side_toggle", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("up_and_down_toggle", TableInfo.Column("up_and_down_toggle", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("channel_id", TableInfo.Column("channel_id", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    // This text default keeps its SQL quotes, matching the DEFAULT clause spelled
                    // the same way in the CREATE statement.
                    _columnsBudsTable.put("firmware_version", TableInfo.Column("firmware_version", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("buds_serial", TableInfo.Column("buds_serial", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("audio_sharing", TableInfo.Column("audio_sharing", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("live_translation", TableInfo.Column("live_translation", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsTable.put("sound_recognition", TableInfo.Column("sound_recognition", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    // Empty sets mean the expected schema has no foreign keys or indices. An index
                    // that exists in the file but is not listed here therefore fails validation.
                    val _foreignKeysBudsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBudsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoBudsTable: TableInfo = TableInfo("buds_table", _columnsBudsTable, _foreignKeysBudsTable, _indicesBudsTable)
                    // Reads the table's actual columns, keys and indices from the open database,
                    // using the same TableInfo form as the expected value.
                    val _existingBudsTable: TableInfo = TableInfo.read(db, "buds_table")
                    // Compares the two TableInfo values field by field. For example, a file whose
                    // buds_table lacks sound_recognition yields 33 columns against the expected
                    // 34, so this returns false at once.
                    if (!_infoBudsTable.equals(_existingBudsTable)) {
                        // The message names the table and the class in parentheses, then prints
                        // the expected and found TableInfo so the differing column can be spotted.
                        return androidx.room.RoomOpenHelper.ValidationResult(false, "buds_table(com.motorola.motobuds.database.BudsEntity).\n Expected:\n" + _infoBudsTable + "\n" + " Found:\n" + _existingBudsTable)
                    }
                    // Ten firmware_table columns. Only address is a key, and the numeric columns
                    // carry the default "0".
                    val _columnsFirmwareTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
                    _columnsFirmwareTable.put("address", TableInfo.Column("address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("model_id", TableInfo.Column("model_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("color_id", TableInfo.Column("color_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("current_version", TableInfo.Column("current_version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("current_version_code", TableInfo.Column("current_version_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("new_version", TableInfo.Column("new_version", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("new_version_code", TableInfo.Column("new_version_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("last_update_timestamp", TableInfo.Column("last_update_timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("last_check_timestamp", TableInfo.Column("last_check_timestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsFirmwareTable.put("force_ota", TableInfo.Column("force_ota", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysFirmwareTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesFirmwareTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoFirmwareTable: TableInfo = TableInfo("firmware_table", _columnsFirmwareTable, _foreignKeysFirmwareTable, _indicesFirmwareTable)
                    val _existingFirmwareTable: TableInfo = TableInfo.read(db, "firmware_table")
                    if (!_infoFirmwareTable.equals(_existingFirmwareTable)) {
                        return androidx.room.RoomOpenHelper.ValidationResult(false, "firmware_table(com.motorola.motobuds.database.FirmwareEntity).\n Expected:\n" + _infoFirmwareTable + "\n" + " Found:\n" + _existingFirmwareTable)
                    }
                    // Six scan_buds_table columns, all TEXT and NOT NULL with no defaults, keyed
                    // by advertisement_address.
                    val _columnsScanBudsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                    _columnsScanBudsTable.put("advertisement_address", TableInfo.Column("advertisement_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsScanBudsTable.put("device_name", TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsScanBudsTable.put("model_id", TableInfo.Column("model_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsScanBudsTable.put("colour_code", TableInfo.Column("colour_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsScanBudsTable.put("capability", TableInfo.Column("capability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsScanBudsTable.put("br_edr_address", TableInfo.Column("br_edr_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysScanBudsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesScanBudsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoScanBudsTable: TableInfo = TableInfo("scan_buds_table", _columnsScanBudsTable, _foreignKeysScanBudsTable, _indicesScanBudsTable)
                    val _existingScanBudsTable: TableInfo = TableInfo.read(db, "scan_buds_table")
                    if (!_infoScanBudsTable.equals(_existingScanBudsTable)) {
                        return androidx.room.RoomOpenHelper.ValidationResult(false, "scan_buds_table(com.motorola.motobuds.database.ScanBudsEntity).\n Expected:\n" + _infoScanBudsTable + "\n" + " Found:\n" + _existingScanBudsTable)
                    }
                    // The capacity of 41 matches the 41 columns of buds_metrics_table put below.
                    val _columnsBudsMetricsTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(41)
                    _columnsBudsMetricsTable.put("br_edr_address", TableInfo.Column("br_edr_address", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_dbl_tap", TableInfo.Column("left_dbl_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_dbl_tap", TableInfo.Column("right_dbl_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_trp_tap", TableInfo.Column("left_trp_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_trp_tap", TableInfo.Column("right_trp_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_long_tap", TableInfo.Column("left_long_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_long_tap", TableInfo.Column("right_long_tap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("fit", TableInfo.Column("fit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("ring", TableInfo.Column("ring", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("tut", TableInfo.Column("tut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("home_wgt_uses", TableInfo.Column("home_wgt_uses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("cli_wgt_uses", TableInfo.Column("cli_wgt_uses", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("spa_aud", TableInfo.Column("spa_aud", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("spa_aud_sup", TableInfo.Column("spa_aud_sup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("le_audio_sup", TableInfo.Column("le_audio_sup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("crystal_talk", TableInfo.Column("crystal_talk", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("crystal_talk_sup", TableInfo.Column("crystal_talk_sup", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_sl_tap", TableInfo.Column("left_sl_tap", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_sl_tap", TableInfo.Column("right_sl_tap", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_dbl_cnt", TableInfo.Column("left_dbl_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_dbl_cnt", TableInfo.Column("right_dbl_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_trp_cnt", TableInfo.Column("left_trp_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_trp_cnt", TableInfo.Column("right_trp_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_long_cnt", TableInfo.Column("left_long_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_long_cnt", TableInfo.Column("right_long_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("left_sl_cnt", TableInfo.Column("left_sl_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("right_sl_cnt", TableInfo.Column("right_sl_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("cs_rec_cnt", TableInfo.Column("cs_rec_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("dual_cn_usage", TableInfo.Column("dual_cn_usage", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("cn_dev_type", TableInfo.Column("cn_dev_type", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("fmd_dp_cnt", TableInfo.Column("fmd_dp_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("in_app_pair", TableInfo.Column("in_app_pair", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("pair_count", TableInfo.Column("pair_count", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("nod_ges_cnt", TableInfo.Column("nod_ges_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("shake_ges_cnt", TableInfo.Column("shake_ges_cnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("music_play_left", TableInfo.Column("music_play_left", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("music_play_right", TableInfo.Column("music_play_right", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("call_play_left", TableInfo.Column("call_play_left", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("call_play_right", TableInfo.Column("call_play_right", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("audio_shr_host_cnt", TableInfo.Column("audio_shr_host_cnt", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsMetricsTable.put("audio_shr_join_cnt", TableInfo.Column("audio_shr_join_cnt", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysBudsMetricsTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBudsMetricsTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoBudsMetricsTable: TableInfo = TableInfo("buds_metrics_table", _columnsBudsMetricsTable, _foreignKeysBudsMetricsTable, _indicesBudsMetricsTable)
                    val _existingBudsMetricsTable: TableInfo = TableInfo.read(db, "buds_metrics_table")
                    if (!_infoBudsMetricsTable.equals(_existingBudsMetricsTable)) {
                        return androidx.room.RoomOpenHelper.ValidationResult(false, "buds_metrics_table(com.motorola.motobuds.database.BudsMetricsEntity).\n Expected:\n" + _infoBudsMetricsTable + "\n" + " Found:\n" + _existingBudsMetricsTable)
                    }
                    // buds_usage_table columns are matched by name, so id being third in the
                    // CREATE statement does not affect the comparison.
                    val _columnsBudsUsageTable: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
                    _columnsBudsUsageTable.put("br_edr_address", TableInfo.Column("br_edr_address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsUsageTable.put("connected_at", TableInfo.Column("connected_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    // id carries primary key position 1. The AUTOINCREMENT keyword is not among
                    // the compared fields.
                    _columnsBudsUsageTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                    _columnsBudsUsageTable.put("disconnected_at", TableInfo.Column("disconnected_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysBudsUsageTable: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBudsUsageTable: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                    val _infoBudsUsageTable: TableInfo = TableInfo("buds_usage_table", _columnsBudsUsageTable, _foreignKeysBudsUsageTable, _indicesBudsUsageTable)
                    val _existingBudsUsageTable: TableInfo = TableInfo.read(db, "buds_usage_table")
                    if (!_infoBudsUsageTable.equals(_existingBudsUsageTable)) {
                        return androidx.room.RoomOpenHelper.ValidationResult(false, "buds_usage_table(com.motorola.motobuds.database.BudsUsageEntity).\n Expected:\n" + _infoBudsUsageTable + "\n" + " Found:\n" + _existingBudsUsageTable)
                    }
                    // Reached only after all five tables match, and lets the open continue.
                    return androidx.room.RoomOpenHelper.ValidationResult(true, null)
                }
            }, "9b81c36d598c831847358d99b8530871", "69dbd9bca1ce0acfd7feb0ba23d9fe0f")
        // configuration.name is passed through unchanged. With a null name,
        // SupportSQLiteOpenHelper opens an in-memory database rather than a file.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build()
        // The factory comes from the Room builder configuration, so the SQLite layer it produces
        // is chosen there, not in this class.
        val _helper: SupportSQLiteOpenHelper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Returns migrations that Room merges with those given to the builder. Room picks each step by
     * its start and end versions, not by its place in this list, when moving a stored version up
     * to 23. autoMigrationSpecs is not read here, since every migration is built with no
     * arguments.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
        // Each entry is a fresh instance, so the list can be built more than once without sharing
        // state between instances.
        _autoMigrations.add(Migration11To12())
        _autoMigrations.add(Migration12To13())
        _autoMigrations.add(Migration13To14())
        _autoMigrations.add(Migration16To17())
        _autoMigrations.add(Migration17To18())
        _autoMigrations.add(BudsMetricsMigration())
        _autoMigrations.add(Migration19To20())
        _autoMigrations.add(Migration20To21())
        _autoMigrations.add(Migration21To22())
        _autoMigrations.add(Migration22To23())
        return _autoMigrations
    }

    /**
     * Deletes every row of the five data tables but keeps the tables and room_master_table, so the
     * schema and hash stay valid.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // All five DELETEs share one transaction. If any one throws, setTransactionSuccessful
            // is skipped and endTransaction rolls all of them back.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `buds_table`")
            _db.execSQL("DELETE FROM `firmware_table`")
            _db.execSQL("DELETE FROM `scan_buds_table`")
            _db.execSQL("DELETE FROM `buds_metrics_table`")
            _db.execSQL("DELETE FROM `buds_usage_table`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even after a failed DELETE, so the transaction is always closed before the
            // cleanup below.
            super.endTransaction()
            // A full WAL checkpoint copies logged pages into the main file. The cursor is closed
            // straight away because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If a caller's outer transaction is still
            // open, the file is left as it is and only the rows are gone.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The tracker reports changes for exactly the tables named here, so a new table needs its name
     * added or its observers never fire.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because the schema has no FTS shadow tables and no views that map
        // onto base tables.
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "buds_table", "firmware_table", "scan_buds_table", "buds_metrics_table",
            "buds_usage_table")
    }

    /**
     * Tells Room which type converter classes each DAO needs. BudsDao maps to an empty list, so
     * the builder does not have to supply any converter for it.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(BudsDao::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set, so no AutoMigrationSpec instances have to be given to the builder. It
     * is a fresh set on each call.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Lazily creates one BudsDaoImpl per database instance with double-checked locking. The fast
     * path skips the lock once the field is set, and every caller gets the same object.
     */
    public override fun budsDao(): BudsDao {
        if (budsDao != null) {
            return budsDao!!
        } else {
            // Locks on this database instance, so two threads that both saw null cannot each build
            // a DAO.
            synchronized(this) {
                // Checked again inside the lock because another thread may have set the field
                // between the first check and taking the lock.
                if (budsDao == null) {
                    budsDao = BudsDaoImpl(this)
                }
                return budsDao!!
            }
        }
    }
}
