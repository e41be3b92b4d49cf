/*
 * Generic message pairing an int command code with an optional device id and a payload of type D;
 * all three stay mutable through setters.
 */
package com.alvonor.smartconnect.plugin.bean;

public class BaseMsg<D> {
    private int cmd;
    private String deviceId;
    private D data;

    /**
     * Leaves deviceId and data null; set them later or use the longer constructors.
     */
    public BaseMsg(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }

    public D getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public BaseMsg(int cmd, String deviceId) {
        this.cmd = cmd;
        this.deviceId = deviceId;
    }

    public BaseMsg(int cmd, String deviceId, D data) {
        this.cmd = cmd;
        this.deviceId = deviceId;
        this.data = data;
    }
}
