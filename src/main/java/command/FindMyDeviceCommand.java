/*
 * Copies a config result, then mirrors value0 into left and value1 into right for the ring
 * request.
 */
package command;

/**
 * The find-my-device request read from a result: value 0 rings the left bud, value 1 the right.
 */
public class FindMyDeviceCommand extends ConfigItem {

    public int left;

    public int right;

    public FindMyDeviceCommand(ConfigItem result) {
        super(result);
        this.left = value0;
        this.right = value1;
    }
}
