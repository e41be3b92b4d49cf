/*
 * Supplies a DeviceDaoHolder on demand; every invoke builds a new one from the stored context, so
 * keeping a single instance is up to whatever runs it.
 */
package iot.device.dao;

import android.content.Context;

import com.motorola.motobuds.iotsdk.database.DeviceDaoHolder;

import kotlin.jvm.functions.Function0;

/**
 * The initializer of the lazily opened device DAO holder the device card helpers read.
 */
public final class LazyDaoHolder implements Function0<DeviceDaoHolder> {
    private final Context context;

    public LazyDaoHolder(Context context) {
        this.context = context;
    }

    @Override
    public DeviceDaoHolder invoke() {
        return new DeviceDaoHolder(context);
    }
}
