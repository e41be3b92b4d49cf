/*
 * Adds the equalizer details to a config item. valueCount is taken from the inherited values array
 * at construction and does not follow if that array is later replaced. item0, preset and item3
 * stay -1 until set.
 */
package model;

import java.util.List;

import command.ConfigItem;

/**
 * The equalizer config of the earbuds: the EQ state (item0), the ids of the available EQ sets
 * (values), the EQ set in use (preset), the number of user bands (item3) and the user set's band
 * groups.
 */
public class ConfigMessage extends ConfigItem {

    public int item0 = -1;

    public int valueCount;

    public int preset = -1;

    public int item3 = -1;

    public List<EqBandGroup> groups;

    public ConfigMessage(ConfigItem result, List<EqBandGroup> groups) {
        super(result);
        this.groups = groups;
        this.valueCount = values.length;
    }
}
