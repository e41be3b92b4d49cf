/*
 * Declares the device table queries: fetch all rows, fetch or delete one by address, and insert
 * one, returning a long result.
 */
package iot.device.dao;

import com.alvonor.smartconnect.iot.provider.bean.IotDevice;

import java.util.List;

/**
 * Room DAO of the device table, keyed by address; DeviceDaoImpl is its generated implementation.
 */
public interface DeviceDao {
    int deleteByAddress(String address);

    List<IotDevice> getAll();

    long insertDevice(IotDevice iotDevice);

    IotDevice getByAddress(String address);
}
