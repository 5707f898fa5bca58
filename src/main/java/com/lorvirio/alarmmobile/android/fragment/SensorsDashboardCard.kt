/*
 * Describes the sensors tile of the reorderable dashboard. Unlike the other cards it keeps state:
 * the data check records whether the status response holds only flex sensors, and the title method
 * reads that flag afterwards. cardHasData therefore has to see a response before the title
 * reflects it.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.feature.sensor.SensorsCardInAppPermissionChecker
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentStatusNewResponse

class SensorsDashboardCard : ReorderableCard {

    /**
     * Written only by cardHasData; starts false, so the security sensors title is used until a
     * status response arrives.
     */
    private var hasOnlyFlexSensors = false

    override fun <T : BaseResponse> cardHasData(response: T?): Boolean {
        return if (response is GetCurrentStatusNewResponse) {
            // Side effect of the data check. Responses of any other type, and null, leave the flag
            // as it was.
            hasOnlyFlexSensors = response.hasOnlyFlexSensors()
            // The card has data only when the status reports sensors other than security ones.
            response.hasNonSecuritySensors()
        } else {
            false
        }
    }

    override fun getCardTitleResource(): Int {
        // For example, a status response with only flex sensors sets the flag and yields the flex
        // title; a later response with other sensors clears it and restores the security sensors
        // title.
        return if (hasOnlyFlexSensors) R.string.flex_sensors_card_title else R.string.security_sensors
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return SensorsCardInAppPermissionChecker()
    }

    override fun provideFragment(): AlarmCardFragment {
        return CardSensorsFragment()
    }

    override fun getTag(): String {
        // Tag is the sensors card fragment's full class name, so renaming or moving that class
        // changes the tag.
        return CardSensorsFragment::class.java.canonicalName
    }

    override fun getCardDataClass(): Class<out BaseResponse?> {
        return GetCurrentStatusNewResponse::class.java
    }

    override fun getCardTileIcon(): Int {
        return R.drawable.icn_sensor_open
    }

    override fun getCardTypeEnum(): Int {
        return 17
    }

    override fun getContainerId(): Int {
        return R.id.card_sensors_item
    }

    override fun getContainerParentId(): Int {
        return R.id.card_sensors_layout
    }
}
