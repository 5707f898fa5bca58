/*
 * Holds login and profile strings that all default to empty; only imeiNumber can be reassigned
 * after construction.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model

data class AmbientLoginModel (
        val loginId: String = "",
        val loginName: String = "",
        val nickname: String = "",
        val emailAddress: String = "",
        var imeiNumber: String = "",
        val encodedProfilePhoto: String = ""
)
