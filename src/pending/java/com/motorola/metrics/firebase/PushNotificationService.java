/*
 * Firebase messaging service that, when constructed, hands two factories to b_2.s: one pairs the
 * application with the shared ConsentPrefs in an H_2, and the other yields the shared
 * AuthSyncManager. Both factories take the process-wide static instances of ConsentPrefs,
 * PrefsHolder and AuthSyncManager when they are already set, and otherwise build them from the
 * application and store them for later callers. A received token string is only handed to k_2.f,
 * and incoming messages are ignored.
 */
package com.motorola.metrics.firebase;

import E3.A_2;

import V5.a_2;

import W5.k_2;

import prefs.ConsentPrefs;
import prefs.PrefsHolder;

import android.app.Application;
import android.app.Service;

import androidx.lifecycle.H_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import sync.AuthSyncManager;

import j3.b_2;

public final class PushNotificationService extends FirebaseMessagingService {
    public PushNotificationService() {
        b_2.s(new a_2() {
            @Override
            public final Object c() {
                Service service = PushNotificationService.this;
                Application application = service.getApplication();
                k_2.e("getApplication(...)", application);
                Application application2 = service.getApplication();
                k_2.e("getApplication(...)", application2);
                ConsentPrefs consentPrefs = ConsentPrefs.instance;
                if (consentPrefs == null) {
                    consentPrefs = new ConsentPrefs(application2);
                    ConsentPrefs.instance = consentPrefs;
                }
                // The ConsentPrefs in this result is the same static instance that the second
                // factory passes to AuthSyncManager.
                return new H_2(application, consentPrefs);
            }
        });
        b_2.s(new a_2() {
            @Override
            public final Object c() {
                Service service = PushNotificationService.this;
                Application application = service.getApplication();
                k_2.e("getApplication(...)", application);
                Application application2 = service.getApplication();
                k_2.e("getApplication(...)", application2);
                PrefsHolder companion = PrefsHolder.instance;
                if (companion == null) {
                    companion = new PrefsHolder(application2);
                    PrefsHolder.instance = companion;
                }
                Application application3 = service.getApplication();
                k_2.e("getApplication(...)", application3);
                ConsentPrefs companion2 = ConsentPrefs.instance;
                if (companion2 == null) {
                    companion2 = new ConsentPrefs(application3);
                    ConsentPrefs.instance = companion2;
                }
                // PrefsHolder and ConsentPrefs are resolved above even when an AuthSyncManager
                // already exists; once one is cached, the stored manager is returned and those
                // values go unused.
                AuthSyncManager authSyncManager = AuthSyncManager.instance;
                if (authSyncManager == null) {
                    authSyncManager = new AuthSyncManager(application, companion, companion2);
                    AuthSyncManager.instance = authSyncManager;
                }
                return authSyncManager;
            }
        });
    }

    @Override
    public final void e(String str) {
        k_2.f("token", str);
    }

    @Override
    public final void d(A_2 message) {
    }
}
