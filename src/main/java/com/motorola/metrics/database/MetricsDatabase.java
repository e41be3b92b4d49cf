/*
 * Declares the Room database for metrics. Room's generated implementation supplies the three DAOs
 * returned by these abstract accessors.
 */
package com.motorola.metrics.database;

import androidx.room.RoomDatabase;

import metrics2.InstantMetricDao;
import metrics2.MetricDao;
import metrics2.RequestInfoDao;

public abstract class MetricsDatabase extends RoomDatabase {
    public abstract MetricDao eventDao();

    public abstract InstantMetricDao tokenDao();

    public abstract RequestInfoDao metricsDao();
}
