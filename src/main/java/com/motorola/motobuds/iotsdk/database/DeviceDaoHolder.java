package com.motorola.motobuds.iotsdk.database;

import iot.device.dao.DeviceDao;

/**
 * Mutable holder for a DeviceDao; the field may be null until assigned.
 */
public final class DeviceDaoHolder {
    public DeviceDao dao;
}
