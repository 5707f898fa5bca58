package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Every field has a default, so an instance can be built with no arguments. The counts start at
 * zero and the strings start empty.
 */
data class OnDemandCodeInfo(

    /**
     * Available OnDemandCodes.
     */
    var availableOnDemandCodes: Int = 0,

    /**
     * Total OnDemandCodes.
     */
    var totalOnDemandCodes: Int = 0,

    /**
     * OnDemandCode for login.
     */
    var onDemandCodeForLogin: String = "",

    /**
     * Expiration UTC.
     */
    var onDemandCodeExpirationUtc: String = ""
)
