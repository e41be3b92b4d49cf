/*
 * Pairs a config item with its device list; getDualConnection reads value 1, the on/off flag,
 * while the mode stays in value 0.
 */
package model;

import command.ConfigItem;

/**
 * The dual connection config: value 0 is the mode, value 1 whether dual connection is on, and the
 * state lists the connected devices.
 */
public class DeviceInfo extends ConfigItem {

    public DualConfigState state;

    public DeviceInfo(ConfigItem result, DualConfigState state) {
        super(result);
        this.state = state;
    }

    public int getDualConnection() {
        return value1;
    }
}
