/*
 * This describes one machine found by the search; AppSessionManager holds these in a list. The IP
 * address and name are set at construction, and the id and location can be set afterwards.
 */
package com.velralio.rits.ps.app.bean;

/**
 * A multifunction printer found by the machine search.
 */
public class MfdDevice {

    /**
     * There is no setter, so the address is fixed for the object's lifetime.
     */
    private String ipAddress;
    /**
     * The constructor does not set this, so it is null until setDeviceId is called.
     */
    private String deviceId;
    private String deviceName;
    private String deviceLocation;

    /**
     * The arguments run in the order address, name, location; the id is left unset.
     */
    public MfdDevice(String ipAddress, String deviceName, String deviceLocation) {
        this.ipAddress = ipAddress;
        this.deviceName = deviceName;
        this.deviceLocation = deviceLocation;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }
}
