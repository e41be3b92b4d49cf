/*
 * Keeps one proxy per Bluetooth device on top of a shared service. Once setService supplies a
 * service, findOrCreateEntity returns the stored proxy for a device or builds, registers and
 * stores a new one. Lookup-and-insert and the clearing on a null service take the same lock, so
 * two callers cannot add proxies for one device at once.
 */
package app.buds.client;

import util.BudsLog;
import com.motorola.budslib.server.BudsService;

import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class  EntityManager {
    public final CopyOnWriteArrayList<BudsProxy> entities = new CopyOnWriteArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    public  BudsService service;

    public BudsProxy findOrCreateEntity(BluetoothDevice device, int type) {
        // With no service no proxy can be built, so callers get null and must handle it.
        if (service == null) {
            BudsLog.warn("BudsEntityManager", "Not connect to BudsService");
            return null;
        }

        lock.lock();
        try {
            Iterator<BudsProxy> iterator = entities.iterator();
            while (iterator.hasNext()) {
                BudsProxy entity = iterator.next();
                BluetoothDevice existing = entity.getDevice();
                // A null device never matches, so each call with null adds another proxy.
                if (existing != null && existing.equals(device)) {
                    return entity;
                }
            }
            BudsProxy proxy = new BudsProxy();
            proxy.device = device;
            proxy.budsService = service;
            // A failed registration is only printed; the proxy is still stored and returned.
            try {
                proxy.addDevice(type);
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
            entities.add(proxy);
            return proxy;

        } finally {
            lock.unlock();
        }
    }

    public void setService(BudsService svc) {
        service = svc;
        if (svc == null) {
            lock.lock();
            try {
                entities.clear();
            } finally {
                lock.unlock();
            }
        }
    }

    public static final class ManagerHolder {
        public static final EntityManager instance = new EntityManager();
    }
}
