/*
 * Implements IotDeviceDatabase on Room for a single `device` table keyed by `address`.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema at version 1, then passes the configuration to the SQLite open-helper factory from the
 * builder. The invalidation tracker watches only `device`, so observers hear about writes to that
 * table alone. clearAllTables empties the table inside a transaction and then compacts the file.
 * deviceDao lazily builds one DeviceDaoImpl that every caller shares.
 */
package com.motorola.motobuds.iotsdk.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import iot.device.dao.DeviceDao
import iot.device.dao.DeviceDaoImpl
import java.util.Collections

class IotDeviceDatabase_Impl : IotDeviceDatabase() {
    @Volatile
    private var _deviceDao: DeviceDaoImpl? = null

    /**
     * There are no shadow or view tables, so both maps are empty and only `device` is registered;
     * a table left out of this list would never trigger invalidation.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, MutableSet<String>>(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "device"
        )
    }

    /**
     * The two trailing strings passed to RoomOpenHelper are the identity hash, which must equal
     * the one written in createAllTables, and a second hash Room also accepts when it compares the
     * stored identity on open.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val openHelper = RoomOpenHelper(
            config, object : RoomOpenHelper.Delegate(1) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Column names, types, NOT NULL flags and defaults must match the TableInfo
                    // built in onValidateSchema exactly, or the next open fails validation;
                    // address is the only NOT NULL text column and is the primary key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`address` TEXT NOT NULL, `model_Id` TEXT DEFAULT '', `color` INTEGER NOT NULL DEFAULT -1, `title` TEXT DEFAULT '', `subTitle` TEXT DEFAULT '', `status` TEXT DEFAULT '', `battery_level` TEXT DEFAULT '', `intent_type` TEXT DEFAULT '', `intent_action` TEXT DEFAULT '', `intent_package` TEXT DEFAULT '', `intent_class` TEXT DEFAULT '', `extra_type` TEXT DEFAULT '', `extra_key` TEXT DEFAULT '', `extra_value` TEXT DEFAULT '', `text1` TEXT DEFAULT '', `text2` TEXT DEFAULT '', `text3` TEXT DEFAULT '', `text4` TEXT DEFAULT '', `text5` TEXT DEFAULT '', `text6` TEXT DEFAULT '', `text7` TEXT DEFAULT '', `text8` TEXT DEFAULT '', `text9` TEXT DEFAULT '', `text10` TEXT DEFAULT '', `text11` TEXT DEFAULT '', `text12` TEXT DEFAULT '', `text13` TEXT DEFAULT '', `text14` TEXT DEFAULT '', `text15` TEXT DEFAULT '', `text16` TEXT DEFAULT '', `text17` TEXT DEFAULT '', `text18` TEXT DEFAULT '', `text19` TEXT DEFAULT '', `text20` TEXT DEFAULT '', `ui_style` INTEGER NOT NULL DEFAULT 0, `template` INTEGER NOT NULL DEFAULT 0, `image` TEXT DEFAULT '', `battery_icon` TEXT DEFAULT '', PRIMARY KEY(`address`))")
                    // room_master_table keeps the identity hash in row 42, and INSERT OR REPLACE
                    // keeps that a single row, so a later open can tell whether the stored schema
                    // matches this one.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c31144d7a2432ae4c3c9c582be38a3d')")
                }

                // Used for destructive migration: the table is dropped and every registered
                // callback is told, after which Room calls createAllTables to rebuild it.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `device`")
                    // mCallbacks may be null when no callbacks were registered, hence the null
                    // check before looping.
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Runs only when the database file is first created, after createAllTables, and
                // just forwards to the registered callbacks.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    // mDatabase is set and the invalidation tracker initialised before the
                    // callbacks run, so a callback can already query through this database.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    // Clears FTS sync triggers before any migration; no FTS tables are declared
                    // here, so it has nothing to find.
                    dropFtsSyncTriggers(db)
                }

                // Builds the expected description of `device` and compares it with what
                // TableInfo.read finds in the file. Column arguments are name, type, notNull,
                // primary-key position, default value and created-from; for example address is
                // (TEXT, notNull, pk position 1, no default), while color is (INTEGER, notNull,
                // not a key, default -1).
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The initial capacity of 38 equals the number of columns.
                    val _columnsDevice = HashMap<String, TableInfo.Column>(38)
                    _columnsDevice.put("address", TableInfo.Column("address", "TEXT", true, 1, null, 1))
                    _columnsDevice.put("model_Id", TableInfo.Column("model_Id", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("color", TableInfo.Column("color", "INTEGER", true, 0, "-1", 1))
                    _columnsDevice.put("title", TableInfo.Column("title", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("subTitle", TableInfo.Column("subTitle", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("status", TableInfo.Column("status", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put(
                        "battery_level",
                        TableInfo.Column("battery_level", "TEXT", false, 0, "''", 1)
                    )
                    _columnsDevice.put(
                        "intent_type",
                        TableInfo.Column("intent_type", "TEXT", false, 0, "''", 1)
                    )
                    _columnsDevice.put(
                        "intent_action",
                        TableInfo.Column("intent_action", "TEXT", false, 0, "''", 1)
                    )
                    _columnsDevice.put(
                        "intent_package",
                        TableInfo.Column("intent_package", "TEXT", false, 0, "''", 1)
                    )
                    _columnsDevice.put(
                        "intent_class",
                        TableInfo.Column("intent_class", "TEXT", false, 0, "''", 1)
                    )
                    _columnsDevice.put("extra_type", TableInfo.Column("extra_type", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("extra_key", TableInfo.Column("extra_key", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("extra_value", TableInfo.Column("extra_value", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text1", TableInfo.Column("text1", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text2", TableInfo.Column("text2", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text3", TableInfo.Column("text3", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text4", TableInfo.Column("text4", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text5", TableInfo.Column("text5", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text6", TableInfo.Column("text6", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text7", TableInfo.Column("text7", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text8", TableInfo.Column("text8", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text9", TableInfo.Column("text9", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text10", TableInfo.Column("text10", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text11", TableInfo.Column("text11", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text12", TableInfo.Column("text12", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text13", TableInfo.Column("text13", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text14", TableInfo.Column("text14", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text15", TableInfo.Column("text15", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text16", TableInfo.Column("text16", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text17", TableInfo.Column("text17", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text18", TableInfo.Column("text18", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text19", TableInfo.Column("text19", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("text20", TableInfo.Column("text20", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put("ui_style", TableInfo.Column("ui_style", "INTEGER", true, 0, "0", 1))
                    _columnsDevice.put("template", TableInfo.Column("template", "INTEGER", true, 0, "0", 1))
                    _columnsDevice.put("image", TableInfo.Column("image", "TEXT", false, 0, "''", 1))
                    _columnsDevice.put(
                        "battery_icon",
                        TableInfo.Column("battery_icon", "TEXT", false, 0, "''", 1)
                    )
                    // The table has no foreign keys or indices, so empty sets are expected; adding
                    // an index to the CREATE statement without listing it here would fail
                    // validation.
                    val _foreignKeysDevice = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesDevice = HashSet<TableInfo.Index>(0)
                    val _infoDevice =
                        TableInfo(
                            "device",
                            _columnsDevice,
                            _foreignKeysDevice,
                            _indicesDevice
                        )
                    val _existingDevice = TableInfo.read(db, "device")
                    // Any difference in columns, keys or indices makes the open fail with this
                    // message, which prints both the expected and the found table.
                    if (_infoDevice != _existingDevice) {
                        return RoomOpenHelper.ValidationResult(false, "device(com.alvonor.smartconnect.iot.provider.bean.IotDevice).\n"
                                + " Expected:\n" + _infoDevice + "\n"
                                + " Found:\n" + _existingDevice)
                    }
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "0c31144d7a2432ae4c3c9c582be38a3d", "696528e4f8f8b86f82042c80eabb5e78"
        )
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(
            config.context,
            config.name,
            openHelper,
            false,
            false
        )
        // The factory chosen on the builder decides the concrete SQLite implementation; the file
        // is actually opened when a readable or writable database is first requested.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, because the delete,
        // checkpoint and VACUUM all block.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Going through RoomDatabase's transaction methods rather than the raw connection lets
            // the invalidation tracker see the delete and notify observers when the transaction
            // ends.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `device`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Checkpointing the write-ahead log first lets VACUUM reclaim the freed pages; VACUUM
            // cannot run inside a transaction, so it is skipped while an outer transaction is
            // still open on this connection.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No auto migrations or specs are declared, so this and getRequiredAutoMigrationSpecs return
     * empty collections.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * DeviceDao needs no type converters, which is recorded as an empty list for its class.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, kotlin.collections.List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, kotlin.collections.List<Class<*>>>()
        _typeConvertersMap.put(DeviceDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * Double-checked locking: the unlocked read returns the shared instance quickly, and the
     * second check inside synchronized(this) ensures only one DeviceDaoImpl is created even when
     * two threads both pass the first check.
     */
    override fun deviceDao(): DeviceDao {
        if (this._deviceDao != null) {
            return this._deviceDao!!
        } else {
            synchronized(this) {
                if (this._deviceDao == null) {
                    this._deviceDao = DeviceDaoImpl(this)
                }
                return this._deviceDao!!
            }
        }
    }
}
