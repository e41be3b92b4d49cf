/*
 * Shadows Application.onCreate with a reset of the static state the previous test left behind. The
 * reset runs in a fixed order: WorkManager first, then the service host and client link, the buds
 * database, the host clock's jobs, and last the metrics stores and preferences.
 */
package standin;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import app.buds.client.BudsClient;
import app.buds.client.EntityManager;
import app.consent.livedata.ConsentLiveData;
import app.metrics.PrefsStore;
import com.motorola.motobuds.database.BudsDatabase;
import metrics.prefs.ActivationPreferences;
import metrics.prefs.MigratePreferences;
import metrics.prefs.OptinPreferences;
import metrics.prefs.RemoteSettings;
import metrics.prefs.SettingsPreferences;
import metrics.prefs.TokenPreferences;
import metrics.repository.MetricsRepository;
import state.MetricStateHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

/**
 * Each test runs the app in a new process, as a phone starts it (every test and the start,
 * robolectric.properties). Robolectric keeps one JVM for all tests: what the last test's process
 * held in its single instances (its WorkManager, the metrics SDK's stores, the earbuds database,
 * its running services, its link to the earbuds service and their entities) is dropped as the
 * application is created, before its own onCreate goes on. Its new WorkManager has the app's own
 * configuration on the phone's clock (HostClock).
 */
@Implements(Application.class)
public class AppProcess extends ShadowApplication {

    /**
     * The application being created, whose class decides whether a new WorkManager is made.
     */
    @RealObject
    private Application application;

    @Implementation
    protected void onCreate() {
        // The previous instance is closed before the delegate is replaced.
        WorkManagerImpl last = WorkManagerImpl.getInstance();
        if (last != null) {
            WorkManagerImplExtKt.close(last);
        }
        // Only an application that supplies a WorkManager configuration gets a new instance, built
        // from that configuration with its clock set to HostClock::now. Otherwise the delegate is
        // set to null.
        WorkManagerImpl.setDelegate(application instanceof Configuration.Provider
                ? WorkManagerImplExtKt.createWorkManager(application,
                        new Configuration.Builder(((Configuration.Provider) application).getWorkManagerConfiguration())
                                .setClock(HostClock::now).build())
                : null);
        ServiceHost.stop();
        // The buds client is marked unlinked and its entity map emptied, so this process links up
        // and builds entities anew.
        BudsClient.ClientHolder.instance.connected = false;
        EntityManager.ManagerHolder.instance.entities.clear();
        // Closed only if present but nulled either way, so the next access creates a fresh
        // instance.
        if (BudsDatabase.instance != null) {
            BudsDatabase.instance.close();
        }
        BudsDatabase.instance = null;
        // Drops jobs left queued or running on the host clock.
        HostClock.jobsDue.clear();
        HostClock.running.clear();
        // The metrics database is closed, then the repository's database and instance are nulled
        // and the controller's repository is cleared.
        if (MetricsRepository.Companion.getDatabase() != null) {
            MetricsRepository.Companion.getDatabase().close();
        }
        MetricsRepository.Companion.setDatabase(null);
        MetricsRepository.Companion.setInstance(null);
        MetricStateHolder.INSTANCE.getStore().getController().setRepository(null);
        // Each metrics preference store and the consent LiveData lose their instance, so the next
        // use creates one for this application.
        TokenPreferences.Companion.setInstance(null);
        SettingsPreferences.Companion.setInstance(null);
        RemoteSettings.Companion.setInstance(null);
        OptinPreferences.Companion.setInstance(null);
        ActivationPreferences.Companion.setInstance(null);
        MigratePreferences.Companion.setInstance(null);
        PrefsStore.Companion.setInstance(null);
        ConsentLiveData.Companion.setInstance(null);
    }
}
