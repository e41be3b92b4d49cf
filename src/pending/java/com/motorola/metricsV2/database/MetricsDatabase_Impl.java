/*
 * Concrete metric database: e builds an o_2 helper whose callbacks create, drop, open and validate
 * a single metrics table, then asks the configuration's factory to open it. The identity string
 * written into room_master_table on creation is also the first string passed to o_2, so the two
 * values are tied together. getMetricDao lazily builds one MetricDao_Impl per database instance
 * and hands that same object to every caller.
 */
package com.motorola.metricsV2.database;

import N0.f;
import N0.k_2;
import N0.n_2;
import N0.o_2;

import android.content.Context;

import dao.MetricDao;
import dao.MetricDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MetricsDatabase_Impl extends MetricsDatabase {
    /**
     * Null until the first getMetricDao call; volatile, so a DAO published under the lock is seen
     * fully built by threads that read it without the lock.
     */
    public volatile MetricDao_Impl _metricDao;

    @Override
    public final W0.c_2 e(f databaseConfiguration) {
        o_2 roomOpenHelper = new o_2(databaseConfiguration, new o_2.a_2(1) {
            @Override
            public final void e(X0.c_2 supportSQLiteDatabase) {
                P0.b_2.a(supportSQLiteDatabase);
            }

            @Override
            public final void a(X0.c_2 supportSQLiteDatabase) {
                // Every column is NOT NULL and id auto-increments, so inserts may leave id out; IF
                // NOT EXISTS lets this run against an existing table without error.
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS `metrics` (`tag` TEXT NOT NULL, `event` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `metricTimestamp` INTEGER NOT NULL, `metricTimezone` INTEGER NOT NULL)");
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id with INSERT OR REPLACE keeps a single identity row however often
                // this runs.
                supportSQLiteDatabase.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd353fa75d69f71624f4fd130fc710442')");
            }

            @Override
            public final void b(X0.c_2 supportSQLiteDatabase) {
                // Drops the table together with every stored metric row.
                supportSQLiteDatabase.x("DROP TABLE IF EXISTS `metrics`");
                if (MetricsDatabase_Impl.this.g != null) {
                    for (int i = 0; i < MetricsDatabase_Impl.this.g.size(); i++) {
                        ((n_2.b_2) MetricsDatabase_Impl.this.g.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void c(X0.c_2 supportSQLiteDatabase) {
                if (MetricsDatabase_Impl.this.g != null) {
                    for (int i = 0; i < MetricsDatabase_Impl.this.g.size(); i++) {
                        ((n_2.b_2) MetricsDatabase_Impl.this.g.get(i)).getClass();
                    }
                }
            }

            @Override
            public final void d(X0.c_2 supportSQLiteDatabase) {
                // The opened handle is stored in a before k runs and before each entry of g
                // receives it.
                MetricsDatabase_Impl.this.a = supportSQLiteDatabase;
                MetricsDatabase_Impl.this.k(supportSQLiteDatabase);
                if (MetricsDatabase_Impl.this.g != null) {
                    for (int i = 0; i < MetricsDatabase_Impl.this.g.size(); i++) {
                        ((n_2.b_2) MetricsDatabase_Impl.this.g.get(i)).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public final o_2.b_2 f(X0.c_2 supportSQLiteDatabase) {
                // Expected shape of the metrics table, mirroring the CREATE statement; id is the
                // only column given 1 as the fourth argument, matching its primary key.
                HashMap hashMap = new HashMap(6);
                hashMap.put("tag", new P0.c_2.a_2("tag", "TEXT", true, 0, null, 1));
                hashMap.put("event", new P0.c_2.a_2("event", "TEXT", true, 0, null, 1));
                hashMap.put("id", new P0.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("timestamp", new P0.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("metricTimestamp", new P0.c_2.a_2("metricTimestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("metricTimezone", new P0.c_2.a_2("metricTimezone", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                P0.c_2 tableInfo = new P0.c_2("metrics", hashMap, hashSet, hashSet2);
                P0.c_2 read = P0.c_2.a(supportSQLiteDatabase, "metrics");
                // Any difference, such as a column present in the CREATE statement but absent from
                // this map, fails the check and returns both descriptions with false; a match
                // returns null with true.
                if (!tableInfo.equals(read)) {
                    return new o_2.b_2("metrics(com.motorola.metricsV2.entity.MetricsEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read, false);
                }
                return new o_2.b_2(null, true);
            }
        }, "d353fa75d69f71624f4fd130fc710442", "51be07485592b59b00ee03000d2ffd38");
        Context context = databaseConfiguration.a;
        W5.k_2.f("context", context);
        return databaseConfiguration.c.c(new W0.c_2.b_2(context, databaseConfiguration.b, roomOpenHelper, false, false));
    }

    @Override
    public final k_2 d() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Registers only the metrics table, with both maps empty.
        return new k_2(this, hashMap, hashMap2, "metrics");
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        // Returns a new empty list whatever map is given.
        return new ArrayList();
    }

    @Override
    public final Set<Class<Object>> h() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        hashMap.put(MetricDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final MetricDao getMetricDao() {
        MetricDao_Impl metricDao_Impl;
        // Fast path without locking; once set, the field is never replaced.
        if (this._metricDao != null) {
            return this._metricDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check still
            // create only one MetricDao_Impl.
            if (this._metricDao == null) {
                this._metricDao = new MetricDao_Impl(this);
            }
            metricDao_Impl = this._metricDao;
        }
        return metricDao_Impl;
    }
}
