/*
 * Registers the display resources for the three Wi-Fi network groups, keyed by the
 * AccessPointWifiGroupEnum value so callers can look a group up by its raw value. Each ResTuple
 * holds two drawable ids (the same icon twice here), an accent colour, a label and two text
 * colours.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.feature.wifi.businessobject.AccessPointWifiGroupEnum
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The 3 passed to ItemResourcesCollection matches the three groups registered below.
 */
class NetworkGroupItemResourceCollection(context: Context): ItemResourcesCollection(3) {

    /**
     * Colours and strings are resolved from the context once, here, so they follow the theme and
     * locale in effect when the collection is created. The UNKNOWN group is shown as a disabled
     * network, with the off icon and grey colours throughout.
     */
    init {

        // Primary Network
        putResTuple(
            AccessPointWifiGroupEnum.PRIMARY.value,
            ResTuple(
                R.drawable.icn_wifi_secure,
                R.drawable.icn_wifi_secure,
                ContextCompat.getColor(context, R.color.adc_accent_purple),
                context.getString(R.string.iq_router_primary),
                ContextCompat.getColor(context, R.color.black_80),
                ContextCompat.getColor(context, R.color.gray_60)
                )
        )

        // Guest Network
        putResTuple(
            AccessPointWifiGroupEnum.GUEST.value,
            ResTuple(
                R.drawable.icn_wifi,
                R.drawable.icn_wifi,
                ContextCompat.getColor(context, R.color.adc_accent_blue),
                context.getString(R.string.iq_router_guest),
                ContextCompat.getColor(context, R.color.black_80),
                ContextCompat.getColor(context, R.color.gray_60)
                )
        )

        // Disabled Network
        putResTuple(
            AccessPointWifiGroupEnum.UNKNOWN.value,
            ResTuple(
                R.drawable.icn_wifi_off,
                R.drawable.icn_wifi_off,
                ContextCompat.getColor(context, R.color.gray_60),
                context.getString(R.string.iq_router_disabled),
                ContextCompat.getColor(context, R.color.gray_60),
                ContextCompat.getColor(context, R.color.gray_40)
            )
        )
    }

    companion object
}
