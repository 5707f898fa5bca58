/*
 * Defines two click callbacks: one receives the whole AmbientCardItem, the other only an
 * imeiNumber string.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem

interface AmbientCareReceiverViewClickListener {

    fun onCareReceiverViewClicked(ambientCardItem: AmbientCardItem)

    fun onMpersDeviceViewClicked(imeiNumber: String)

}
