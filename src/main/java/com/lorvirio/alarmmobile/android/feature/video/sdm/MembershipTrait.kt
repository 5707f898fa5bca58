/*
 * Moshi bodies for a membership check. The caller supplies the command string, and the answer
 * carries two flags, isMember and isInvited.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class MembershipTrait {
    @JsonClass(generateAdapter = true)
    data class CheckMembership(
        val command: String
    )

    @JsonClass(generateAdapter = true)
    data class CheckMembershipResponse(
        val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
            val isMember: Boolean,
            val isInvited: Boolean
        )
    }
}
