/*
 * Wraps a config result for the log collect configs. The static fields hold the last log packet
 * count and a 256-byte log buffer, and all instances share them.
 */
package command;

/**
 * The log collect configs (31, 32) read from a result; the state is value SECOND_INDEX. The log
 * packet count last reported and the last log packet are kept here.
 */
public class DeviceStatusResult extends ConfigItem {

    public static final int SECOND_INDEX = 1;

    public static final int INDEX = SECOND_INDEX;

    public static int logCount = 0;

    public static byte[] logBuffer = new byte[256];

    public DeviceStatusResult(ConfigItem result) {
        super(result);
    }
}
