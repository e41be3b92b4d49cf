package com.motorola.otalib.downloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.motorola.otalib.main.DescriptorRepository;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ota.aidl.IDownloadService;
import ota.aidl.IDownloadServiceCallback;

/**
 * Stand-in for the OTA library's download service (com.motorola.otalib.downloadservice, bundled
 * with the app but served by no registry): it downloads a key's package from the local update
 * server folder (DescriptorRepository) to the path asked for, telling the key's callback the start,
 * the progress and the end.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadServiceApi(new DescriptorRepository(this));
    }

    /** The download service's binder. */
    public static final class DownloadServiceApi extends IDownloadService.IDownloadServiceStub {

        private final DescriptorRepository repository;
        private final Map<String, IDownloadServiceCallback> callbacks = new ConcurrentHashMap<>();
        private final Map<String, Boolean> cancelled = new ConcurrentHashMap<>();

        public DownloadServiceApi(DescriptorRepository repository) {
            this.repository = repository;
        }

        @Override
        public boolean enqueueDownload(String key, String destination) {
            if (repository.findDescriptor(key) == null) {
                return false;
            }
            cancelled.remove(key);
            new Thread(() -> download(key, destination), "DownloadService").start();
            return true;
        }

        private void download(String key, String destination) {
            IDownloadServiceCallback callback = callbacks.get(key);
            try {
                if (callback != null) {
                    callback.onDownloadStarted(key);
                }
                boolean copied = repository.copyPackage(key, new File(destination), percent -> {
                    try {
                        if (callback != null) {
                            callback.onProgressChanged(key, percent, false);
                        }
                    } catch (RemoteException ignored) {
                    }
                    return !cancelled.containsKey(key);
                });
                if (callback == null) {
                    return;
                }
                if (cancelled.containsKey(key)) {
                    callback.onDownloadCancelled(key);
                } else if (copied) {
                    callback.onDownloadFinished(key, destination);
                } else {
                    callback.onDownloadError(key, 500, "Download failed.", destination);
                }
            } catch (RemoteException ignored) {
            }
        }

        @Override
        public boolean registerCallback(String key, IDownloadServiceCallback callback) {
            callbacks.put(key, callback);
            return true;
        }

        @Override
        public void cancelDownload(String key) {
            cancelled.put(key, true);
        }
    }
}
