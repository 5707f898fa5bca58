/*
 * Plain properties set through the setters and read through the getters; only three members do
 * more than store or return a field. getEncryptionPropertiesMap and getAlgorithmPropertiesMap
 * rebuild lookup maps from the two encryption lists on every call, so they reflect whichever list
 * was last set. setProvisionEnumToPayloadWildcardMap is the only setter that converts its input,
 * turning a list of mappings into a map from enum id to mapping string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.AccessPointDetails;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.VideoDeviceNetwork;
import com.lorvirio.alarmmobile.android.webservice.response.WirelessCameraInstallCommand;
import com.lorvirio.alarmmobile.android.webservice.response.WirelessInstallEnumToFlagMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the app needs to install a camera over its own access point: how to reach the camera, the
 * commands to send it, the Wi-Fi encryption types it knows and the account's stored networks.
 */
public class GetCameraInstallationInfoResponse extends BaseResponse {
    /**
     * This field and the next seven keep Java defaults until a setter runs: null for the strings
     * and the network, false for the flag and 0 for the encryption type.
     */
    private String mInviteToken;
    private String mPingIp;
    /**
     * Held as a String, so no numeric check happens on it here.
     */
    private String mPingPort;
    private boolean mSupportsSpecialCharactersInWiFiWithDoubleEncoding;
    private int mDefaultManualEncryptionType;
    private String mLedPatternText;
    private String mDefaultWifiNameFormat;
    private VideoDeviceNetwork mVideoDeviceNetwork;
    /**
     * The collections start empty rather than null, so a reply without a section still gives loops
     * something to iterate. A setter can still replace one with whatever it is passed, null
     * included.
     */
    private List<AccessPointDetails> mAccessPointDetailsList = new ArrayList<>();
    private List<WirelessCameraInstallCommand> mWirelessCommands = new ArrayList<>();
    /**
     * A set of single characters, so each character counts once and membership is tested by
     * Character value.
     */
    private Set<Character> mDisallowedSsidOrPasswordCharacters = new HashSet<>();
    private List<PotentialConnectionInfo> mPotentialConnectionInfo = new ArrayList<>();
    private List<StoredWifiCredentials> mStoredWifiCredentialsList = new ArrayList<>();
    private List<VideoFirmwareException> mFirmwareExceptionList = new ArrayList<>();
    /**
     * Format strings are kept as given; nothing in this class matches SSIDs against them.
     */
    private List<String> mUnsupportedSsidFormats = new ArrayList<>();
    private List<WirelessEncryptionAlgorithmProperties> mEncryptionAlgorithmPropertiesList = new ArrayList<>();
    private List<WirelessEncryptionProperties> mEncryptionPropertiesList = new ArrayList<>();
    /**
     * Keyed by the provisioning enum's integer id, with the mapping string as the value; it is
     * filled only through the list-taking setter below.
     */
    private Map<Integer, String> mProvisionEnumToPayloadWildcardMap = new HashMap<>();

    public String getInviteToken() {
        return mInviteToken;
    }

    public void setInviteToken(String inviteToken) {
        mInviteToken = inviteToken;
    }

    public String getPingIp() {
        return mPingIp;
    }

    public void setPingIp(String pingIp) {
        mPingIp = pingIp;
    }

    public String getPingPort() {
        return mPingPort;
    }

    public void setPingPort(String pingPort) {
        mPingPort = pingPort;
    }

    /**
     * Named with get rather than is, and it reads false until set.
     */
    public boolean getSupportsSpecialCharactersInWiFiWithDoubleEncoding() {
        return mSupportsSpecialCharactersInWiFiWithDoubleEncoding;
    }

    public void setSupportsSpecialCharactersInWiFiWithDoubleEncoding(boolean supports) {
        mSupportsSpecialCharactersInWiFiWithDoubleEncoding = supports;
    }

    public int getDefaultManualEncryptionType() {
        return mDefaultManualEncryptionType;
    }

    public void setDefaultManualEncryptionType(int defaultManualEncryptionType) {
        mDefaultManualEncryptionType = defaultManualEncryptionType;
    }

    public String getLedPatternText() {
        return mLedPatternText;
    }

    public void setLedPatternText(String ledPatternText) {
        mLedPatternText = ledPatternText;
    }

    public String getDefaultWifiNameFormat() {
        return mDefaultWifiNameFormat;
    }

    public void setDefaultWifiNameFormat(String defaultWifiNameFormat) {
        mDefaultWifiNameFormat = defaultWifiNameFormat;
    }

    public VideoDeviceNetwork getVideoDeviceNetwork() {
        return mVideoDeviceNetwork;
    }

    public void setVideoDeviceNetwork(VideoDeviceNetwork videoDeviceNetwork) {
        mVideoDeviceNetwork = videoDeviceNetwork;
    }

    /**
     * Returns the field itself rather than a copy, as do the other list, set and field-backed map
     * getters, so a caller's add or remove changes this response.
     */
    public List<AccessPointDetails> getAccessPointDetailsList() {
        return mAccessPointDetailsList;
    }

