/*
 * Groups twelve required, read-only String values (login, contact, address, profile photo and
 * imeiNumber) into one value object for adding an ambient care receiver.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AddAmbientCareReceiverParams(
        val loginId: String, val loginName: String, val emailAddress: String,
        val nickname: String, val locationName: String, val address: String, val city: String, val state: String,
        val zipCode: String, val encodedProfilePhoto: String, val encodedProfilePhotoType: String,
        val imeiNumber: String
)
