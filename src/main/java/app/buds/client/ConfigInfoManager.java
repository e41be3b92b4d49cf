/*
 * Keeps a cache of bud configuration objects in a BudsConfigs holder, one slot per integer config
 * type, and lets callers read or merge into those slots. setConfig routes an incoming ConfigItem
 * by its type: a filled slot takes only the values that are not -1, and an empty slot gets a new
 * typed command wrapping the item. getConfig reads the same slots back. setSharingConfig,
 * setDualConfig and setCommonConfigValue merge whole objects by similar keep-unless-unset rules,
 * and setIndexedValue writes single entries into a DeviceStatus. The holder must be assigned
 * before any of this takes effect; while it is null, getters return throwaway defaults and setters
 * store nothing.
 */
package app.buds.client;

import java.util.ArrayList;

import info.HardwareInfoBlock;
import config.BatteryLevelBlock;
import info.PrimaryBudBlock;
import info.ChargingStateBlock;
import info.DeviceNameBlock;
import info.ColourBlock;
import info.ConfigBlock8;
import info.ExtraBlock;
import info.FeatureBlock;
import info.ProfileVersionBlock;
import command.AncModeCommand;
import model.AudioSharingConfig;
import command.BudsStatus;
import model.ConfigMessage;
import command.CurrentTimeCommand;
import model.DeviceInfo;
import model.DeviceStatus;
import command.DeviceStatusResult;
import command.EqualizerCommand;
import command.FindMyDeviceCommand;
import command.FmdCommand;
import command.LevelCommand;
import command.MiscCommand;
import command.SettingCommand;
import command.SpatialAudioCommand;
import command.ValueCommand;
import command.VolumeCommand;
import util.BudsLog;
import command.ConfigItem;
import model.DualConfigState;
import command.GestureConfig;

public final class ConfigInfoManager {
    /**
     * Holder of every cached slot. It starts null and no method in this class creates it, so it
     * must be assigned directly before getConfig, setConfig and the other methods can do more than
     * log, return defaults or return early.
     */
    public BudsConfigs configs;
    public ProtocolInfos dualConfig;

    /**
     * Returns the stored result for a config type, or null for an unknown type or an empty slot.
     * When no configs are loaded it returns a fresh empty ConfigItem carrying the requested
     * type instead of null.
     */
    public final ConfigItem getConfig(final int configType) {
        // The holder is read once into a local so every branch below works on the same instance.
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds configs found");
            // This fallback carries only the requested type and is not stored, so changes a caller
            // makes to it are not kept.
            return new ConfigItem(configType);
        }

