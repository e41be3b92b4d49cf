/*
 * Abstract database type extending n_2 that exposes one accessor for the metric DAO.
 */
package com.motorola.metricsV2.database;

import N0.n_2;

import dao.MetricDao;

public abstract class MetricsDatabase extends n_2 {
    public abstract MetricDao getMetricDao();
}
