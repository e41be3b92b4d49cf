/*
 * Job service whose start and stop callbacks only write a debug log line; the job itself does no
 * work.
 */
package com.motorola.metrics.schedulers;

import app.metrics.LogTag;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

@SuppressLint({"SpecifyJobSchedulerIdRange"})
public final class DailyMetric extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Log.d(LogTag.INSTANCE.tag(), "on start job");
        // Returning false reports the job as already finished, so nothing keeps running after this
        // call.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        Log.d(LogTag.INSTANCE.tag(), "on stop job");
        return false;
    }
}