    /**
     * Stores the passed list reference as is.
     */
    public void setAccessPointDetailsList(List<AccessPointDetails> accessPointDetailsList) {
        mAccessPointDetailsList = accessPointDetailsList;
    }

    public List<WirelessCameraInstallCommand> getWirelessCommands() {
        return mWirelessCommands;
    }

    public void setWirelessCommands(List<WirelessCameraInstallCommand> wirelessCommands) {
        mWirelessCommands = wirelessCommands;
    }

    public Set<Character> getDisallowedSsidOrPasswordCharacters() {
        return mDisallowedSsidOrPasswordCharacters;
    }

    public void setDisallowedSsidOrPasswordCharacters(Set<Character> disallowedSsidOrPasswordCharacters) {
        mDisallowedSsidOrPasswordCharacters = disallowedSsidOrPasswordCharacters;
    }

    public List<PotentialConnectionInfo> getPotentialConnectionInfo() {
        return mPotentialConnectionInfo;
    }

    public void setPotentialConnectionInfo(List<PotentialConnectionInfo> potentialConnectionInfo) {
        mPotentialConnectionInfo = potentialConnectionInfo;
    }

    public List<StoredWifiCredentials> getStoredWifiCredentialsList() {
        return mStoredWifiCredentialsList;
    }

    public void setStoredWifiCredentialsList(List<StoredWifiCredentials> storedWifiCredentialsList) {
        mStoredWifiCredentialsList = storedWifiCredentialsList;
    }

    public List<VideoFirmwareException> getFirmwareExceptionList() {
        return mFirmwareExceptionList;
    }

    public void setFirmwareExceptionList(List<VideoFirmwareException> firmwareExceptionList) {
        mFirmwareExceptionList = firmwareExceptionList;
    }

    public List<String> getUnsupportedSsidFormats() {
        return mUnsupportedSsidFormats;
    }

    public void setUnsupportedSsidFormats(List<String> unsupportedSsidFormats) {
        mUnsupportedSsidFormats = unsupportedSsidFormats;
    }

    public List<WirelessEncryptionAlgorithmProperties> getEncryptionAlgorithmPropertiesList() {
        return mEncryptionAlgorithmPropertiesList;
    }

    public void setEncryptionAlgorithmPropertiesList(List<WirelessEncryptionAlgorithmProperties> list) {
        mEncryptionAlgorithmPropertiesList = list;
    }

    public List<WirelessEncryptionProperties> getEncryptionPropertiesList() {
        return mEncryptionPropertiesList;
    }

    public void setEncryptionPropertiesList(List<WirelessEncryptionProperties> list) {
        mEncryptionPropertiesList = list;
    }

    /**
     * Encryption types by the name the camera's site survey gives them, in lower case.
     */
    public Map<String, WirelessEncryptionProperties> getEncryptionPropertiesMap() {
        // Rebuilt on each call from the list as it stands. Two entries whose identifiers differ
        // only in case, such as "WPA2" and "wpa2", share the key "wpa2", and the later one in the
        // list wins.
        Map<String, WirelessEncryptionProperties> map = new HashMap<>();
        for (WirelessEncryptionProperties properties : mEncryptionPropertiesList) {
            // Lower-cased with the default locale, so a lookup must lower-case its key the same
            // way; each entry needs a non-null identifier.
            map.put(properties.getSiteSurveyIdentifier().toLowerCase(), properties);
        }
        return map;
    }

    /**
     * Encryption algorithms by the name the camera's site survey gives them, in lower case.
     */
    public Map<String, WirelessEncryptionAlgorithmProperties> getAlgorithmPropertiesMap() {
        Map<String, WirelessEncryptionAlgorithmProperties> map = new HashMap<>();
        for (WirelessEncryptionAlgorithmProperties properties : mEncryptionAlgorithmPropertiesList) {
            // Same build as the encryption map: a new map on each call, lower-cased keys, and the
            // later entry wins on a duplicate.
            map.put(properties.getSiteSurveyIdentifier().toLowerCase(), properties);
        }
        return map;
    }

    /**
     * Provisioning value ids by the wildcard that stands for them in command payloads.
     */
    public Map<Integer, String> getProvisionEnumToPayloadWildcardMap() {
        // The stored map itself, empty until the setter below has run.
        return mProvisionEnumToPayloadWildcardMap;
    }

    public void setProvisionEnumToPayloadWildcardMap(List<WirelessInstallEnumToFlagMapping> mappings) {
        // A new map replaces the old one, so entries from an earlier call do not linger, and an
        // empty list leaves an empty map.
        mProvisionEnumToPayloadWildcardMap = new HashMap<>();
        for (WirelessInstallEnumToFlagMapping mapping : mappings) {
            // A repeated enum id keeps the mapping that comes last in the list: entries (3, "A")
            // then (3, "B") leave 3 mapped to "B".
            mProvisionEnumToPayloadWildcardMap.put(mapping.getmEnum(), mapping.getmMapping());
        }
    }
}
