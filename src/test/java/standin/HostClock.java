/*
 * pass settles first and runs due jobs, then moves the main looper forward by at most an hour at a
 * time, running due jobs and settling after each step. jobsDue holds each job's due time, counted
 * from the first time the host sees the job, and running holds started jobs that have not
 * finished; settle waits until those and WorkManager's running work are done. now() adds the
 * looper's uptime to the real clock, so idling moves it forward.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;

/**
 * The phone's clock. Under Robolectric the phone's time moves only when the main thread is idled
 * for a while; pass(time) lets time pass as on a phone, an hour at a time: the main thread's timers,
 * the app's WorkManager work and its JobScheduler jobs that fall due run, and what they start ends
 * before the next hour. The app's WorkManager keeps this clock (AppProcess gives it to it): the
 * JVM's own, which it reads otherwise, doesn't move.
 */
public final class HostClock {

    private static final Duration STEP = Duration.ofHours(1);
    /** When each of the phone's jobs falls due, by job id, from when the host first saw it. */
    static final Map<Integer, Long> jobsDue = new HashMap<>();
    /**
     * Jobs whose onStartJob returned true and so continue; settle drops each once its shadow
     * reports it finished.
     */
    static final List<JobService> running = new ArrayList<>();

    private HostClock() {
    }

    /** The phone's wall clock: the real time and the time the host let pass. */
    public static long now() {
        // uptimeMillis is Robolectric's looper clock, which idleFor advances, so now() grows by
        // the time passed plus the real time the test spends.
        return System.currentTimeMillis() + SystemClock.uptimeMillis();
    }

    /** Lets time pass on the phone. */
    public static void pass(Duration time) throws Exception {
        settle();
        runDueJobs();
        // Example: 2h30m gives steps of 1h, 1h and 30m, after which left is -30m and the loop
        // ends. Zero or negative time skips the loop but still settles and runs due jobs once.
        for (Duration left = time; !left.isNegative() && !left.isZero(); left = left.minus(STEP)) {
            shadowOf(Looper.getMainLooper()).idleFor(left.compareTo(STEP) < 0 ? left : STEP);
            runDueJobs();
            settle();
        }
    }

    /** Starts the app's jobs that fall due (WorkManager's own jobs are its work, run in the app). */
    private static void runDueJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            String service = job.getService().getClassName();
            // Periodic jobs wait their interval, one-off jobs their minimum latency.
            long wait = job.isPeriodic() ? job.getIntervalMillis() : job.getMinLatencyMillis();
            // computeIfAbsent fixes a job's due time the first time it is seen, and later calls
            // compare against it; WorkManager's jobs are skipped since its work runs through
            // WorkManager itself.
            if (service.startsWith("androidx.work.") || jobsDue.computeIfAbsent(job.getId(), id -> now() + wait) > now()) {
                continue;
            }
            // The job service is created from its class name, so it must be on the test classpath;
            // onStartJob gets null parameters.
            JobService started = Robolectric.setupService(Class.forName(service).asSubclass(JobService.class));
            if (started.onStartJob(null)) {
                running.add(started);
            }
            if (job.isPeriodic()) {
                // Periodic jobs become due again one interval from now; one-off jobs are cancelled
                // so they run once.
                jobsDue.put(job.getId(), now() + wait);
            } else {
                scheduler.cancel(job.getId());
            }
        }
    }

    /** Waits until no work runs and the started jobs have finished, for a moment in a row. */
    private static void settle() throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // The wait is capped at 20 s of real time, after which settle returns even if work is
        // still busy.
        long end = System.currentTimeMillis() + 20_000;
        // Four quiet checks 50 ms apart are needed in a row; any busy check resets the count, so
        // settle lasts at least about 200 ms.
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            running.removeIf(job -> ((ShadowJobService) Shadow.extract(job)).getIsJobFinished());
            // get() blocks until WorkManager answers the query.
            boolean busy = !running.isEmpty() || !work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty();
            quiet = busy ? 0 : quiet + 1;
        }
    }
}
