/*
 * Client-side front end for a bound BudsService. Each operation looks up the service's per-device
 * proxy in proxyMap, keyed by this object's device field, and forwards the request to that proxy.
 * budsService and device must be assigned before any call, and addDevice must have stored a proxy
 * before the other calls can reach one. Reads return the proxy's cached value when it has one;
 * otherwise they send a fetch request and return an empty placeholder. Most int results are 0 for
 * success and 1 for failure.
 */
package app.buds.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.RemoteException;

import app.buds.ClassicSppSession;
import app.buds.LeGattSession;
import command.ConfigItem;
import command.ConfigPacket;
import model.EqBand;
import model.EqBandGroup;
import command.GestureConfig;
import bluetooth.listeners.ConfigListenerHub;
import bluetooth.listeners.StateListenerHub;
import util.BudsLog;
import model.AudioSharingConfig;
import model.ConfigMessage;
import command.CurrentTimeCommand;
import model.DeviceInfo;
import model.DeviceStatus;
import command.DeviceStatusResult;
import command.SpatialAudioCommand;
import buds.protocol.PduParser;

import com.motorola.budslib.server.BudsService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BudsProxy {

  /**
   * Key used for every proxyMap lookup; connectGatt, getDevice and the config calls read it
   * directly.
   */
  public BluetoothDevice device;

  /**
   * Local record of the installed state callback, so unregistering can clear only the proxy slot
   * that still holds it.
   */
  public DeviceListener stateCallback;

  /**
   * Local record of the installed device callback, compared against the proxy's deviceStatusRef
   * when unregistering.
   */
  public EventListener deviceCallback;

  /**
   * Caller-supplied callback installed into the proxy's configRef; kept here for the matching
   * unregister.
   */
  public StateListener sendBugCallback;

  /**
   * Bound service that owns proxyMap; while null, every call except getDevice throws
   * RemoteException.
   */
  public BudsService budsService;

  // 注册状态Callback
  public final void setStateCallback(BluetoothDevice device) {

    // The shared hub singleton is installed here rather than a caller-provided listener.
    ConfigListenerHub callback = ConfigListenerHub.INSTANCE;
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }
    this.stateCallback = callback;

    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // compareAndSet from null installs the hub only into an empty slot, so a callback another
        // client already set is left in place.
        proxy.featureRef.compareAndSet(null, callback);
      }
    }
  }

  // 去注册状态Callback
  public final void unregisterStateCallback(BluetoothDevice device) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    DeviceListener callback = stateCallback;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Clears the slot only if it still holds this client's callback, so a callback installed
        // by someone else survives; the local field is cleared either way.
        proxy.featureRef.compareAndSet(callback, null);
      }
    }
    this.stateCallback = null;
  }

  // 注册Bug客户端Callback
  public final void setBugCallback(BluetoothDevice device,
                                   StateListener callback) {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }
    this.sendBugCallback = callback;

    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Like the state slot, configRef is filled only when empty, although sendBugCallback is
        // overwritten unconditionally above.
        proxy.configRef.compareAndSet(null, callback);
      }
    }
  }

  // 去注册Bug客户端Callback
  public final void unregisterBugCallback(BluetoothDevice device) {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }
    StateListener callback = sendBugCallback;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Removal succeeds only when configRef still holds the callback this client recorded.
        proxy.configRef.compareAndSet(callback, null);
      }
    }

    this.sendBugCallback = null;
  }

  // 注册设备Callback
  public final void setDeviceCallback(BluetoothDevice device) {
    StateListenerHub callback = StateListenerHub.INSTANCE;
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }
    this.deviceCallback = callback;

    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Installs the shared StateListenerHub into deviceStatusRef only when no device callback
        // is set yet.
        proxy.deviceStatusRef.compareAndSet(null, callback);
      }
    }
  }

  // 去注册设备Callback
  public final void unregisterDeviceCallback(BluetoothDevice device) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }
    EventListener callback = deviceCallback;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Clears deviceStatusRef only when it still holds this client's recorded callback.
        proxy.deviceStatusRef.compareAndSet(callback, null);
      }
    }

    this.deviceCallback = null;
  }

  // 创建设备client
  public final void addDevice(int type) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    // With no device set, the call returns without doing anything.
    if (getDevice() != null) {
      BudsService service = budsService;
      BluetoothDevice device = getDevice();
      BudsLog.debug("BudsService", "addDevice " + device);
      Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = service.proxyMap.get();
      service.checkDevice(device);
      // The proxy is built before the existence check; if the device already has one, the existing
      // entry is kept and the new one is not stored.
      app.buds.BudsProxy proxy = new app.buds.BudsProxy(service, device, type);
      if (!service.hasProxy(device)) {
        deviceProxy.put(device, proxy);
      }
    }
  }

  // 移除设备
  public final void removeDevice() throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    if (getDevice() != null) {
      BudsService service = budsService;
      BluetoothDevice device = getDevice();
      BudsLog.debug("BudsService", "delDevice " + device);
      Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = service.proxyMap.get();
      service.checkDevice(device);
      if (service.hasProxy(device)) {
        app.buds.BudsProxy proxy = deviceProxy.get(device);
        if (proxy != null) {
          // The proxy's cleanup runs before its map entry is removed, so its resources are
          // released while it can still be reached.
          proxy.cleanup();
        }
        deviceProxy.remove(device);
      }
    }
  }

  /**
   * Synchronized accessor for the device field.
   */
  public final synchronized BluetoothDevice getDevice() {
    return this.device;
  }

  // 连接设备
  public final int connectGatt() {
    BluetoothDevice device = this.device;

    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BudsService service = budsService;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = service.proxyMap.get();
    // Stays 1 unless a proxy exists and a connect attempt was started, or an SPP proxy was found.
    int result = 1;
    if (service.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Primary-profile proxies connect over LE GATT; secondary ones use the classic SPP
        // session.
        if (!proxy.isSecondaryProfile()) {

          LeGattSession client = proxy.profileClient;

          BluetoothDevice checkDevice = proxy.device;
          // Only bonded devices that are not LE-only are remapped; for LE-only or unbonded devices
          // the proxy's own device is used for GATT.
          if (checkDevice != null
              && checkDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE
              && checkDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            // 经典蓝牙地址的第二个字符加一即为 BLE 地址
            String address = checkDevice.getAddress();
            byte[] addressBytes = address.getBytes(StandardCharsets.UTF_8);

            if (addressBytes.length >= 2) {
              byte byte0 = addressBytes[0];
              byte byte1 = addressBytes[1];

              // Masking and casting leaves the first character unchanged; only the second
              // character is incremented, e.g. "C4:..." becomes "C5:...".
              byte byte0_modified = (byte) ((byte0 & 0xFF));
              byte byte1_modified = (byte) ((byte1 & 0xFF) + 1);

              byte[] newBytes = new byte[addressBytes.length];

              newBytes[0] = byte0_modified;
              newBytes[1] = byte1_modified;

              // Every character after the second is copied unchanged.
              System.arraycopy(addressBytes, 2, newBytes, 2, addressBytes.length - 2);

              String newAddress = new String(newBytes, StandardCharsets.UTF_8);
              checkDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(newAddress);
            }
          }

          // 仅在空闲或已断开时开始连接
          if (!client.state.compareAndSet(LeGattSession.State.IDLE, LeGattSession.State.CONNECTING)
              && !client.state.compareAndSet(LeGattSession.State.DISCONNECTED,
                  LeGattSession.State.CONNECTING)) {
            // Any state other than IDLE or DISCONNECTED, such as an attempt already in progress,
            // makes the call return 1 without touching gatt.
            BudsLog.warn("LeConnection", "connect skipped : State " + client.state);
            return result;
          }
          // Holding the state object's lock while gatt is assigned serializes this with other code
          // that synchronizes on the same state object.
          synchronized (client.state) {
            if (BluetoothAdapter.getDefaultAdapter().isLe2MPhySupported()) {
              // autoConnect is false, so this is a direct connect attempt over LE transport that
              // prefers the 2M PHY.
              client.gatt = checkDevice.connectGatt(service, false, client.new GattCallback(),
                  BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK, null);
              if (client.gatt != null) {
                // Asks for 2M PHY on both transmit and receive, with no coding preference.
                client.gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK,
                    BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
              }
            } else {
              client.gatt = checkDevice.connectGatt(service, false, client.new GattCallback(),
                  BluetoothDevice.TRANSPORT_LE);
            }
          }
          if (client.gatt == null) {
            // Resetting to DISCONNECTED lets a later call pass the IDLE/DISCONNECTED check again
            // after a failed start.
            client.state.set(LeGattSession.State.DISCONNECTED);
            return result;
          }
          BudsLog.info("LeConnection",
              "Device " + client.gatt.getDevice() + " connect : State " + client.state);

        } else {
          // Connection state 1 skips the SPP connect, but the result is still set to 0 below.
          if (proxy.getConnectionState() != 1) {
            ClassicSppSession client = proxy.sppChannel;
            BluetoothDevice bondDevice = proxy.device;
            boolean isBind = false;
            if (bondDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
              isBind = true;
            }
            // The bond flag tells the SPP session whether the device is already bonded.
            client.connect(bondDevice, isBind);
          }
        }
        result = 0;
      }
    }
    return result;
  }

  // 设置设备配置项
  public final int setConfigState(int state) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }
    BluetoothDevice device = this.device;

    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      // Setting proceeds only when protocol code 19 in the false mode maps to 518; otherwise the
      // call falls through and returns 1.
      if (proxy != null && PduParser.toProtocolCode(19, false) == 518) {
        switch (state) {
          case -1:
            // -1 is rejected and logged; every other value is passed on as the item-19 state.
            BudsLog.error("BudsProxy", "unknown value " + state);
            break;
          default:
            if (proxy.setConfigState(19, state) == 0) {
              return 0;
            }

            BudsLog.error("BudsProxy", "fail to set config state");
        }
      }
    }
    return 1;
  }

  // 获取配置ID
  public final int getConfigId() throws RemoteException {
    // Returned unchanged when there is no proxy, or when the proxy has a config cache whose
    // configs are missing.
    int configId = 1;
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy buds = map.get(device);
      if (buds != null) {
        if (buds.getConfigInfo() != null) {
          ConfigInfoManager.BudsConfigs budsConfigs = buds.getConfigInfo().configs;
          if (budsConfigs == null) {
            BudsLog.error("ConfigInfoManager", "have no buds configs found");
          } else {
            SpatialAudioCommand spatialAudioConfig = budsConfigs.pairedConfig;
            // A missing paired config gives -1 rather than the default 1.
            configId = spatialAudioConfig != null ? spatialAudioConfig.getValue() : -1;
          }
        } else {
          // With no cache, the returned id is the send result of the item-0 fetch request, not a
          // stored id.
          configId = buds.sendGuardedConfig(PduParser.toProtocolCode(0, true), null);
        }
      }
    }
    return configId;
  }

  // 获取配置项
  public final ConfigItem getConfigItem(int i) {
    ConfigItem config = null;
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy buds = map.get(device);
      if (buds != null) {
        if (buds.getConfigInfo() != null) {
          // Item 3 is returned straight from the cache, even when it is null, and never triggers a
          // fetch.
          config = buds.getConfigInfo().getConfig(i);
          if (i == 3) {
            return config;
          }
          if (config == null) {
            // A missing cached item triggers a fetch and returns an empty ConfigItem for the same
            // id as a placeholder.
            buds.sendGuardedConfig(PduParser.toProtocolCode(i, true), null);
            return new ConfigItem(i);
          }
          // 缓存值不完整时重新向设备请求
          switch (i) {
            case 0:
            case 8:
            case 9:
            case 10:
            case 11:
            case 21:
            case 24:
            case 25:
            case 27:
            case 30:
            case 37:
              if (config.getValue(1) != -1) {
                return config;
              }
              break;
            case 1:
              // Item 1 needs slot 0, and when slot 0 is 1 it also needs slot 1: values (0, -1) are
              // complete, while (1, -1) trigger a refetch.
              if (config.getValue(0) != -1 && (config.getValue(0) != 1 || config.getValue(1) != -1)) {
                return config;
              }
              break;
            case 2:
              if (config.getValue(1) != -1 && config.getValue(0) != -1) {
                return config;
              }
              break;
            case 5:
            case 38:
              if (config.getValue(0) != -1) {
                return config;
              }
              break;
            case 31:
            case 32:
              // Items 31 and 32 are checked at the slot index that CurrentTimeCommand defines,
              // rather than at 0 or 1.
              if (config.getValue(CurrentTimeCommand.INDEX) != -1) {
                return config;
              }
              break;
            case 34:
            case 35:
              // Items 34 and 35 are checked at the slot index that DeviceStatusResult defines.
              if (config.getValue(DeviceStatusResult.INDEX) != -1) {
                return config;
              }
              break;
            default:
              // Item ids not listed above are returned as cached without any completeness check.
              return config;
          }
          // An incomplete item is refetched, but the stale cached copy is still returned to the
          // caller.
          buds.sendGuardedConfig(PduParser.toProtocolCode(i, true), null);
          return config;
        }
        // With no config cache on the proxy, a fetch is sent and an empty placeholder for item i
        // is returned.
        buds.sendGuardedConfig(PduParser.toProtocolCode(i, true), null);
        return new ConfigItem(i);
      }
    }
    // null means no proxy is registered for this device.
    return null;
  }

  // 获取产品信息
  public final ConfigPacket getInfoItem(int i) {
    ConfigPacket result = null;
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        if (proxy.getConfigInfo() != null) {
          ConfigInfoManager.ProtocolInfos protocolInfos = proxy.getConfigInfo().dualConfig;
          if (protocolInfos == null) {
            BudsLog.error("ConfigInfoManager", "have no buds info found");

            // A missing protocol-info block yields an empty packet for i; being non-null, it is
            // returned below without a fetch.
            result = new ConfigPacket(i, null);
          } else {
            // Maps info index to cached field; 9 and any index above 10 have no field and fall to
            // a fetch.
            switch (i) {
              case 0:
                result = protocolInfos.profileVersionInfo;
                break;

              case 1:
                result = protocolInfos.hardwareInfo;
                break;

              case 2:
                result = protocolInfos.batteryLevelInfo;

                break;
              case 3:
                result = protocolInfos.primaryBudInfo;
                break;

              case 4:
                result = protocolInfos.chargingStateInfo;
                break;

              case 5:
                result = protocolInfos.featureInfo;

                break;
              case 6:
                result = protocolInfos.deviceNameInfo;
                break;

              case 7:
                result = protocolInfos.colourInfo;

                break;
              case 8:
                result = protocolInfos.gestureInfo;

                break;
              case 10:
                result = protocolInfos.keyInfo;

                break;
              default:
                result = null;
            }
          }

          if (result != null) {
            return result;
          }

          // Maps info index to the request code for fetching it; for example, a missing colourInfo
          // (i = 7) is requested with code 10.
          int eventCode;
          switch (i) {
            case 0:
              eventCode = 0;
              break;
            case 1:
              eventCode = 4;
              break;
            case 2:
              eventCode = 5;
              break;
            case 3:
              eventCode = 6;
              break;
            case 5:
              eventCode = 1;
              break;
            case 6:
              eventCode = 3;
              break;
            case 7:
              eventCode = 10;
              break;
            case 8:
              eventCode = 12;
              break;
            default:
              // Indexes 4 and 10 have cached fields but no request code of their own, so
              // refetching them sends 65535.
              eventCode = 65535;
          }
          // Requests are sent only after the proxy reports configReady; earlier calls just log and
          // still return a placeholder.
          if (!proxy.configReady) {
            BudsLog.warn("BudsProxy", "not allow fetch info before ready");
          } else {
            proxy.sendConfigCommand(eventCode, null);
          }
        }

        // Placeholder returned whenever nothing cached was found, including when the proxy has no
        // config cache, in which case no request is sent.
        return new ConfigPacket(i, proxy.device);
      }
    }
    return null;
  }

  // 获取音频共享配置
  public final AudioSharingConfig getAudioSharing() {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        if (proxy.getConfigInfo() != null) {
          ConfigInfoManager.BudsConfigs configs = proxy.getConfigInfo().configs;
          if (configs == null) {
            BudsLog.error("ConfigInfoManager", "have no buds configs found");
            // Item 36 is the placeholder id for audio-sharing config; unlike the other getters,
            // this method never sends a fetch.
            return new AudioSharingConfig(new ConfigItem(36));
          }
          // May be null if the cache has configs but no sharing entry yet.
          return configs.sharingConfig;
        }
        return new AudioSharingConfig(new ConfigItem(36));
      }
    }
    return null;
  }

  // 获取设备信息
  public final DeviceInfo getDeviceInfo() throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    DeviceInfo info = null;
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        if (proxy.getConfigInfo() != null) {
          ConfigInfoManager.BudsConfigs configs = proxy.getConfigInfo().configs;
          if (configs == null) {
            BudsLog.error("ConfigInfoManager", "have no buds configs found");
            info = new DeviceInfo(new ConfigItem(5), null);
          } else {
            info = configs.dualConfigInfo;
          }
        } else {
          // Two requests are sent, 1030 and 1032, while the caller gets an empty item-5 device
          // info.
          proxy.sendGuardedConfig(1030, null);
          proxy.sendGuardedConfig(1032, null);
          info = new DeviceInfo(new ConfigItem(5), null);
        }
      }
    }
    return info;
  }

  /**
   * Requests sharing state 2 through setSharingConfig; 1 if there is no proxy.
   */
  public final int joinAudioSharing(AudioSharingConfig sharingConfig) {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {

      app.buds.BudsProxy buds = map.get(device);
      if (buds != null) {
        return setSharingConfig(sharingConfig, buds, 2, "fail to join audio sharing");
      }
    }
    return 1;
  }

  /**
   * Same flow as joinAudioSharing, with sharing state 1.
   */
  public final int connectAudioSharing(AudioSharingConfig sharingConfig) {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {

      app.buds.BudsProxy buds = map.get(device);
      if (buds != null) {
        return setSharingConfig(sharingConfig, buds, 1, "fail to connet audio sharing");
      }
    }
    return 1;
  }

  /**
   * Same flow as joinAudioSharing, with sharing state 0.
   */
  public final int disconnectAudioSharing(AudioSharingConfig sharingConfig) {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);

    if (has) {

      app.buds.BudsProxy buds = map.get(device);
      if (buds != null) {
        return setSharingConfig(sharingConfig, buds, 0, "fail to disconnet audio sharing");
      }
    }
    return 1;
  }

  /**
   * Builds the audio-sharing PDU for the given state and sends it as config 2560, returning 0 only
   * when both the send and the cache update succeed.
   */
  private int setSharingConfig(AudioSharingConfig sharingConfig, app.buds.BudsProxy buds, int state,
                               String failMessage) {
    if (sharingConfig == null) {
      return 1;
    }
    // A null PDU skips the send and returns 1.
    byte[] command = PduParser.buildAudioSharingPdu(state, sharingConfig);
    if (command != null) {
      int sendResult = buds.sendGuardedConfig(2560, command);
      if (sendResult != 0) {
        BudsLog.error("BudsProxy", failMessage);
      } else {
        if (buds.getConfigInfo() != null) {
          // The cache is updated only after a successful send, so it never records a rejected
          // sharing config.
          buds.getConfigInfo().setSharingConfig(sharingConfig);
          return 0;
        }
      }
    }
    return 1;
  }

  // 获取音效设定
  public final ConfigMessage getEqualizer() throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        if (proxy.getConfigInfo() != null) {
          return proxy.getConfigInfo().getCommonConfig();
        } else {
          // With no cache, an EQ fetch (769) is sent and an empty message with no groups is
          // returned.
          proxy.sendGuardedConfig(769, null);

          return new ConfigMessage(new ConfigItem(), new ArrayList<EqBandGroup>());
        }
      }
    }
    return null;
  }

  // 设置均衡器增益
  public final int setEqBands(float[] bands) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        // Only up to 10 gains are accepted, and a config cache is required because the current
        // values come from it.
        if (bands.length > 10 || proxy.getConfigInfo() == null) {
          return 1;
        }
        ConfigMessage eqConfig = proxy.getConfigInfo().getCommonConfig();
        if (eqConfig == null) {
          return 1;
        }
        boolean change = false;
        // Gains map by position onto the bands of group 0 and are written into the cached group
        // while they are compared, so the cache already holds them before the send.
        for (int i = 0; i < bands.length; i++) {
          BudsLog.debug("BudsProxy", "setEqBands gains[i] " + bands[i]);
          if (eqConfig.groups.get(0).bands.get(i).gain != bands[i]) {
            eqConfig.groups.get(0).bands.get(i).gain = bands[i];
            change = true;
          }
        }

        // If every gain matched its cached value, nothing is sent and the call returns 1 after a
        // warning.
        if (change) {
          // 组装 EQ 配置数据包
          byte[] eqData;
          List<EqBandGroup> groups = eqConfig.groups;
          if (groups.size() >= 1) {
            EqBandGroup group = groups.get(0);
            List<EqBand> groupBands = group.bands;
            // The group id contributes only byte 3 of PduParser.toBytes(group.id).
            byte groupId = PduParser.toBytes(group.id)[3];
            // Each float is sent as its raw IEEE-754 bits with the byte order reversed from what
            // toBytes returns.
            byte[] preGain = PduParser.reverseBytes(
                PduParser.toBytes(Float.floatToRawIntBits(group.preGain)));
            byte[] postGain = PduParser.reverseBytes(
                PduParser.toBytes(Float.floatToRawIntBits(group.postGain)));
            byte[] bandCount = PduParser.reverseBytes(PduParser.toBytes(group.bandCount));
            List<byte[]> headerParts = new ArrayList<>();
            // Header layout: group id, pre-gain, post-gain, band count, concatenated in that
            // order.
            headerParts.add(new byte[] {groupId});
            headerParts.add(preGain);
            headerParts.add(postGain);
            headerParts.add(bandCount);
            byte[] header = PduParser.concat(headerParts);
            List<byte[]> bandParts = new ArrayList<>();
            for (EqBand band : groupBands) {
              // Each band is encoded as frequency, gain, quality and bandwidth, and bands are
              // appended in list order after the header.
              byte[] frequency = PduParser.reverseBytes(PduParser.toBytes(band.frequency));
              // 增益限制在 -3 到 3 之间
              byte[] gain = PduParser.reverseBytes(PduParser.toBytes(
                  Float.floatToRawIntBits(Math.max(Math.min(band.gain, 3.0F), -3.0F))));
              byte[] quality = PduParser.reverseBytes(
                  PduParser.toBytes(Float.floatToRawIntBits(band.quality)));
              byte[] bandwidth = PduParser.reverseBytes(
                  PduParser.toBytes(Float.floatToRawIntBits(band.bandwidth)));
              List<byte[]> bandFields = new ArrayList<>();
              bandFields.add(frequency);
              bandFields.add(gain);
              bandFields.add(quality);
              bandFields.add(bandwidth);
              bandParts.add(PduParser.concat(bandFields));
            }
            byte[] body = PduParser.concat(bandParts);
            eqData = new byte[header.length + body.length];
            System.arraycopy(header, 0, eqData, 0, header.length);
            System.arraycopy(body, 0, eqData, header.length, body.length);
          } else {
            BudsLog.error("PduParser", "only allow one config ");
            eqData = null;
          }
          // With no group, eqData is null, and it is passed to the send as is.
          int failCount = proxy.sendGuardedConfig(774, eqData);
          if (failCount != 0) {
            BudsLog.error("BudsProxy", "fail to set EQ user set");
          } else {
            // Index 4 of the common config receives the updated EQ message after a successful
            // send.
            proxy.getConfigInfo().setCommonConfigValue(4, eqConfig);
            return 0;
          }
        } else {
          BudsLog.warn("BudsProxy", "EQ gain not changed");
        }
      }
    }
    return 1;
  }

  // 设置降噪模式
  public final int setNoiseMode(int i, int i2) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        ConfigItem config = new ConfigItem(1);
        // i is the mode and i2 its type; a mode/type pair that does not fit is rewritten to mode
        // 0, type 0 instead of being rejected.
        int mode = i;
        switch (mode) {
          case 0:
            // Mode 0 always sends type 0, whatever type was requested.
            if (i2 != 0) {
              BudsLog.warn("BudsProxy", "unexpected type 0 set with none mode");
              i2 = 0;
            }
            break;
          case 1:
            // Mode 1 rejects types 0 and 4; for example, (1, 4) is sent as (0, 0), while (1, 2)
            // passes unchanged.
            if (i2 != 0 && i2 != 4) {
              break;
            } else {
              BudsLog.warn("BudsProxy", "unexpected type " + i2 + " set with noise cancellation mode");
              i = 0;
              i2 = 0;
            }
            break;
          case 2:
            // Mode 2 rejects types 1 to 3; for example, (2, 2) is sent as (0, 0), while (2, 5)
            // passes unchanged.
            if (i2 != 1 && i2 != 2 && i2 != 3) {
              break;
            }
            BudsLog.warn("BudsProxy", "unexpected type " + i2 + " set with transparency mode");
            i = 0;
            i2 = 0;
            break;
          default:
            // Modes other than 0, 1 and 2 return 1 without sending.
            return 1;
        }
        // Slot 0 holds the mode and slot 1 the type in the item-1 config sent to the device.
        config.setValue(0, i);
        config.setValue(1, i2);

        return proxy.applyConfigSet(config);
      }
    }
    return 1;
  }

  // 设置蓝牙设备名
  public final int setBudsName(String charSequence) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        byte[] payload = charSequence.getBytes(StandardCharsets.UTF_8);

        // The name is sent only after the proxy is configReady; otherwise the call logs and
        // returns 1.
        if (!proxy.configReady) {
          BudsLog.warn("BudsProxy", "not allow fetch info before ready");
        } else {
          int failCount
              = proxy.sendConfigCommand(7, payload);
          if (failCount == 0) {
            // Caches the new name as info item 6, the entry getInfoItem returns for index 6, in
            // string slot 0.
            ConfigPacket namePacket = new ConfigPacket(6, proxy.device);
            namePacket.putString(0, charSequence);
            // The result comes from storing the response, so a send that succeeded can still
            // report failure.
            return proxy.storeConfigResponse(namePacket);
          }
        }
        BudsLog.error("BudsProxy", "fail to set buds name");
      }
    }
    return 1;
  }

  // 设置手势
  public final int setToggle(int origin, int gesture) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();

    // The checks on origin and gesture run before the proxy lookup, so unsupported values return 1
    // even when no proxy exists.
    if (origin == 2) {
      BudsLog.error("BudsService", "not support this toggle " + origin);
    } else if (gesture != 1
        && gesture != 7
        && gesture != 5
        && gesture != 6
        && gesture != 18) {
      BudsLog.error("BudsService", "not support this toggle config " + gesture);
    } else {
      GestureConfig gestureConfig =
          new GestureConfig(255, origin, gesture);
      boolean has = budsService.hasProxy(device);
      if (has) {
        app.buds.BudsProxy proxy = map.get(device);
        if (proxy != null) {
          return proxy.setToggleConfig(gestureConfig);
        }
      }
    }
    return 1;
  }

  // 设置均衡器预设
  public final int setEqPreset(int origin) throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        // The preset is narrowed to one byte, so only its low 8 bits reach the device; for
        // example, 200 is sent as the byte 0xC8.
        byte[] payload = new byte[] {
            (byte) origin
        };

        int failCount
            = proxy.sendGuardedConfig(771, payload);
        if (failCount != 0) {
          BudsLog.error("BudsProxy", "fail to set EQ set");
        } else {
          if (proxy.getConfigInfo() != null) {
            ConfigMessage configDescription = proxy.getConfigInfo().getCommonConfig();
            if (configDescription != null) {
              configDescription.preset = origin;
              // Index 2 of the common config receives the message with the new preset; with no
              // cache or no common config, the call returns 1 even though the send succeeded.
              proxy.getConfigInfo().setCommonConfigValue(2, configDescription);

              return 0;
            }
          }
        }
      }
    }
    return 1;
  }

  public final void disconnect() {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        // Chooses the channel the same way connectGatt does: SPP for secondary-profile proxies,
        // GATT for the rest.
        if (proxy.isSecondaryProfile()) {
          proxy.sppChannel.disconnect();
        } else {
          proxy.profileClient.disconnect();
        }
      }
    }
  }

  /**
   * Returns the proxy's own state value, or 0 when no proxy is registered for the device.
   */
  public final int getConnectionState() {
    if (budsService == null) {
      throw sneakyThrow(new RemoteException("BudsService not bind"));
    }

    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> deviceProxy = budsService.proxyMap.get();
    if (budsService.hasProxy(device)) {
      app.buds.BudsProxy proxy = deviceProxy.get(device);
      if (proxy != null) {
        return proxy.getConnectionState();
      }
    }
    return 0;
  }

  public final DeviceStatus getExtraConfig() throws RemoteException {
    if (budsService == null) {
      throw new RemoteException("BudsService not bind");
    }
    BluetoothDevice device = this.device;
    Map<BluetoothDevice, app.buds.BudsProxy> map
        = budsService.proxyMap.get();
    boolean has = budsService.hasProxy(device);
    if (has) {
      app.buds.BudsProxy proxy = map.get(device);
      if (proxy != null) {
        if (proxy.getConfigInfo() != null) {

          ConfigInfoManager.BudsConfigs configs
              = proxy.getConfigInfo().configs;
          if (configs == null) {
            BudsLog.error("ConfigInfoManager", "have no buds config found");
          } else {
            // The result is null when the cache exists but its configs are missing.
            return configs.deviceStatus2;
          }
        } else {
          // With no cache, request 256 is sent and an empty DeviceStatus is returned.
          proxy.sendGuardedConfig(256, null);

          DeviceStatus configConfig = new DeviceStatus();
          return configConfig;
        }
      }
    }
    return null;
  }

  // 抛出受检异常而不在方法上声明
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked, so at run time the original checked exception propagates; callers
    // write "throw sneakyThrow(...)" so the statement counts as ending in a throw, and because T
    // is inferred as an unchecked type the caller need not declare RemoteException.
    throw (T) thrown;
  }
}
