package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCardPresentable
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem

/**
 * Turns care receivers and unassociated MPERS devices into the cards of the care givers' screens.
 */
open class AmbientCardItemUtils {

    /**
     * Details (last activity, tiles) are shown only when the receiver shares its data from at
     * least one device.
     */
    open fun shouldShowDetailInfo(dataShareAccept: Boolean, devices: List<AmbientDeviceItem>): Boolean =
        dataShareAccept && devices.isNotEmpty()

    open fun mapCRItemToCardItem(item: AmbientCareReceiverItem, showStatusDescription: Boolean): AmbientCardItem =
        AmbientCardItem(
            careReceiverId = item.careReceiverId,
            nickName = item.nickName,
            profilePhotoUrl = item.profilePhotoUrl,
            inviteStatus = item.inviteStatus,
            issuesStatus = item.issuesStatus,
            flagIndicator = item.flagIndicator,
            lastActivityDescription = item.lastActivityDescription,
            shouldShowDetailInfo = shouldShowDetailInfo(item.ambientCareReceiverPermissions.dataShareAccept, item.devices),
            // An accepted invite (status 2) with no device left has nothing to report.
            shouldShowNoDevices = item.inviteStatus == ACCEPTED_INVITE_STATUS && item.devices.isEmpty(),
            showStatusDescription = showStatusDescription
        )

    open fun mapCRItemsToCardItems(items: List<AmbientCareReceiverItem>): List<AmbientCardItem> =
        items.map { mapCRItemToCardItem(it, true) }

    /**
     * A device not yet given to a care receiver shows as an unassociated card (invite status 3,
     * issues status 4) named by its description.
     */
    open fun mapMPERSDevicesToAmbientCardItems(devices: List<AmbientDeviceItem>, isReadOnly: Boolean): MutableList<AmbientCardItem> =
        devices.map {
            AmbientCardItem(
                imeiNumber = it.imei,
                nickName = it.description,
                inviteStatus = UNASSOCIATED_DEVICE_INVITE_STATUS,
                issuesStatus = UNASSOCIATED_DEVICE_ISSUES_STATUS,
                isReadOnly = isReadOnly
            )
        }.toMutableList()

    /**
     * Two cards a page, in order; an odd last card is alone on its page.
     */
    open fun mapItemsToCardsPresentable(items: List<AmbientCardItem>): List<AmbientCardPresentable> =
        items.chunked(2).map { AmbientCardPresentable(it[0], it.getOrNull(1)) }

    companion object {
        private const val ACCEPTED_INVITE_STATUS = 2
        private const val UNASSOCIATED_DEVICE_INVITE_STATUS = 3
        private const val UNASSOCIATED_DEVICE_ISSUES_STATUS = 4
    }
}
