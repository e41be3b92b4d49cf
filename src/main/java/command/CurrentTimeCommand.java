/*
 * Wraps a config result for the check point configs. The static fields hold the last reported
 * check point count and the last block's entries, and every instance shares them.
 */
package command;

import java.util.ArrayList;
import java.util.List;

import app.status.IndexedConfig;

/**
 * The check point configs (33 to 35) read from a result; the block count is value SECOND_INDEX.
 * The check point count last reported and the entries of the last block are kept here.
 */
public class CurrentTimeCommand extends ConfigItem {

    public static final int SECOND_INDEX = 1;

    public static final int INDEX = SECOND_INDEX;

    public static int timeIndex = 0;

    public static List<IndexedConfig> entries = new ArrayList<>();

    public CurrentTimeCommand(ConfigItem result) {
        super(result);
    }
}
