package com.lorvirio.alarmmobile.android.util;

import java.util.Locale;

public final class AdcNetworkUtils {

    private AdcNetworkUtils() {
    }

    /**
     * Whether a network's security capabilities (as a scan result lists them, "[WEP][ESS]") offer
     * WEP and no WPA kind, so that it must be joined with a WEP key.
     */
    public static boolean hasWepCapabilityOnly(String capabilities) {
        if (capabilities == null) {
            return false;
        }
        String upper = capabilities.toUpperCase(Locale.ROOT);
        return upper.contains("WEP") && !upper.contains("WPA") && !upper.contains("RSN") && !upper.contains("SAE")
                && !upper.contains("EAP");
    }
}
