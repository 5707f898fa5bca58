/*
 * Turns a camera's text answers into values. parsePairs splits one line into a key map,
 * parseWifiNetworkList builds one entry per line that has an SSID, and findValue returns the first
 * value for a key, used for the firmware version and the MAC address. Keys are trimmed and
 * lower-cased, while values are trimmed but keep their case. A null answer gives an empty list or
 * an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads what a camera answers to the installation commands. Answers are lines of
 * "key=value" pairs separated by ';'. A site survey has one line per network:
 * "ssid=Home;signal=80;security=WPA2PSK;cipher=AES". The security and cipher names are looked up
 * (in lower case) among the encryption types and algorithms the server listed for the camera.
 */
public class CommandResponseParser {

    private final Map<String, WirelessEncryptionProperties> mEncryptionTypeMapper;
    private final Map<String, WirelessEncryptionAlgorithmProperties> mEncryptionAlgorithmMapper;

    public CommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionTypeMapper,
                                 Map<String, WirelessEncryptionAlgorithmProperties> encryptionAlgorithmMapper) {
        mEncryptionTypeMapper = encryptionTypeMapper;
        mEncryptionAlgorithmMapper = encryptionAlgorithmMapper;
    }

    /**
     * The networks of a site survey; lines without an SSID are skipped.
     */
    public ArrayList<WifiNetworkListItem> parseWifiNetworkList(String result) {
        ArrayList<WifiNetworkListItem> networks = new ArrayList<>();
        if (result == null) {
            return networks;
        }
        // Splits on LF or CRLF, so answers with either line ending parse the same way.
        for (String line : result.split("\\r?\\n")) {
            Map<String, String> values = parsePairs(line);
            String ssid = values.get("ssid");
            if (ssid == null || ssid.isEmpty()) {
                continue;
            }
            WifiNetworkListItem network = new WifiNetworkListItem();
            network.setWifiName(ssid);
            // A missing or non-numeric signal gives a strength of 0, which looks the same as a
            // real 0.
            network.setNetworkStrength(parseInt(values.get("signal")));
            String security = values.get("security");
            if (security != null) {
                // Lower-cased with Locale.ROOT so the lookup does not depend on the device
                // language. For example, "WPA2PSK" is looked up as "wpa2psk", and a name missing
                // from the map stores null.
                network.setEncryption(mEncryptionTypeMapper.get(security.toLowerCase(Locale.ROOT)));
            }
            String cipher = values.get("cipher");
            if (cipher != null) {
                network.setEncryptionAlgorithm(mEncryptionAlgorithmMapper.get(cipher.toLowerCase(Locale.ROOT)));
            }
            networks.add(network);
        }
        return networks;
    }

    public String parseFirmwareVersion(String result) {
        return findValue(result, "firmware");
    }

    public String parseMacAddress(String result) {
        return findValue(result, "mac");
    }

    /**
     * Returns the value from the first line that has the key, so later lines cannot override it.
     * Returns an empty string when the answer is null or no line has the key.
     */
    private static String findValue(String result, String key) {
        if (result == null) {
            return "";
        }
        for (String line : result.split("\\r?\\n")) {
            String value = parsePairs(line).get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    private static Map<String, String> parsePairs(String line) {
        Map<String, String> values = new HashMap<>();
        for (String pair : line.split(";")) {
            int separator = pair.indexOf('=');
            // A pair with no '=', or with '=' first as in "=x", is dropped. Only the first '='
            // splits the pair, so "k=a=b" gives k -> "a=b". A key repeated on one line keeps its
            // last value.
            if (separator > 0) {
                values.put(pair.substring(0, separator).trim().toLowerCase(Locale.ROOT), pair.substring(separator + 1).trim());
            }
        }
        return values;
    }

    /**
     * Values arrive already trimmed, so " 80 " parses as 80. Input such as "80%" or an empty value
     * throws, and is turned into 0 like null.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
