/*
 * Moshi maps the JSON keys named in @Json onto the four fields, and the getters and setters expose
 * them. Each field starts as an empty string, so a key that is absent from the JSON leaves that
 * default rather than null.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response;

import com.squareup.moshi.Json;

/**
 * A fixed IP address the IQ Router hands to one device (by MAC address).
 */
public class IQRouterStaticLeaseItem {
    @Json(name = "Id") private String id = "";
    @Json(name = "HostName") private String hostName = "";
    @Json(name = "IpAddress") private String ipAddress = "";
    @Json(name = "MacAddress") private String macAddress = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
}
