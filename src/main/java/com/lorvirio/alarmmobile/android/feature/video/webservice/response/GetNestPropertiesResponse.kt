package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Date

class GetNestPropertiesResponse : BaseResponse() {

    var accessToken: String = ""
    var clientId: String = ""
    var projectId: String = ""
    var baseUrl: String = ""
    private var expirationTimeUTC: Date? = null

    fun setExpirationTimeUTC(dateString: String) {
        // An empty string clears the expiry, which hasAccessTokenExpired then reports as expired.
        expirationTimeUTC = if (dateString.isEmpty()) {
            null
        } else {
            BaseStringUtils.parseGmtXmlDate(dateString)
        }
    }

    /**
     * @return true if the call succeeded but no client id was returned.
     */
    val isInvalidClientId: Boolean
        get() = if (!isSuccess) {
            false
        } else clientId.isEmpty()

    /**
     * @return true if the access token has expired or it's never been set.
     */
    fun hasAccessTokenExpired(): Boolean {
        // A failed call never reports the token as expired, even when no date is set.
        if (!isSuccess) { return false }
        if (expirationTimeUTC == null) { return true }
        // Compare current UTC date to Expiration UTC date/time.
        val currentTimeUTC = BaseDateUtils.getCurrentTimeUtc()
        // Expired only when the expiry is strictly before now; an equal time counts as not
        // expired.
        return expirationTimeUTC?.before(currentTimeUTC) ?: true
    }
}
