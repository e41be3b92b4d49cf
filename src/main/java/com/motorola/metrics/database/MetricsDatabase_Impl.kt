/*
 * Implements a Room database at schema version 4 with three tables: metrics, instant_metrics and
 * request_info. createOpenHelper gives Room a delegate that creates, drops, validates and opens
 * the schema. onOpen stores the opened database and starts the invalidation tracker before user
 * callbacks run. Each of the three DAO accessors builds its DAO once, lazily, and later calls
 * reuse it; clearAllTables empties all tables in one transaction off the main thread.
 */
package com.motorola.metrics.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import android.content.Context
import metrics2.InstantMetricDao
import metrics2.InstantMetricDaoImpl
import metrics2.MetricDao
import metrics2.MetricDaoImpl
import metrics2.RequestInfoDao
import metrics2.RequestInfoDaoImpl
import sqlutil.SqlUtils
import java.util.Collections

class MetricsDatabase_Impl : MetricsDatabase() {
    @Volatile
    @JvmField
    var metricDao: MetricDaoImpl? = null
    @Volatile
    @JvmField
    var instantMetricsDao: InstantMetricDaoImpl? = null
    @Volatile
    @JvmField
    var requestInfoDao: RequestInfoDaoImpl? = null

    /**
     * An empty list means Room applies no auto-migrations here, and getRequiredAutoMigrationSpecs
     * likewise asks for no specs.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because there are no shadow (FTS) tables or views, so only writes to
        // the three named tables trigger invalidation.
        return InvalidationTracker(this, HashMap(0), HashMap(0), "metrics", "instant_metrics", "request_info")
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room compares version 4 and the identity hash passed after the delegate with what the
        // file holds, and uses the result to choose between create, migrate or plain open.
        val openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // IF NOT EXISTS keeps this from failing on a file that already has some of the
                // tables; metrics and instant_metrics share the same seven-column layout with an
                // autoincrement id.
                SqlUtils.execAll(db,
                        "CREATE TABLE IF NOT EXISTS `metrics` (`tag` TEXT NOT NULL, `event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `metricTimestamp` INTEGER NOT NULL, `metricTimezone` INTEGER NOT NULL, `metricsVersion` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `instant_metrics` (`tag` TEXT NOT NULL, `event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `metricTimestamp` INTEGER NOT NULL, `metricTimezone` INTEGER NOT NULL, `metricsVersion` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `request_info` (`requestTime` INTEGER NOT NULL, `requestType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the same identity hash that is passed to RoomOpenHelper, so a
                // later open can check the schema; INSERT OR REPLACE keeps that single row
                // current.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aeb12095d81c911d5959ccc4bb8121c7')")
            }

            // Drops only the three data tables and leaves room_master_table in place.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `metrics`")
                db.execSQL("DROP TABLE IF EXISTS `instant_metrics`")
                db.execSQL("DROP TABLE IF EXISTS `request_info`")
                val callbacks = this@MetricsDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.javaClass
                    }
                }
            }

            // Runs after createAllTables on a new file, and calls the registered callbacks in list
            // order; a null list means no callbacks run.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks = this@MetricsDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database is stored and tracking is set up before any callback runs, so
                // callbacks that query or observe tables find both ready.
                this@MetricsDatabase_Impl.mDatabase = db
                this@MetricsDatabase_Impl.internalInitInvalidationTracker(db)
                val callbacks = this@MetricsDatabase_Impl.mCallbacks
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Checks each table in turn against what TableInfo.read finds, and returns on the
            // first mismatch with both layouts in the message, so later tables go unchecked. Each
            // Column lists name, SQL type, NOT NULL and primary-key position, so id is the only
            // key column.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val metricsColumns = HashMap<String, TableInfo.Column>(7)
                metricsColumns.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, 1))
                metricsColumns.put("event", TableInfo.Column("event", "TEXT", true, 0, null, 1))
                metricsColumns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                metricsColumns.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricTimestamp", TableInfo.Column("metricTimestamp", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricTimezone", TableInfo.Column("metricTimezone", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricsVersion", TableInfo.Column("metricsVersion", "TEXT", true, 0, null, 1))
                val metricsInfo = TableInfo("metrics", metricsColumns, HashSet(0), HashSet(0))
                val metricsExisting = TableInfo.read(db, "metrics")
                if (!metricsInfo.equals(metricsExisting)) {
                    return RoomOpenHelper.ValidationResult(false, "metrics(com.motorola.metrics.entity.MetricsEntity).\n Expected:\n" + metricsInfo + "\n Found:\n" + metricsExisting)
                }
                val instantMetricsColumns = HashMap<String, TableInfo.Column>(7)
                instantMetricsColumns.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, 1))
                instantMetricsColumns.put("event", TableInfo.Column("event", "TEXT", true, 0, null, 1))
                instantMetricsColumns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                instantMetricsColumns.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricTimestamp", TableInfo.Column("metricTimestamp", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricTimezone", TableInfo.Column("metricTimezone", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricsVersion", TableInfo.Column("metricsVersion", "TEXT", true, 0, null, 1))
                val instantMetricsInfo = TableInfo("instant_metrics", instantMetricsColumns, HashSet(0), HashSet(0))
                val instantMetricsExisting = TableInfo.read(db, "instant_metrics")
                if (!instantMetricsInfo.equals(instantMetricsExisting)) {
                    return RoomOpenHelper.ValidationResult(false, "instant_metrics(com.motorola.metrics.entity.InstantMetricEntity).\n Expected:\n" + instantMetricsInfo + "\n Found:\n" + instantMetricsExisting)
                }
                val requestInfoColumns = HashMap<String, TableInfo.Column>(3)
                requestInfoColumns.put("requestTime", TableInfo.Column("requestTime", "INTEGER", true, 0, null, 1))
                requestInfoColumns.put("requestType", TableInfo.Column("requestType", "TEXT", true, 0, null, 1))
                requestInfoColumns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                val requestInfoInfo = TableInfo("request_info", requestInfoColumns, HashSet(0), HashSet(0))
                val requestInfoExisting = TableInfo.read(db, "request_info")
                if (!requestInfoInfo.equals(requestInfoExisting)) {
                    return RoomOpenHelper.ValidationResult(false, "request_info(com.motorola.metrics.entity.RequestInfoEntity).\n Expected:\n" + requestInfoInfo + "\n Found:\n" + requestInfoExisting)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "aeb12095d81c911d5959ccc4bb8121c7", "5d8f4c954aaaca6a9e42be024f9b6451")
        val context: Context = config.context
        // The RoomOpenHelper becomes the callback of the helper configuration, so the factory's
        // helper calls back into the delegate above whenever the named file is created, upgraded
        // or opened.
        val helperConfiguration = SupportSQLiteOpenHelper.Configuration(context, config.name, openHelper, false, false)
        return config.sqliteOpenHelperFactory.create(helperConfiguration)
    }

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back all three, so the tables are never left partly cleared. With AUTOINCREMENT, new
            // ids continue past the old highest value.
            beginTransaction()
            db.execSQL("DELETE FROM `metrics`")
            db.execSQL("DELETE FROM `instant_metrics`")
            db.execSQL("DELETE FROM `request_info`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    /**
     * Uses double-checked locking: the repeated null check under synchronized(this) ensures that
     * two racing threads still create only one InstantMetricDaoImpl. eventDao and metricsDao
     * follow the same pattern with their own fields.
     */
    override fun tokenDao(): InstantMetricDao {
        if (instantMetricsDao != null) {
            return instantMetricsDao!!
        }
        synchronized(this) {
            if (instantMetricsDao == null) {
                instantMetricsDao = InstantMetricDaoImpl(this)
            }
            return instantMetricsDao!!
        }
    }

    override fun eventDao(): MetricDao {
        if (metricDao != null) {
            return metricDao!!
        }
        synchronized(this) {
            if (metricDao == null) {
                metricDao = MetricDaoImpl(this)
            }
            return metricDao!!
        }
    }

    override fun metricsDao(): RequestInfoDao {
        if (requestInfoDao != null) {
            return requestInfoDao!!
        }
        synchronized(this) {
            if (requestInfoDao == null) {
                requestInfoDao = RequestInfoDaoImpl(this)
            }
            return requestInfoDao!!
        }
    }

    /**
     * Maps each DAO interface to an empty list, so none of them needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val hashMap = HashMap<Class<*>, List<Class<*>>>()
        hashMap.put(MetricDao::class.java, Collections.emptyList())
        hashMap.put(InstantMetricDao::class.java, Collections.emptyList())
        hashMap.put(RequestInfoDao::class.java, Collections.emptyList())
        return hashMap
    }
}
