/*
 * Collects flag words from keys 0, 1, 2 and onward, stopping at the first missing key. For
 * example, keys 0, 1 and 3 give only two values.
 */
package info;

import command.ConfigPacket;

import java.util.ArrayList;
import java.util.List;

import model.ConfigValue;

/**
 * The supported features (info type 5): one flags word for each feature set.
 */
public class FeatureBlock extends ConfigPacket {

    public final List<ConfigValue> values = new ArrayList<>();

    public FeatureBlock(ConfigPacket packet) {
        super(packet);
        for (int i = 0; fields.containsKey(i); i++) {
            values.add(new ConfigValue(getInt(i)));
        }
    }
}