        // Types missing from this switch fall to default and return null. That includes 0x0d and
        // 0x24, which setConfig does store; those objects sit in the holder's dualConfigInfo and
        // sharingConfig fields.
        switch (configType) {
            case 0:
                // Handle null safely
                if (cfgs.pairedConfig != null) {
                    // The type is written onto the cached object itself, so the caller receives
                    // the same instance that later setConfig calls merge into.
                    cfgs.pairedConfig.type = configType;
                }
                return cfgs.pairedConfig;

            case 1:
                return cfgs.ancModeAlt;

            case 2:
                return cfgs.volume;

            case 3:
            case 4:
                // Types 3 and 4 share one equalizer slot, and the stored object's type is
                // overwritten with whichever was asked for: after setConfig stores it as type 3,
                // getConfig(4) returns it with type 4.
                if (cfgs.equalizer != null) {
                    cfgs.equalizer.type = configType;
                }
                return cfgs.equalizer;

            case 5:
            case 6:
                // Types 5 and 6 also share one slot, but here the caller gets a new BudsStatus
                // built around a ConfigItem of the requested type. The cached object's own type is
                // left alone, and edits to the result do not reach the cache.
                BudsStatus original = cfgs.buds;
                BudsStatus copy = new BudsStatus(new ConfigItem(configType));
                if (original != null) {
                    int val0 = original.value0;
                    // Each of the three values is written both through setValue and into its
                    // public field, so the copy's indexed store and its fields agree. Stored
                    // values 1, 0 and 2 come back as 1, 0 and 2 at indices 0 to 2.
                    copy.setValue(0, val0);
                    copy.value0 = val0;
                    int val1 = original.value1;
                    copy.setValue(1, val1);
                    copy.value1 = val1;
                    int val2 = original.value2;
                    copy.setValue(2, val2);
                    copy.value2 = val2;
                    return copy;
                }
                // An empty buds slot gives null here, not an empty copy as in the no-holder case.
                return null;

            case 7:
                return cfgs.findMyDevice;

            case 8:
                return cfgs.gestureAlt;

            case 9:
                return cfgs.ancMode;

            case 10:
                return cfgs.fmd;

            case 11:
                return cfgs.spatialAudio;

            case 0x25:
                return cfgs.setting;

            case 0x26:
                return cfgs.misc;

            case 0x13:
                return cfgs.fmdAlt;

            case 0x14:
                return cfgs.value;

            case 0x15:
                return cfgs.fmdAlt2;

            case 0x16:
                return cfgs.levelA;

            case 0x17:
                return cfgs.levelB;

            case 0x18:
                return cfgs.fmdAlt3;

            case 0x19:
                return cfgs.spatialAudioAlt2;

            case 0x1a:
                return cfgs.levelC;

            case 0x1b:
                return cfgs.ancModeAlt2;

            case 0x1c:
                return cfgs.fmdAlt4;

            case 0x1d:
                return cfgs.spatialAudioAlt3;

            case 0x1e:
                return cfgs.fmdAlt5;

            case 0x20:
                return cfgs.deviceStatusResult;

            case 0x23:
                return cfgs.deviceStatus;

            default:
                return null;
        }
    }

    public final ConfigMessage getCommonConfig() {
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds configs found");
            // With no holder, the caller gets a new message with an empty ConfigItem and an empty
            // list. It is not stored, so edits to it are lost.
            ConfigMessage fallback = new ConfigMessage(new ConfigItem(), new ArrayList());
            return fallback;
        }
        // With a holder, the stored commonInfo is returned as is and may be null if nothing has
        // set it.
        return cfgs.commonInfo;
    }

    /**
     * Merges an incoming sharing config into the cached one. value0 and value1 replace the stored
     * ones unless they are -1, stringValue replaces unless it is null, and the byte data is always
     * replaced. With no cached object, the incoming object itself is stored, so the caller and the
     * cache then share that instance.
     */
    public final void setSharingConfig(final AudioSharingConfig config) {
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds configs found");
            return;
        }
        if (config == null) {
            BudsLog.log("ConfigInfoManager", "audio sharing config is null");
            return;
        }

        int val0 = config.value0;
        int val1 = config.value1;
        String val2 = config.stringValue;
        // config.data must be non-null because it is cloned without a check. In the merge branch
        // the cache receives its own clone, so later writes to the caller's array do not reach it.
        byte[] val3 = config.data.clone();
        AudioSharingConfig existing = cfgs.sharingConfig;

        if (existing != null) {
            // -1 marks a value that was not supplied. For example, incoming value0 = -1 and value1
            // = 3 keep the stored value0 and set value1 to 3.
            if (val0 != -1) {
                existing.setValue(0, val0);
                existing.value0 = val0;
            }
            if (val1 != -1) {
                existing.setValue(1, val1);
                existing.value1 = val1;
            }
            if (val2 != null) {
                existing.stringValue = val2;
            }
            existing.data = (byte[]) val3.clone();
            cfgs.sharingConfig = existing;
        } else {
            cfgs.sharingConfig = config;
        }
    }

    /**
     * Merges one ConfigItem into the slot chosen by its type, and config must not be null because
     * its type is read without a check. Each case follows one pattern: if the slot holds an
     * object, each value that is not -1 is copied into it; if the slot is empty, a new typed
     * command wrapping config becomes the slot. Unlike the other setters, a missing holder returns
     * here without logging.
     */
    public final void setConfig(final ConfigItem config) {
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            return;
        }

        int index = config.type;

        switch (index) {
            case 0: {
                SpatialAudioCommand existing = cfgs.pairedConfig;
                if (existing != null) {
                    // For type 0, index 0 goes through updateValue0, while index 1 goes through
                    // setValue plus the field. The two values reach the stored object by different
                    // routes.
                    int v1 = config.getValue(0);
                    if (v1 != -1) {
                        existing.updateValue0(v1);
                    }
                    int v2 = config.getValue(1);
                    if (v2 != -1) {
                        existing.setValue(1, v2);
                        existing.value1 = v2;
                    }
                    existing.type = index;
                    cfgs.pairedConfig = existing;
                } else {
                    // The same command class is built with a different second argument for each
                    // slot: 1 here, 4 for type 8, 2 for type 11, 0 for 0x19 and 3 for 0x1d. When a
                    // case is moved or copied, its number must move with it.
                    cfgs.pairedConfig = new SpatialAudioCommand(config, 1);
                }
                break;
            }

            case 1: {
                AncModeCommand existing = cfgs.ancModeAlt;
                if (existing != null) {
                    int v1 = config.getValue(1);
                    int v0 = config.getValue(0);
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    existing.type = index;
                    cfgs.ancModeAlt = existing;
                } else {
                    // AncModeCommand slots are created with 2 here, 1 for type 9 and 0 for 0x1b.
                    cfgs.ancModeAlt = new AncModeCommand(config, 2);
                }
                break;
            }

            case 2: {
                VolumeCommand existing = cfgs.volume;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.volume = existing;
                } else {
                    // The volume slot is built from config alone, with no extra constructor
                    // argument.
                    cfgs.volume = new VolumeCommand(config);
                }
                break;
            }

            case 3:
            case 4: {
                // Types 3 and 4 write into the same slot, so a type 4 update overwrites values
                // stored by a type 3 update. For example, setting type 3 with value1 = 5 and then
                // type 4 with value1 = -1 leaves value1 at 5 and the type at 4.
                EqualizerCommand existing = cfgs.equalizer;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    int v2 = config.getValue(2);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.getClass();
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    if (v2 != -1) {
                        existing.setValue(2, v2);
                        existing.value2 = v2;
                    }
                    existing.type = index;
                    cfgs.equalizer = existing;
                } else {
                    cfgs.equalizer = new EqualizerCommand(config);
                }
                break;
            }

            case 5:
            case 6: {
                // Types 5 and 6 likewise share the buds slot and merge up to three values.
                // getConfig hands back copies of this object, not the object itself.
                BudsStatus existing = cfgs.buds;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    int v2 = config.getValue(2);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    if (v2 != -1) {
                        existing.setValue(2, v2);
                        existing.value2 = v2;
                    }
                    existing.type = index;
                    cfgs.buds = existing;
                } else {
                    cfgs.buds = new BudsStatus(config);
                }
                break;
            }

            case 7: {
                FindMyDeviceCommand existing = cfgs.findMyDevice;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.findMyDevice = existing;
                } else {
                    // The find-my-device slot is built from config alone, and its merge path uses
                    // setValue plus the fields, like the volume slot.
                    cfgs.findMyDevice = new FindMyDeviceCommand(config);
                }
                break;
            }

            case 8: {
                SpatialAudioCommand existing = cfgs.gestureAlt;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    // Here both values go through updateValue0 and updateValue1 instead of
                    // setValue plus the field. Types 0x13 and 0x18 use the latter even though
                    // their slots also hold FmdCommand objects.
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.gestureAlt = existing;
                } else {
                    cfgs.gestureAlt = new SpatialAudioCommand(config, 4);
                }
                break;
            }

            case 9: {
                AncModeCommand existing = cfgs.ancMode;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    // subType is taken from the cached command, not from the incoming item, and
                    // both branches of each switch below write the value the same way.
                    int subType = existing.subType;

                    if (v0 != -1) {
                        switch (subType) {
                            case 0:
                                existing.setValue(0, v0);
                                existing.value0 = v0;
                                break;
                            default:
                                existing.setValue(0, v0);
                                existing.value0 = v0;
                                break;
                        }
                    }
                    if (v1 != -1) {
                        switch (subType) {
                            case 0:
                                existing.setValue(1, v1);
                                existing.value1 = v1;
                                break;
                            default:
                                existing.setValue(1, v1);
                                existing.value1 = v1;
                                break;
                        }
                    }
                    cfgs.ancMode = existing;
                } else {
                    cfgs.ancMode = new AncModeCommand(config, 1);
                }
                break;
            }

            case 10: {
                FmdCommand existing = cfgs.fmd;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.fmd = existing;
                } else {
                    cfgs.fmd = new FmdCommand(config, 2);
                }
                break;
            }

            case 11: {
                SpatialAudioCommand existing = cfgs.spatialAudio;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.spatialAudio = existing;
                } else {
                    cfgs.spatialAudio = new SpatialAudioCommand(config, 2);
                }
                break;
            }

            case 0x0d: {
                // Case 13: Dual config info
                DeviceInfo existing;
                if (cfgs == null) {
                    BudsLog.log("ConfigInfoManager", "have no buds configs found");
                    DeviceInfo fallback = new DeviceInfo(new ConfigItem(5), null);
                    existing = fallback;
                } else {
                    existing = cfgs.dualConfigInfo;
                }

                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.value1 = v1;
                    }
                    // existing is the cached object itself, so handing it to setDualConfig merges
                    // it with itself and leaves it stored unchanged. An empty slot instead gets a
                    // new DeviceInfo wrapping config with a null state.
                    setDualConfig(existing);
                } else {
                    setDualConfig(new DeviceInfo(config, null));
                }
                break;
            }

            case 0x13: {
                FmdCommand existing = cfgs.fmdAlt;
                // No reassignment follows the merge, but the updates still land because existing
                // is the instance the slot already holds.
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                } else {
                    // FmdCommand slots are created with 1 here, 2 for type 10, 4 for 0x15, 3 for
                    // 0x1c and 0 for 0x1e, and with no argument for 0x18.
                    cfgs.fmdAlt = new FmdCommand(config, 1);
                }
                break;
            }

            case 0x14: {
                ValueCommand existing = cfgs.value;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.value = existing;
                } else {
                    cfgs.value = new ValueCommand(config);
                }
                break;
            }

            case 0x15: {
                FmdCommand existing = cfgs.fmdAlt2;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.fmdAlt2 = existing;
                } else {
                    cfgs.fmdAlt2 = new FmdCommand(config, 4);
                }
                break;
            }

            case 0x16: {
                LevelCommand existing = cfgs.levelA;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.levelA = existing;
                } else {
                    // LevelCommand slots use 1 here, 0 for 0x17 and 2 for 0x1a. Their merges go
                    // through updateValue0 and updateValue1.
                    cfgs.levelA = new LevelCommand(config, 1);
                }
                break;
            }

            case 0x17: {
                LevelCommand existing = cfgs.levelB;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.levelB = existing;
                } else {
                    cfgs.levelB = new LevelCommand(config, 0);
                }
                break;
            }

            case 0x18: {
                FmdCommand existing = cfgs.fmdAlt3;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.fmdAlt3 = existing;
                } else {
                    cfgs.fmdAlt3 = new FmdCommand(config);
                }
                break;
            }

            case 0x19: {
                SpatialAudioCommand existing = cfgs.spatialAudioAlt2;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.spatialAudioAlt2 = existing;
                } else {
                    cfgs.spatialAudioAlt2 = new SpatialAudioCommand(config, 0);
                }
                break;
            }

            case 0x1a: {
                LevelCommand existing = cfgs.levelC;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.levelC = existing;
                } else {
                    cfgs.levelC = new LevelCommand(config, 2);
                }
                break;
            }

            case 0x1b: {
                AncModeCommand existing = cfgs.ancModeAlt2;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    int subType = existing.subType;

                    if (v0 != -1) {
                        switch (subType) {
                            case 0:
                                existing.setValue(0, v0);
                                existing.value0 = v0;
                                break;
                            default:
                                existing.setValue(0, v0);
                                existing.value0 = v0;
                                break;
                        }
                    }
                    if (v1 != -1) {
                        switch (subType) {
                            case 0:
                                existing.setValue(1, v1);
                                existing.value1 = v1;
                                break;
                            default:
                                existing.setValue(1, v1);
                                existing.value1 = v1;
                                break;
                        }
                    }
                    cfgs.ancModeAlt2 = existing;
                } else {
                    cfgs.ancModeAlt2 = new AncModeCommand(config, 0);
                }
                break;
            }

            case 0x1c: {
                FmdCommand existing = cfgs.fmdAlt4;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.fmdAlt4 = existing;
                } else {
                    cfgs.fmdAlt4 = new FmdCommand(config, 3);
                }
                break;
            }

            case 0x1d: {
                SpatialAudioCommand existing = cfgs.spatialAudioAlt3;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.spatialAudioAlt3 = existing;
                } else {
                    cfgs.spatialAudioAlt3 = new SpatialAudioCommand(config, 3);
                }
                break;
            }

            case 0x1e: {
                FmdCommand existing = cfgs.fmdAlt5;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.updateValue0(v0);
                    }
                    if (v1 != -1) {
                        existing.updateValue1(v1);
                    }
                    cfgs.fmdAlt5 = existing;
                } else {
                    cfgs.fmdAlt5 = new FmdCommand(config, 0);
                }
                break;
            }

            case 0x20: {
                DeviceStatusResult existing = cfgs.deviceStatusResult;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    // The second value's index comes from DeviceStatusResult.SECOND_INDEX, not
                    // from a literal 1, and both writes call only setValue without assigning any
                    // field.
                    int v1 = config.getValue(DeviceStatusResult.SECOND_INDEX);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                    }
                    if (v1 != -1) {
                        existing.setValue(DeviceStatusResult.SECOND_INDEX, v1);
                    }
                    cfgs.deviceStatusResult = existing;
                } else {
                    cfgs.deviceStatusResult = new DeviceStatusResult(config);
                }
                break;
            }

            case 0x23: {
                CurrentTimeCommand existing = cfgs.deviceStatus;
                if (existing != null) {
                    // This slot holds a CurrentTimeCommand under the holder field deviceStatus,
                    // which is distinct from the DeviceStatus in deviceStatus2 that
                    // setIndexedValue uses. Its second index likewise comes from a class constant.
                    int secondIdx = CurrentTimeCommand.SECOND_INDEX;
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(secondIdx);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                    }
                    if (v1 != -1) {
                        existing.setValue(secondIdx, v1);
                    }
                    cfgs.deviceStatus = existing;
                } else {
                    cfgs.deviceStatus = new CurrentTimeCommand(config);
                }
                break;
            }

            case 0x24: {
                // Only the two int values are merged here, so stringValue and data stay as they
                // were. Those two are changed only through setSharingConfig.
                AudioSharingConfig existing = cfgs.sharingConfig;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.sharingConfig = existing;
                } else {
                    cfgs.sharingConfig = new AudioSharingConfig(config);
                }
                break;
            }

            case 0x25: {
                SettingCommand existing = cfgs.setting;
                if (existing != null) {
                    int v0 = config.getValue(0);
                    int v1 = config.getValue(1);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                        existing.value0 = v0;
                    }
                    if (v1 != -1) {
                        existing.setValue(1, v1);
                        existing.value1 = v1;
                    }
                    cfgs.setting = existing;
                } else {
                    cfgs.setting = new SettingCommand(config);
                }
                break;
            }

            case 0x26: {
                ConfigItem existing = cfgs.misc;
                // Only the first value is merged for this slot, and a filled slot is updated in
                // place without being reassigned.
                if (existing != null) {
                    int v0 = config.getValue(0);
                    if (v0 != -1) {
                        existing.setValue(0, v0);
                    }
                } else {
                    MiscCommand newMisc = new MiscCommand(config);
                    config.getValue(0);
                    cfgs.misc = newMisc;
                }
                break;
            }

            default:
                // No case for this index; no fields are touched.
                break;
        }
    }

    /**
     * Merges a DeviceInfo into dualConfigInfo. value0 and value1 replace the stored ones unless
     * they are -1, and state replaces unless it is null. An empty slot takes the incoming object
     * itself, not a copy. setConfig for type 0x0d also goes through here.
     */
    public final void setDualConfig(final DeviceInfo config) {
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds configs found");
            return;
        }
        if (config == null) {
            BudsLog.log("ConfigInfoManager", "dual config is null");
            return;
        }

        int val0 = config.value0;
        int val1 = config.value1;
        DualConfigState val2 = config.state;
        DeviceInfo existing = cfgs.dualConfigInfo;

        if (existing != null) {
            if (val0 != -1) {
                existing.value0 = val0;
            }
            if (val1 != -1) {
                existing.value1 = val1;
            }
            if (val2 != null) {
                existing.state = val2;
            }
            cfgs.dualConfigInfo = existing;
        } else {
            cfgs.dualConfigInfo = config;
        }
    }

    // Calls getCommonConfig() then sets a specific field based on index (0-4)
    public final void setCommonConfigValue(final int index, final ConfigMessage src) {
        BudsConfigs cfgs = this.configs;
        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds configs found");
            return;
        }

        // The holder was checked above, so this returns the stored commonInfo rather than the
        // fallback. When commonInfo is null, src is stored whole and index is ignored.
        ConfigMessage existing = getCommonConfig();
        if (existing != null) {
            // Only the one field chosen by index is copied from src, by reference. An index
            // outside 0 to 4 copies nothing, and the same object is still written back.
            switch (index) {
                case 0:
                    existing.item0 = src.item0;
                    break;
                case 1:
                    // valueCount is copied first, and the values field then ends up holding src's
                    // own array. The two messages share that array, so an edit made through one
                    // shows in the other.
                    int oldSize = src.valueCount;
                    existing.valueCount = oldSize;
                    if (oldSize >= 0) {
                        existing.values = new int[oldSize];
                    } else {
                        existing.values = new int[0];
                    }
                    existing.values = src.values;
                    break;
                case 2:
                    existing.preset = src.preset;
                    break;
                case 3:
                    existing.item3 = src.item3;
                    break;
                case 4:
                    existing.groups = src.groups;
                    break;
            }
            cfgs.commonInfo = existing;
        } else {
            cfgs.commonInfo = src;
        }
    }

    // Writes a value into the device status arrays, picked by kind and index
    public final void setIndexedValue(final GestureConfig src) {
        // src must not be null, since its index is read before any check.
        final int index = src.index;

        // Bounds check: index must be below 7
        if (index >= 7) {
            // Only the upper bound is checked here, so callers must also keep index at zero or
            // above.
            BudsLog.log("ConfigInfoManager", "unreachable config index " + index);
            return;
        }

        final BudsConfigs cfgs = this.configs;
        DeviceStatus deviceStatus;

        if (cfgs == null) {
            BudsLog.log("ConfigInfoManager", "have no buds config found");
            deviceStatus = null;
        } else {
            // deviceStatus2 is a separate slot from the CurrentTimeCommand stored under
            // deviceStatus.
            deviceStatus = cfgs.deviceStatus2;
        }

        if (deviceStatus == null) {
            // This fresh DeviceStatus exists only for this call and is not put into the holder, so
            // writes made through it are not kept.
            deviceStatus = new DeviceStatus();
        }

        final int value = src.value;
        final int kind = src.type;

        // Kind 0 writes the primary array, kind 1 the secondary, and any other kind writes
        // nothing. For example, index 3, kind 1 and value 42 set secondaryValues[3] to 42.
        if (kind == 0) {
            deviceStatus.primaryValues[index] = value;
        }
        if (kind == 1) {
            deviceStatus.secondaryValues[index] = value;
        }
    }

    /**
     * Holds one public field per cached slot, each null until setConfig or a dedicated setter
     * fills it. getConfig maps types onto these fields, for example 0 to pairedConfig, 3 and 4 to
     * equalizer, and 0x23 to deviceStatus. deviceStatus2, sharingConfig, dualConfigInfo and
     * commonInfo are never returned by getConfig.
     */
    public static final class BudsConfigs {
        public SpatialAudioCommand pairedConfig;
        public AncModeCommand ancModeAlt;
        public VolumeCommand volume;
        /**
         * Shared by config types 3 and 4; its type field reflects the most recent read or write.
         */
        public EqualizerCommand equalizer;
        /**
         * Shared by config types 5 and 6; getConfig returns copies of it rather than this
         * instance.
         */
        public BudsStatus buds;
        public FindMyDeviceCommand findMyDevice;
        public SpatialAudioCommand gestureAlt;
        public AncModeCommand ancMode;
        public FmdCommand fmd;
        public SpatialAudioCommand spatialAudio;
        public SettingCommand setting;
        public MiscCommand misc;
        public FmdCommand fmdAlt;
        public ValueCommand value;
        public FmdCommand fmdAlt2;
        public LevelCommand levelA;
        public LevelCommand levelB;
        public FmdCommand fmdAlt3;
        public SpatialAudioCommand spatialAudioAlt2;
        public LevelCommand levelC;
        public AncModeCommand ancModeAlt2;
        public FmdCommand fmdAlt4;
        public SpatialAudioCommand spatialAudioAlt3;
        public FmdCommand fmdAlt5;
        public DeviceStatusResult deviceStatusResult;
        public CurrentTimeCommand deviceStatus;
        public DeviceStatus deviceStatus2;
        public AudioSharingConfig sharingConfig;
        public DeviceInfo dualConfigInfo;
        public ConfigMessage commonInfo;
    }

    /**
     * Plain holder of protocol info blocks with one public field per block type. Every field
     * starts null, and none of them has a setter or check.
     */
    public static final class ProtocolInfos {
        public FeatureBlock featureInfo;
        public HardwareInfoBlock hardwareInfo;
        public BatteryLevelBlock batteryLevelInfo;
        public PrimaryBudBlock primaryBudInfo;
        public ChargingStateBlock chargingStateInfo;
        public DeviceNameBlock deviceNameInfo;
        public ColourBlock colourInfo;
        public ProfileVersionBlock profileVersionInfo;
        public ExtraBlock keyInfo;
        public ConfigBlock8 gestureInfo;
    }
}
