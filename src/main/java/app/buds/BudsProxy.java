/*
 * Keeps one earbud link over either a BLE GATT session or classic SPP channels, chosen in the
 * constructor from profile flags, and turns config requests into sequence-numbered command
 * packets. Set requests enter through applyConfigSet, setToggleConfig or setConfigState and pass
 * the configReady gate in sendGuardedConfig. dispatchConfig or sendConfigCommand then route them
 * by type to a characteristic, and sendCommand posts the write to one handler thread, so writes
 * run in posting order. The inner listeners pick characteristics, queue the first config reads and
 * hand incoming bytes to PduDispatchTask, while notifyState reports state on new threads.
 * Successful sets are mirrored into the ConfigInfoManager in configInfoRef, which cleanup clears.
 */
package app.buds;

import android.bluetooth.BluetoothDevice;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.ParcelUuid;

import com.motorola.budslib.server.BudsService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import buds.protocol.PduParser;
import buds.protocol.RetryHelper;
import buds.protocol.PduParser;
import app.cylazo.CallbackRunnable;
import app.dispatch.PduDispatchTask;
import command.AncModeCommand;
import model.ConfigMessage;
import command.CurrentTimeCommand;
import command.FindMyDeviceCommand;
import command.FmdConfigCommand;
import command.SpatialAudioCommand;
import androidx.core.content.ContextCompat;
import app.buds.client.ConfigInfoManager;
import app.buds.client.DeviceListener;
import app.buds.client.EventListener;
import app.buds.client.StateListener;
import profile.ProfileIdNameKt;
import flags.ProfileFlags;
import gatt.CharacteristicWrite;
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
import command.ConfigItem;
import command.ConfigPacket;
import model.ConfigValue;
import model.EqBand;
import model.EqBandGroup;
import command.GestureConfig;
import device.protocol.Command;
import device.protocol.CommandPacket;
import retry.RetryRunnable;
import task.CommandTask;
import util.BudsLog;

public final class BudsProxy {

  private static final String TAG = "BudsProxy";

  /**
   * The service given to the constructor; this class uses it only for the BLUETOOTH_CONNECT
   * permission check.
   */
  public final Context context;

  /**
   * Target for most types in dispatchConfig and sendConfigCommand; onServicesReady fills it and
   * the other three command fields with one characteristic, and sendCommand refuses GATT sends
   * with 1 while it or secondaryCharacteristic is null.
   */
  public BluetoothGattCharacteristic primaryCharacteristic;

  /**
   * Target for the types routed to the secondary side: 2, 773, 774 and 1032 in dispatchConfig, and
   * 1 and 4 in sendConfigCommand.
   */
  public BluetoothGattCharacteristic secondaryCharacteristic;

  public BluetoothGattCharacteristic writeCharacteristic;

  public BluetoothGattCharacteristic readCharacteristic;

  /**
   * First characteristic with the notify property, on which onServicesReady enables notifications.
   */
  public BluetoothGattCharacteristic indicateCharacteristic;

  /**
   * Stays null when the constructor returns early for a missing permission, in which case
   * isFetchAllowed answers true.
   */
  public BluetoothDevice device;

  /**
   * Backed by its own HandlerThread; command writes are posted here so they run one at a time in
   * posting order, and cleanup drops any still queued.
   */
  public final Handler mainHandler;

  /**
   * Used for ordinary commands and for 0x502: sendCommand takes the current value and then
   * increments it.
   */
  public int commandSeqNo = 0;

  /**
   * Multi-packet sequence: 0x700 resets it, each 0x701 takes and advances it.
   */
  public int multiPacketSeqNo = 0;

  public int pendingState = 1;

  public final StringBuilder textBuffer = new StringBuilder();

  public final BudsRetryTask timeoutTask = new BudsRetryTask(this, 2);

  /**
   * Sequence for 0x503 packets, reset to zero whenever a 0x502 is sent.
   */
  public int ackSeqNo = 0;

  /**
   * Gate read by sendGuardedConfig; both SPP callbacks set it to false.
   */
  public boolean configReady = false;

  public final RetryHelper retryHelper;

  public boolean connecting = false;

  public ClassicSppSession sppChannel;

  public ClassicSppSession secondaryChannel;

  public ByteArrayOutputStream rawBuffer;

  public File cacheFile;

  /**
   * Holds the value of the last toggle of type 255; storing a toggle of any other type clears it.
   */
  public int demoModeValue = 0;

  /**
   * Kept at 2 when the constructor receives 0; the profile checks read it under this object's
   * lock.
   */
  public int profileId = 2;

  /**
   * GATT session, created for flag 2 and for flag 4 profiles; cleanup sets it to null.
   */
  public LeGattSession profileClient;

