/*
 * Room database exposing a DeviceDao. INSTANCE holds the one per-process database that
 * DeviceDaoHolder creates under a class lock; volatile makes a database assigned by one thread
 * visible fully built to others.
 */
package com.motorola.motobuds.iotsdk.database;

import iot.device.dao.DeviceDao;

import androidx.room.RoomDatabase;

public abstract class IotDeviceDatabase extends RoomDatabase {
    public static volatile IotDeviceDatabase INSTANCE;
    public static final IotDeviceDatabase.Companion Companion = new IotDeviceDatabase.Companion();

    public abstract DeviceDao deviceDao();

    public static final class Companion {
    }
}
