package com.motorola.motobuds.iotsdk.database;

import android.content.Context;

import androidx.room.Room;

import iot.device.dao.DeviceDao;

/**
 * Mutable holder for a DeviceDao; the field may be null until assigned.
 */
public final class DeviceDaoHolder {
    public DeviceDao dao;

    /**
     * Opens the device database once per process and takes its DAO. The provider runs the DAO on
     * the calling thread, which for the app's own calls is the main thread.
     */
    public DeviceDaoHolder(Context context) {
        IotDeviceDatabase database = IotDeviceDatabase.INSTANCE;
        if (database == null) {
            synchronized (IotDeviceDatabase.class) {
                database = IotDeviceDatabase.INSTANCE;
                if (database == null) {
                    database = Room.databaseBuilder(context.getApplicationContext(), IotDeviceDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                    IotDeviceDatabase.INSTANCE = database;
                }
            }
        }
        this.dao = database.deviceDao();
    }

    public static final String DATABASE_NAME = "iot_device_database";
}
