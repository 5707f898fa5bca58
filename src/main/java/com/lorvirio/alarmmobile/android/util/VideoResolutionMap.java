package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stream resolution the user chose per camera, keyed by MAC address, kept in the session
 * preferences as one string: "mac=value;mac=value" (values of DirectStreamResolutionEnum). A
 * camera without a choice is UNKNOWN, which means auto mode.
 */
public class VideoResolutionMap {

    private static final String ENTRY_SEPARATOR = ";";
    private static final String VALUE_SEPARATOR = "=";

    private final Map<String, DirectStreamResolutionEnum> mResolutions = new LinkedHashMap<>();

    public VideoResolutionMap(String prefString) {
        if (prefString == null || prefString.isEmpty()) {
            return;
        }
        for (String entry : prefString.split(ENTRY_SEPARATOR)) {
            int separator = entry.lastIndexOf(VALUE_SEPARATOR);
            if (separator <= 0) {
                continue;
            }
            try {
                int value = Integer.parseInt(entry.substring(separator + 1));
                setResolution(entry.substring(0, separator), DirectStreamResolutionEnum.fromInt(value));
            } catch (RuntimeException e) {
                // A malformed or unknown entry is skipped; that camera falls back to auto mode.
            }
        }
    }

    public DirectStreamResolutionEnum getResolution(String macAddress) {
        DirectStreamResolutionEnum resolution = macAddress == null ? null : mResolutions.get(macAddress);
        return resolution != null ? resolution : DirectStreamResolutionEnum.UNKNOWN;
    }

    public void setResolution(String macAddress, DirectStreamResolutionEnum resolution) {
        if (resolution == null || resolution == DirectStreamResolutionEnum.UNKNOWN) {
            clearResolutionSetting(macAddress);
        } else {
            mResolutions.put(macAddress, resolution);
        }
    }

    public void clearResolutionSetting(String macAddress) {
        mResolutions.remove(macAddress);
    }

    public String toPrefString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, DirectStreamResolutionEnum> entry : mResolutions.entrySet()) {
            if (builder.length() > 0) {
                builder.append(ENTRY_SEPARATOR);
            }
            builder.append(entry.getKey()).append(VALUE_SEPARATOR).append(entry.getValue().toInt());
        }
        return builder.toString();
    }
}
