package com.motorola.metrics.database;

import P1.r_2;

import metrics2.InstantMetricDao;
import metrics2.MetricDao;
import metrics2.RequestInfoDao;

/**
 * Each abstract accessor is implemented by the generated database class.
 */
public abstract class MetricsDatabase extends r_2 {
    public abstract MetricDao eventDao();

    public abstract RequestInfoDao tokenDao();

    public abstract InstantMetricDao metricsDao();
}
