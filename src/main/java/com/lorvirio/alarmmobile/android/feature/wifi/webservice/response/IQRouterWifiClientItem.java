/*
 * Moshi fills the fields from the JSON keys named in @Json, and plain getters and setters give the
 * rest of the app access to them. Text fields start as empty strings and number fields as -1, so a
 * key missing from the JSON keeps that default rather than null or 0. The class is Serializable.
 * This lets it be written as part of the network item's client list, which that item parcels as a
 * raw value.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response;

import com.squareup.moshi.Json;

/**
 * A device connected to an IQ Router network: who it is, its signal and its addresses.
 */
public class IQRouterWifiClientItem implements java.io.Serializable {
    /**
     * Id and DeviceId come from separate keys, and each is read as text with no link made between
     * them.
     */
    @Json(name = "Id") private String id = "";
    @Json(name = "DeviceId") private String deviceId = "";
    @Json(name = "DeviceName") private String deviceName = "";
    @Json(name = "Description") private String description = "";
    /**
     * DeviceType stays -1 when the JSON does not send it, so -1 can be told apart from any type
     * the server sends as 0.
     */
    @Json(name = "DeviceType") private int deviceType = -1;
    @Json(name = "DeviceVendor") private String deviceVendor = "";
    @Json(name = "DeviceModel") private String deviceModel = "";
    /**
     * The status date is kept as the text the JSON sends; no date parsing happens here.
     */
    @Json(name = "StatusDate") private String statusDate = "";
    /**
     * The strength, its level and its word arrive as three separate keys. Nothing here derives one
     * from another, so each keeps its own -1 or empty default when its key is absent.
     */
    @Json(name = "SignalStrength") private int signalStrength = -1;
    @Json(name = "SignalStrengthLevel") private int signalStrengthLevel = -1;
    @Json(name = "SignalStrengthWord") private String signalStrengthWord = "";
    @Json(name = "MacAddress") private String macAddress = "";
    @Json(name = "IpAddress") private String ipAddress = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public String getDeviceVendor() { return deviceVendor; }
    public void setDeviceVendor(String deviceVendor) { this.deviceVendor = deviceVendor; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getStatusDate() { return statusDate; }
    public void setStatusDate(String statusDate) { this.statusDate = statusDate; }
    public int getSignalStrength() { return signalStrength; }
    public void setSignalStrength(int signalStrength) { this.signalStrength = signalStrength; }
    public int getSignalStrengthLevel() { return signalStrengthLevel; }
    public void setSignalStrengthLevel(int signalStrengthLevel) { this.signalStrengthLevel = signalStrengthLevel; }
    public String getSignalStrengthWord() { return signalStrengthWord; }
    public void setSignalStrengthWord(String signalStrengthWord) { this.signalStrengthWord = signalStrengthWord; }
    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
}