  public final AtomicReference<EventListener> deviceStatusRef = new AtomicReference<>();

  public final AtomicReference<StateListener> configRef = new AtomicReference<>();

  public final AtomicReference<DeviceListener> featureRef = new AtomicReference<>();

  /**
   * Set once in the constructor; after cleanup sets it to null, applyConfigSet, setConfigState and
   * storeConfigResponse return 1 instead of storing.
   */
  public final AtomicReference<ConfigInfoManager> configInfoRef = new AtomicReference<>();

  /**
   * Starts the handler thread, picks the transport from the profile flags and seeds the manager
   * with a default equalizer. Without BLUETOOTH_CONNECT it returns right after the handler exists,
   * so device, both sessions and configInfoRef stay unset.
   */
  public BudsProxy(BudsService budsService, BluetoothDevice bluetoothDevice, int profileId) {
    // Built before the permission check, so it exists even after an early return and cleanup can
    // still release it.
    retryHelper = new RetryHelper(new Listener(this));

    context = budsService;
    HandlerThread thread = new HandlerThread("BudsProxy.BudsProxyThread");
    // The thread must be started before getLooper, which waits until the thread's looper exists.
    thread.start();
    Looper looper = thread.getLooper();
    mainHandler = new Handler(looper);
    if (ContextCompat.checkSelfPermission(budsService, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    device = bluetoothDevice;

    // A zero argument keeps the default of 2.
    if (profileId != 0) {
      this.profileId = profileId;
    }
    BudsLog.info(TAG, "profile ID ".concat(ProfileIdNameKt.profileIdName(profileId)));
    // Flag 2 gives a GATT session only; otherwise flag 4 gives GATT plus an SPP channel without
    // listener, and otherwise flag 3 gives an SPP channel with the listener plus that second
    // channel. With none of these flags both session fields stay null.
    if (isPrimaryProfile()) {
      ProfileStateListener profileEventCallback = new ProfileStateListener();
      profileClient = new LeGattSession(profileEventCallback);
    }
    else {
      boolean brEdrProfile;
      // Read under the same lock that isPrimaryProfile and isSecondaryProfile use.
      synchronized (this) {
        brEdrProfile = ProfileFlags.hasFlag(this.profileId, 4);
      }
      if (brEdrProfile) {
        ProfileStateListener profileEventCallback = new ProfileStateListener();
        profileClient = new LeGattSession(profileEventCallback);
        secondaryChannel = new ClassicSppSession("66666666-6666-6666-6666-666666666666", null, bluetoothDevice);
      }
      else if (isSecondaryProfile()) {
        // Only this channel has a listener, so its connect, disconnect and data events drive
        // initConfigs, the retry helper and PDU dispatch.
        SppConnectionListener connectionListener = new SppConnectionListener();
        sppChannel = new ClassicSppSession("fc9d9fe0-4899-11ee-be56-0242ac120002", connectionListener, bluetoothDevice);
        secondaryChannel = new ClassicSppSession("66666666-6666-6666-6666-666666666666", null, bluetoothDevice);
      }
    }

    // The manager gets fresh config and protocol-info holders before it is published, so
    // setConfigState and storeConfigResponse find both parts set.
    ConfigInfoManager.BudsConfigs budsConfigs = new ConfigInfoManager.BudsConfigs();
    ConfigInfoManager.ProtocolInfos dualConnInfo = new ConfigInfoManager.ProtocolInfos();
    ConfigInfoManager configInfoManager = new ConfigInfoManager();
    configInfoManager.configs = budsConfigs;
    configInfoManager.dualConfig = dualConnInfo;
    configInfoRef.set(configInfoManager);
    ConfigInfoManager configInfo = getConfigInfo();
    // Default equalizer: one group of ten bands, stored as common config value 4 under a config
    // item of type 17.
    ConfigItem eqConfig = new ConfigItem(17);
    ArrayList groups = new ArrayList();
    ArrayList bands = new ArrayList();
    // Each band index maps to a fixed frequency, from 47 for band 0 to 13875 for band 9, and each
    // band is built from 0.0, that frequency, 0.75 and 0x1000000.
    for (int band = 0; band < 10; band++) {
      float frequency = 0.0F;
      switch (band) {
        case 0:
          frequency = 47.0F;
          break;
        case 1:
          frequency = 234.0F;
          break;
        case 2:
          frequency = 469.0F;
          break;
        case 3:
          frequency = 844.0F;
          break;
        case 4:
          frequency = 1313.0F;
          break;
        case 5:
          frequency = 2250.0F;
          break;
        case 6:
          frequency = 3750.0F;
          break;
        case 7:
          frequency = 5813.0F;
          break;
        case 8:
          frequency = 9000.0F;
          break;
        case 9:
          frequency = 13875.0F;
          break;
      }
      bands.add(new EqBand(0.0F, frequency, 0.75F, 0x1000000));
    }
    // The group is built from 63, -8.0 twice, the band count 10 and the band list.
    groups.add(new EqBandGroup(63, -8.0F, -8.0F, 10, bands));
    ConfigMessage eqMessage = new ConfigMessage(eqConfig, groups);
    configInfo.setCommonConfigValue(4, eqMessage);
  }

  /**
   * Disconnects the session while it is connected or connecting, then drops it, and closes the SPP
   * channels. It clears any queued posts, detaches the config manager and releases the retry
   * helper. The handler thread is not stopped here.
   */
  public final void cleanup() {
    BudsLog.info(TAG, "cleanup");
    if (profileClient != null) {
      int validProfileState = profileClient.getConnectionState();
      if (validProfileState != 0) {
        profileClient.disconnect();
      }
      profileClient = null;
    }
    if (sppChannel != null) {
      sppChannel.disconnect();
    }
    if (secondaryChannel != null) {
      secondaryChannel.disconnect();
    }
    if (mainHandler != null) {
      // A null token removes every pending post, including writes that sendCommand already
      // accepted with 0.
      mainHandler.removeCallbacksAndMessages(null);
    }
    ConfigInfoManager config = getConfigInfo();
    if (config != null) {
      configInfoRef.set(null);
    }
    retryHelper.release();
  }

  /**
   * Wraps the payload in a sequence-numbered CommandPacket and posts the write to the handler.
   * Returns 0 once posted, not once written, 1 when a GATT characteristic is missing and 2 when
   * the transport reports state 0. A null payload gives length 0, and in SPP mode the
   * characteristic argument is not used.
   */
  public final int sendCommand(BluetoothGattCharacteristic bluetoothCharacteristic, int type,
                               byte[] value) {
    int length = value != null ? value.length : 0;
    Command command;
    // Example: 0x700 resets the counter and goes out with 0 without advancing it, so the following
    // 0x701 also carries 0 and the next one 1.
    if (type == 0x701) {
      command = new CommandPacket(type, length, multiPacketSeqNo++, value);
    }
    else if (type == 0x700) {
      multiPacketSeqNo = 0;
      command = new CommandPacket(type, length, multiPacketSeqNo, value);
    }
    else if (type == 0x502) {
      // A 0x502 restarts the 0x503 numbering, so the 0x503 packets after it carry 0, 1, 2 while
      // the 0x502 itself takes the ordinary sequence.
      ackSeqNo = 0;
      command = new CommandPacket(type, length, commandSeqNo++, value);
    }
    else if (type == 0x503) {
      command = new CommandPacket(type, length, ackSeqNo++, value);
    }
    else {
      command = new CommandPacket(type, length, commandSeqNo++, value);
    }
    BudsLog.debug(TAG, "send command: " + command.toString());
    // Sequence numbers are taken above, before these checks, so a send refused with 1 or 2 still
    // advances its counter.
    if (isSecondaryProfile()) {
      if (sppChannel.getConnectionState() == 0) {
        BudsLog.warn(TAG, "send command: buds disconnected");
        return 2;
      }
      mainHandler.post(new CommandTask(this, 4, command));
    }
    else {
      if (primaryCharacteristic == null || secondaryCharacteristic == null) {
        BudsLog.warn(TAG, "no required characteristic found");
        return 1;
      }
      if (bluetoothCharacteristic == null) {
        BudsLog.warn(TAG, "characteristic is null");
        return 1;
      }
      if (profileClient.getConnectionState() == 0) {
        BudsLog.warn(TAG, "send command: buds disconnected");
        return 2;
      }
      mainHandler.post(new CharacteristicWrite(5, this, bluetoothCharacteristic, command));
    }
    return 0;
  }

  /**
   * Parses the ProfileVersionBlock's version string as a double and accepts 1.8 and above, so 2.0
   * passes and 1.7 fails; a non-numeric string makes parseDouble throw NumberFormatException.
   */
  public static boolean isProfileVersionSupported(ConfigPacket configPacket) {
    ProfileVersionBlock profileVersionBlock = new ProfileVersionBlock(configPacket);
    BudsLog.debug(TAG, "profile version: " + Double.parseDouble(profileVersionBlock.version));
    return Double.parseDouble(profileVersionBlock.version) >= 1.8;
  }

  /**
   * Reads bit 11 of the flags of the first FeatureBlock value: flags 0x0800 give (0x0800 >> 11) &
   * 1 = 1, so true, while 0x0400 gives 0, so false.
   */
  public static boolean supportsAnc(ConfigPacket configPacket) {
    ConfigValue configValue = null;
    FeatureBlock block = new FeatureBlock(configPacket);
    if (block.values.size() > 0) {
      configValue = block.values.get(0);
    }
    return (1 & (configValue.flags >> 11)) == 1;
  }

  /**
   * Queued by initConfigs through BudsConfigTask and sendConfigCommand: 0 goes to the primary
   * characteristic, 1 to the secondary.
   */
  public final int[] MSG_EQ = new int[]{0, 1};

  /**
   * Sent through sendConfigCommand by refreshInfoAndConfigs; 4 routes to the secondary
   * characteristic, the rest to the primary.
   */
  public final int[] MSG_FMD = new int[]{3, 4, 5, 6, 12, 10};

  /**
   * Sent through dispatchConfig by refreshInfoAndConfigs: 2 routes to the secondary
   * characteristic, 256, 512 and 514 to the primary.
   */
  public final int[] MSG_PROFILE_VERSION = new int[]{2, 256, 512, 514};

  /**
   * Sent through dispatchConfig after the other two lists; all four route to the primary
   * characteristic.
   */
  public final int[] MSG_DELAY_BASE = new int[]{768, 769, 770, 772};


  /**
   * Returns 1 while configReady is false, else dispatchConfig's code, so 1 can come from the gate,
   * an unlisted type or a missing characteristic.
   */
  public final int sendGuardedConfig(int configType, byte[] value) {
    if (!configReady) {
      BudsLog.error(TAG, "not allow fetch config before ready");
      return 1;
    }
    return dispatchConfig(configType, value);
  }

  /**
   * Returns null when the constructor returned early and after cleanup.
   */
  public final ConfigInfoManager getConfigInfo() {
    return configInfoRef.get();
  }

  /**
   * Converts the item's type to a protocol code, builds that code's payload and sends it through
   * the ready gate; on success the item is recorded in the manager. Returns 0 on success, 1 on a
   * failed send or missing manager and 4 for unlisted codes.
   */
  public final int applyConfigSet(ConfigItem configResult) {
    int configCode = PduParser.toProtocolCode(configResult.type, false);

    switch (configCode) {
      case 513:
        // Mode and strength are cast to one byte each, so values above 255 keep only their low 8
        // bits.
        AncModeCommand ancModeCommand = new AncModeCommand(configResult, 2);
        byte ancMode = (byte) ancModeCommand.mode;
        byte ancStrength = (byte) ancModeCommand.strength;
        byte[] ancPayload = {ancMode, ancStrength};
        if (sendGuardedConfig(513, ancPayload) != 0) {
          BudsLog.warn(TAG, "fail to set anc mode");
          return 1;
        }
        break;
      case 779: {
        int spatialAudioMode = new SpatialAudioCommand(configResult, 4).getMode();
        byte[] spatialAudioPayload = null;
        // Modes 0, 1 and 2 map to {0,0}, {1,0} and {1,1}; any other mode leaves the payload null,
        // which sendCommand sends with length 0.
        if (spatialAudioMode == 0) {
          spatialAudioPayload = new byte[]{0, 0};
        }
        else if (spatialAudioMode == 1) {
          spatialAudioPayload = new byte[]{1, 0};
        }
        else if (spatialAudioMode == 2) {
          spatialAudioPayload = new byte[]{1, 1};
        }
        if (sendGuardedConfig(779, spatialAudioPayload) != 0) {
          BudsLog.warn(TAG, "fail to set spatial audio state");
          return 1;
        }
        break;
      }
      case 1537: {
        byte[][] values = new byte[3][];
        FmdConfigCommand fmdCommand = new FmdConfigCommand(configResult);
        int fmdState = fmdCommand.state;
        int wakeupInterval = fmdCommand.wakeupInterval;
        int advDuration = fmdCommand.advDuration;
        BudsLog.debug(TAG,
                "set fmd state " + fmdState + " wakeupInterval " + wakeupInterval + " advDuration "
                + advDuration);
        // Each field goes through PduParser.toBytes and the parts are joined in state, interval,
        // duration order, skipping null ones; if each were 4 bytes, the buffer would be 12 with
        // parts at offsets 0, 4 and 8.
        values[0] = PduParser.toBytes(fmdState);
        values[1] = PduParser.toBytes(wakeupInterval);
        values[2] = PduParser.toBytes(advDuration);
        int totalLength = 0;
        for (int i = 0; i < 3; i++) {
          byte[] part = values[i];
          if (part != null) {
            totalLength += part.length;
          }
        }
        byte[] buffer = new byte[totalLength];
        int pos = 0;
        for (int i2 = 0; i2 < 3; i2++) {
          byte[] part = values[i2];
          if (part != null) {
            System.arraycopy(part, 0, buffer, pos, part.length);
            pos += part.length;
          }
        }
        if (sendGuardedConfig(configCode, buffer) != 0) {
          BudsLog.warn(TAG, "fail to set fmd config values");
          return 1;
        }
        break;
      }
      // These codes carry one value from slot 1 of the item, and -1 is rejected before any send.
      // setConfigState gets the item's own type, not the converted code, because it converts it
      // again.
      case 260:
      case 515:
      case 781:
      case 783:
      case 788:
      case 791:
      case 793:
      case 797:
      case 1024:
      case 1027:
      case 1031:
      case 1035: {
        int value = configResult.getValue(1);
        if (value == -1) {
          BudsLog.warn(TAG, "unknown value " + value);
          return 1;
        }
        if (setConfigState(configResult.type, value) != 0) {
          BudsLog.warn(TAG, "fail to set config state");
          return 1;
        }
        break;
      }
      // The result is read as find-my-device left and right bytes and sent under configCode.
      case 1029: {
        FindMyDeviceCommand findMyDeviceCmd = new FindMyDeviceCommand(configResult);
        int left = findMyDeviceCmd.left;
        int right = findMyDeviceCmd.right;
        byte[] findDeviceStatus = {(byte) left, (byte) right};
        if (sendGuardedConfig(configCode, findDeviceStatus) != 0) {
          BudsLog.warn(TAG, "fail to start find my device left " + left + " right " + right);
          return 1;
        }
        break;
      }
      case 1280: {
        new CurrentTimeCommand(configResult);
        // Epoch seconds are cast to int, keeping the low 32 bits, and written big-endian,
        // ByteBuffer's default order, into a 4-byte payload.
        long sec = Instant.now().getEpochSecond();
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.putInt(0, (int) sec);
        byte[] timePayload = buffer.array();
        if (sendGuardedConfig(configCode, timePayload) != 0) {
          BudsLog.warn(TAG, "fail to set earbuds current time");
          return 1;
        }
        break;
      }
      // Unlisted codes return 4 with nothing sent or stored.
      default:
        BudsLog.warn(TAG, "not supported operation " + configCode);
        return 4;
    }
    // Reached only after a successful send; for the codes handled by setConfigState the item was
    // already stored there, and this stores the caller's item again.
    boolean apply = true;
    if (getConfigInfo() != null) {
      getConfigInfo().setConfig(configResult);
    }
    else {
      apply = false;
    }
    return apply ? 0 : 1;
  }

  /**
   * Sends 0x102 with type, index and value as one byte each, then records the toggle: type 255
   * only in demoModeValue, other types in the manager via setIndexedValue. Returns 0 when
   * recorded, and 1 on a failed send, an index of 7 or more, or a missing manager.
   */
  public final int setToggleConfig(GestureConfig gestureConfig) {
    boolean casePublic = false;
    int type = gestureConfig.type;
    int index = gestureConfig.index;
    int value = gestureConfig.value;
    if (sendGuardedConfig(0x102, new byte[]{(byte) type, (byte) index, (byte) value}) != 0) {
      BudsLog.warn(TAG, "fail to set toggle config");
      return 1;
    }
    else {
      if (index >= 7) {
        BudsLog.warn(TAG, "unreachable config index " + index);
        return 1;
      }
      if (type != 255) {
        if (getConfigInfo() != null) {
          getConfigInfo().setIndexedValue(gestureConfig);
          // Storing a normal toggle ends demo mode by clearing the value kept for type 255.
          if (demoModeValue != 0) {
            demoModeValue = 0;
          }
          casePublic = true;
        }
      }
      else {
        demoModeValue = value;
        BudsLog.debug(TAG,
                "only use for demo mode, only, no storage required");
        casePublic = true;
      }
      if (casePublic) {
        return 0;
      }
      else {
        return 1;
      }
    }
  }

  /**
   * Sends a one-byte state, or two bytes for index 13, then writes the value into the stored
   * config item; returns 0 only when both the send and the store succeed.
   */
  public final int setConfigState(int configIndex, int value) {
    // Index 13 puts slot 0 of stored config 13 before the new value, or 1 when none is stored; a
    // stored slot 0 of 2 and value 1 give payload {2, 1}.
    if (configIndex == 0xD) {
      byte dualState = 1;
      if (getConfigInfo() != null) {
        if (getConfigInfo().getConfig(13) != null) {
          dualState = (byte) getConfigInfo().getConfig(13).getValue(0);
        }
      }
      if (sendGuardedConfig(PduParser.toProtocolCode(configIndex, false), new byte[]{dualState, (byte) value}) != 0) {
        BudsLog.warn(TAG, "fail to set dual connection state");
        return 1;
      }
    }
    else if (sendGuardedConfig(PduParser.toProtocolCode(configIndex, false), new byte[]{(byte) value}) != 0) {
      BudsLog.warn(TAG, "fail to set config state");
      return 1;
    }
    if (getConfigInfo() != null) {
      ConfigInfoManager manager = getConfigInfo();
      // A stored item is reused so its other slots are kept; otherwise a fresh item of this index
      // is filled.
      if (!(manager.configs == null)) {
        ConfigItem config = new ConfigItem(configIndex);
        ConfigItem stored = manager.getConfig(configIndex);
        if (stored != null) {
          config = stored;
        }
        // The first list keeps the value in slot 1, while 3, 5 and 19 keep it in slot 0; any other
        // index returns 1 without storing after the command was already sent.
        switch (configIndex) {
          case 0:
          case 2:
          case 9:
          case 10:
          case 11:
          case 13:
          case 21:
          case 24:
          case 25:
          case 27:
          case 30:
          case 37:
            config.setValue(1, value);
            break;
          case 3:
          case 5:
          case 19:
            config.setValue(0, value);
            break;
          default:
            return 1;
        }
        manager.setConfig(config);
        return 0;
      }
      else {
        BudsLog.warn("ConfigInfoManager", "have no buds configs found");
        return 1;
      }
    }
    return 1;
  }

  /**
   * Copies a protocol-info reply into the dualConfig field for packet types 0 to 8 and 10. Returns
   * 1 without a manager and 0 otherwise, also when dualConfig is null or the type has no field.
   */
  public final int storeConfigResponse(ConfigPacket configPacket) {
    if (getConfigInfo() == null) {
      return 1;
    }
    ConfigInfoManager.ProtocolInfos dualConf = getConfigInfo().dualConfig;
    if (dualConf == null) {
      return 0;
    }
    switch (configPacket.type) {
      case 0:
        dualConf.profileVersionInfo = new ProfileVersionBlock(configPacket);
        break;
      case 1:
        dualConf.hardwareInfo = new HardwareInfoBlock(configPacket);
        break;
      case 2:
        dualConf.batteryLevelInfo = new BatteryLevelBlock(configPacket);
        break;
      case 3:
        dualConf.primaryBudInfo = new PrimaryBudBlock(configPacket);
        break;
      case 4:
        dualConf.chargingStateInfo = new ChargingStateBlock(configPacket);
        break;
      case 5:
        dualConf.featureInfo = new FeatureBlock(configPacket);
        break;
      case 6:
        dualConf.deviceNameInfo = new DeviceNameBlock(configPacket);
        break;
      case 7:
        dualConf.colourInfo = new ColourBlock(configPacket);
        break;
      case 8:
        dualConf.gestureInfo = new ConfigBlock8(configPacket);
        break;
      case 10:
        // The ExtraBlock also receives the packet's raw data.
        ExtraBlock extraBlock = new ExtraBlock(configPacket);
        extraBlock.data = configPacket.getData();
        dualConf.keyInfo = extraBlock;
        break;
    }
    return 0;
  }

  /**
   * Routes a protocol code to the primary or secondary characteristic and returns sendCommand's
   * code; 0xFFFF and unlisted codes return 1 with nothing sent. As set by onServicesReady both
   * fields hold one characteristic, and SPP sends ignore the argument.
   */
  public final int dispatchConfig(int configType, byte[] payload) {
    if (configType == 0xFFFF) {
      BudsLog.warn(TAG, "unknown config type");
      return 1;
    }
    switch (configType) {
      case 256:
      case 257:
      case 258:
      case 259:
      case 260:
      case 512:
      case 513:
      case 514:
      case 515:
      case 518:
      case 520:
      case 521:
      case 768:
      case 769:
      case 770:
      case 771:
      case 772:
      case 778:
      case 779:
      case 780:
      case 781:
      case 782:
      case 783:
      case 787:
      case 788:
      case 790:
      case 791:
      case 792:
      case 793:
      case 796:
      case 797:
      case 1024:
      case 1026:
      case 1027:
      case 1029:
      case 1030:
      case 1031:
      case 1034:
      case 1035:
      case 1280:
      case 1282:
      case 1283:
      case 1536:
      case 1537:
      case 1792:
      case 1793:
      case 1794:
      case 2560:
      case 2561:
        return sendCommand(primaryCharacteristic, configType, payload);
      case 2:
      case 773:
      case 774:
      case 1032:
        return sendCommand(secondaryCharacteristic, configType, payload);
    }
    return 1;
  }

  /**
   * Routes the small info types the same way: 1 and 4 go to the secondary characteristic, the
   * listed others to the primary, anything else returns 1. It does not check configReady.
   */
  public final int sendConfigCommand(int configType, byte[] payload) {
    if (configType == 0xFFFF) {
      BudsLog.warn(TAG, "unknown config type");
      return 1;
    }
    switch (configType) {
      case 0:
      case 3:
      case 5:
      case 6:
      case 7:
      case 10:
      case 11:
      case 12:
      case 15:
      case 16:
        return sendCommand(primaryCharacteristic, configType, payload);
      case 1:
      case 4:
        return sendCommand(secondaryCharacteristic, configType, payload);
    }
    return 1;
  }

  /**
   * Scans the device's cached service UUIDs and returns false at the first whose string contains
   * "182b", logging the address. A null device, null array or no match gives true, and UUID
   * strings are lowercase, so the lowercase pattern can match.
   */
  public final boolean isFetchAllowed() {
    boolean foundSpecialUuid = false;
    BluetoothDevice btDevice = device;
    if (btDevice != null) {
      ParcelUuid[] uuids = btDevice.getUuids();
      if (uuids != null) {
        for (ParcelUuid uuid : uuids) {
          if (uuid.toString().contains("182b")) {
            BudsLog.error(TAG,
                    "buds not support fetch config before ready " + btDevice.getAddress());
            foundSpecialUuid = true;
            break;
          }
        }
      }
    }
    return !foundSpecialUuid;
  }

  /**
   * Sends type 16, which routes to the primary characteristic, with the caller's bytes; the send
   * result is ignored.
   */
  public final void readAccountKey(byte[] data) {
    BudsLog.debug(TAG, "read account key");
    sendConfigCommand(16, data);
  }

  /**
   * Sends type 11 with the bytes PduParser.toBytes gives for 393212, in reversed order; the send
   * result is ignored.
   */
  public final void listSupportInfo() {
    BudsLog.debug(TAG, "list support info and configs");
    sendConfigCommand(11,
            PduParser.reverseBytes(PduParser.toBytes(393212)));
  }

  /**
   * Runs InitTask on a new thread, not on the handler thread.
   */
  public final void startBackgroundInit() {
    new Thread(new InitTask(this, 1)).start();
  }

  /**
   * Posts one BudsConfigTask per MSG_EQ type, run by the handler in posting order, type 0 then 1;
   * both session-ready callbacks call it.
   */
  public static void initConfigs(BudsProxy proxy) {
    int[] types = proxy.MSG_EQ;
    int count = types.length;
    int index = 0;
    while (true) {
      if (index < count) {
        int type = types[index];
        proxy.mainHandler.post(new BudsConfigTask(proxy, type));
        index++;
        continue;
      }
      return;
    }
  }

  /**
   * Each call starts a separate thread for a RetryRunnable with the given value.
   */
  public final void startRetry(int value) {
    (new Thread(new RetryRunnable(value, 1, this))).start();
  }

  /**
   * Each notification runs on its own new thread, so two quick notifications may reach the
   * listener in either order.
   */
  public static void notifyState(BudsProxy proxy, int source, int state) {
    (new Thread(new CallbackRunnable(proxy, source, state, 3))).start();
  }

  /**
   * Queues 14 reads: the six MSG_FMD types through sendConfigCommand, then the MSG_PROFILE_VERSION
   * and MSG_DELAY_BASE types through dispatchConfig, in that order. None of them goes through the
   * configReady gate.
   */
  public final void refreshInfoAndConfigs() {
    BudsLog.debug(TAG, "continue refresh info and configs");
    for (int j : MSG_FMD) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          BudsProxy.this.sendConfigCommand(j, null);
        }
      });
    }
    for (int m : MSG_PROFILE_VERSION) {
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          BudsProxy.this.dispatchConfig(m, null);
        }
      });
    }
    int[] delayTypes = MSG_DELAY_BASE;
    int count = delayTypes.length;
    for (int k = 0; k < count; k++) {
      int n = delayTypes[k];
      mainHandler.post(new Runnable() {
        @Override
        public final void run() {
          BudsProxy.this.dispatchConfig(n, null);
        }
      });
    }
  }

  /**
   * Tests flag 2 of profileId under this object's lock; the constructor uses it to choose a
   * GATT-only link.
   */
  public final boolean isPrimaryProfile() {
    synchronized (this) {
      return ProfileFlags.hasFlag(profileId, 2);
    }
  }

  /**
   * Tests flag 3 under the same lock; when true, sendCommand and getConnectionState use sppChannel
   * instead of the GATT session.
   */
  public final boolean isSecondaryProfile() {
    synchronized (this) {
      return ProfileFlags.hasFlag(profileId, 3);
    }
  }

  /**
   * Returns the state of the transport in use; 0 is what sendCommand and cleanup treat as
   * disconnected.
   */
  public final int getConnectionState() {
    if (isSecondaryProfile()) {
      return sppChannel.getConnectionState();
    }
    return profileClient.getConnectionState();
  }

  /**
   * Returns true at the first value equal to 63, and false for no match or an empty array.
   */
  public static boolean hasNoiseCancelMarker(ConfigMessage message) {
    int[] values = message.values;
    for (int value : values) {
      if (value == 63) {
        return true;
      }
    }
    return false;
  }

  /**
   * Receives GATT session events: state changes, discovered services and incoming PDUs.
   */
  public final class ProfileStateListener implements LeGattSession.ProfileStateCallback {

    /**
     * Reports with source 0, mapping state 0 to 0, 8 to 2, 255 to 3 and any other value, such as
     * 2, to 1.
     */
    public final void onProfileState(int state) {
      if (state == 0) {
        notifyState(BudsProxy.this, 0, 0);
      }
      else if (state == 8) {
        notifyState(BudsProxy.this, 0, 2);
      }
      else if (state == 255) {
        notifyState(BudsProxy.this, 0, 3);
      }
      else {
        // all others
        notifyState(BudsProxy.this, 0, 1);
      }
    }

    /**
     * Takes the first writable characteristic for the commands and the first notifying one for the
     * replies, then starts the connection like the SPP channel does.
     */
    @SuppressLint("MissingPermission")
    public final void onServicesReady(BluetoothGatt gatt) {
      for (BluetoothGattService service : gatt.getServices()) {
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
          int properties = characteristic.getProperties();
          // Services and characteristics are scanned in the order the stack returns them; only the
          // first writable one is kept, and all four command fields point to it.
          if (primaryCharacteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
            primaryCharacteristic = characteristic;
            secondaryCharacteristic = characteristic;
            writeCharacteristic = characteristic;
            readCharacteristic = characteristic;
          }
          // Notifications need both the local enable and a write of ENABLE_NOTIFICATION_VALUE to
          // the Client Characteristic Configuration descriptor 0x2902; without that descriptor
          // only the local flag is set.
          if (indicateCharacteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            indicateCharacteristic = characteristic;
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor cccd = characteristic.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (cccd != null) {
              cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
              gatt.writeDescriptor(cccd);
            }
          }
        }
      }
      // Queues the first config reads before reporting source 2 state 0; this path does not reset
      // the retry helper or configReady.
      initConfigs(BudsProxy.this);
      notifyState(BudsProxy.this, 2, 0);
    }

    /**
     * Dispatches on the calling callback thread by calling run directly, not through the handler.
     */
    public final void onPdu(byte[] value) {
      new PduDispatchTask(BudsProxy.this, 3, value).run();
    }

  }

  /**
   * The retry helper's listener: the proxy whose first requests are sent again on a timeout.
   */
  public static final class Listener implements RetryHelper.Listener {

    public final BudsProxy outer;

    public Listener(BudsProxy outer) {
      this.outer = outer;
    }

  }

  /**
   * Receives events of the SPP channel created for flag 3 profiles.
   */
  public final class SppConnectionListener implements ClassicSppSession.ChannelListener {

    /**
     * Queues the first config reads, restarts the retry helper and reports source 2 state 0, then
     * clears configReady so guarded sets wait for readiness again.
     */
    public final void onSppConnected() {
      BudsLog.info(TAG, "buds spp connected ");
      initConfigs(BudsProxy.this);
      RetryHelper helper = BudsProxy.this.retryHelper;
      // If either pool was shut down, both are replaced with a one-thread scheduled pool and a
      // single-thread executor.
      if (helper.scheduler.isShutdown() || helper.executor.isShutdown()) {
        BudsLog.error("RetryHelper",
                "scheduler or executor already shutdown, init it");
        helper.scheduler = Executors.newScheduledThreadPool(1);
        helper.executor = Executors.newSingleThreadExecutor();
      }
      // Count, operation id and completion flag are reset before retryOrFail so the retry cycle
      // starts from zero for this connection.
      helper.retryCount = 0;
      helper.operationId = 0;
      helper.completed = false;
      helper.retryOrFail();
      notifyState(BudsProxy.this, 2, 0);
      configReady = false;
    }

    public final void onSppDisconnected() {
      BudsLog.info(TAG, "buds spp disconnected ");
      // Cleared before the state report, so guarded sets return 1 from here on.
      configReady = false;
      notifyState(BudsProxy.this, 0, 0);
    }

    /**
     * Like onPdu, dispatches on the channel's callback thread.
     */
    public final void onSppData(byte[] data) {
      new PduDispatchTask(BudsProxy.this, 3, data).run();
    }

  }

}
