package com.motorola.metrics.database

import P1.f_2
import P1.i_2
import P1.r_2
import P1.s_2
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

    override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> {
        return ArrayList<Any>()
    }

    override fun d(): i_2 {
        return i_2(this, HashMap(0), HashMap(0), "metrics", "instant_metrics", "request_info")
    }

    override fun e(config: f_2): Y1.c_2 {
        val openHelper = s_2(config, object : s_2.a_2(4) {
            override fun a(db: Z1.c_2) {
                // IF NOT EXISTS lets this run against a database that already has these tables
                // without touching their rows.
                SqlUtils.execAll(db,
                        "CREATE TABLE IF NOT EXISTS `metrics` (`tag` TEXT NOT NULL, `event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `metricTimestamp` INTEGER NOT NULL, `metricTimezone` INTEGER NOT NULL, `metricsVersion` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `instant_metrics` (`tag` TEXT NOT NULL, `event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `metricTimestamp` INTEGER NOT NULL, `metricTimezone` INTEGER NOT NULL, `metricsVersion` TEXT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS `request_info` (`requestTime` INTEGER NOT NULL, `requestType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // This hash must equal the first hash string passed to s_2 below, so change both
                // together. The fixed id 42 makes INSERT OR REPLACE keep a single row.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aeb12095d81c911d5959ccc4bb8121c7')")
            }

            override fun b(db: Z1.c_2) {
                // Drops all three data tables and their rows. room_master_table is not dropped
                // here.
                db.p("DROP TABLE IF EXISTS `metrics`")
                db.p("DROP TABLE IF EXISTS `instant_metrics`")
                db.p("DROP TABLE IF EXISTS `request_info`")
                val callbacks = this@MetricsDatabase_Impl.g
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.javaClass
                    }
                }
            }

            override fun c(db: Z1.c_2) {
                val callbacks = this@MetricsDatabase_Impl.g
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.javaClass
                    }
                }
            }

            override fun d(db: Z1.c_2) {
                // a is assigned before k and the callbacks run, so both already see this db. The
                // callbacks receive db only here, not in b or c.
                this@MetricsDatabase_Impl.a = db
                this@MetricsDatabase_Impl.k(db)
                val callbacks = this@MetricsDatabase_Impl.g
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.a(db)
                    }
                }
            }

            override fun e(db: Z1.c_2) {
                R1.b_2.a(db)
            }

            override fun f(db: Z1.c_2): s_2.b_2 {
                // These expected columns must stay in step with the CREATE TABLE for metrics
                // above, since the existing table is compared against them.
                val metricsColumns = HashMap<String, R1.c_2.a_2>(7)
                metricsColumns.put("tag", R1.c_2.a_2("tag", "TEXT", true, 0, null, 1))
                metricsColumns.put("event", R1.c_2.a_2("event", "TEXT", true, 0, null, 1))
                metricsColumns.put("id", R1.c_2.a_2("id", "INTEGER", true, 1, null, 1))
                metricsColumns.put("timestamp", R1.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricTimestamp", R1.c_2.a_2("metricTimestamp", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricTimezone", R1.c_2.a_2("metricTimezone", "INTEGER", true, 0, null, 1))
                metricsColumns.put("metricsVersion", R1.c_2.a_2("metricsVersion", "TEXT", true, 0, null, 1))
                val metricsInfo = R1.c_2("metrics", metricsColumns, HashSet(0), HashSet(0))
                val metricsExisting = R1.c_2.a(db, "metrics")
                // The first mismatching table returns false with the expected and found
                // descriptions, and the tables after it are not checked.
                if (!metricsInfo.equals(metricsExisting)) {
                    return s_2.b_2(false, "metrics(com.motorola.metrics.entity.MetricsEntity).\n Expected:\n" + metricsInfo + "\n Found:\n" + metricsExisting)
                }
                // Same column list as metrics, because instant_metrics is created with an
                // identical definition.
                val instantMetricsColumns = HashMap<String, R1.c_2.a_2>(7)
                instantMetricsColumns.put("tag", R1.c_2.a_2("tag", "TEXT", true, 0, null, 1))
                instantMetricsColumns.put("event", R1.c_2.a_2("event", "TEXT", true, 0, null, 1))
                instantMetricsColumns.put("id", R1.c_2.a_2("id", "INTEGER", true, 1, null, 1))
                instantMetricsColumns.put("timestamp", R1.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricTimestamp", R1.c_2.a_2("metricTimestamp", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricTimezone", R1.c_2.a_2("metricTimezone", "INTEGER", true, 0, null, 1))
                instantMetricsColumns.put("metricsVersion", R1.c_2.a_2("metricsVersion", "TEXT", true, 0, null, 1))
                val instantMetricsInfo = R1.c_2("instant_metrics", instantMetricsColumns, HashSet(0), HashSet(0))
                val instantMetricsExisting = R1.c_2.a(db, "instant_metrics")
                if (!instantMetricsInfo.equals(instantMetricsExisting)) {
                    return s_2.b_2(false, "instant_metrics(com.motorola.metrics.entity.InstantMetricEntity).\n Expected:\n" + instantMetricsInfo + "\n Found:\n" + instantMetricsExisting)
                }
                // Three entries, matching the three columns in the request_info CREATE TABLE.
                val requestInfoColumns = HashMap<String, R1.c_2.a_2>(3)
                requestInfoColumns.put("requestTime", R1.c_2.a_2("requestTime", "INTEGER", true, 0, null, 1))
                requestInfoColumns.put("requestType", R1.c_2.a_2("requestType", "TEXT", true, 0, null, 1))
                requestInfoColumns.put("id", R1.c_2.a_2("id", "INTEGER", true, 1, null, 1))
                val requestInfoInfo = R1.c_2("request_info", requestInfoColumns, HashSet(0), HashSet(0))
                val requestInfoExisting = R1.c_2.a(db, "request_info")
                if (!requestInfoInfo.equals(requestInfoExisting)) {
                    return s_2.b_2(false, "request_info(com.motorola.metrics.entity.RequestInfoEntity).\n Expected:\n" + requestInfoInfo + "\n Found:\n" + requestInfoExisting)
                }
                // Reached only when all three tables match their expected definitions.
                return s_2.b_2(true, null)
            }
        }, "aeb12095d81c911d5959ccc4bb8121c7", "5d8f4c954aaaca6a9e42be024f9b6451")
        val context: Context = config.a
        val helperConfiguration = Y1.c_2.b_2(context, config.b, openHelper, false, false)
        return config.c.a(helperConfiguration)
    }

    override fun h(): Set<Class<out Q1.a_2>> {
        return HashSet()
    }

    override fun tokenDao(): InstantMetricDao {
        // Double-checked locking: a quick unlocked read, then a second check under the lock, so
        // concurrent callers all get one instance. @Volatile makes the assigned instance visible
        // to other threads.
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

    /**
     * Same double-checked pattern as tokenDao, here for metricDao.
     */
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

    /**
     * Same double-checked pattern, for requestInfoDao.
     */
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
     * Every DAO interface is registered, each with an empty list.
     */
    override fun i(): Map<Class<*>, List<Class<*>>> {
        val hashMap = HashMap<Class<*>, List<Class<*>>>()
        hashMap.put(MetricDao::class.java, Collections.emptyList())
        hashMap.put(InstantMetricDao::class.java, Collections.emptyList())
        hashMap.put(RequestInfoDao::class.java, Collections.emptyList())
        return hashMap
    }
}
