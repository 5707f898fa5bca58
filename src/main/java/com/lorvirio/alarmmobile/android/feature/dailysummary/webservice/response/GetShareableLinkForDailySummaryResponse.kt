/*
 * Holds the shareable link reply; the protection flag is private and stays null until setProtected
 * stores the parsed value.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetShareableLinkForDailySummaryResponse(): BaseResponse(){
    var accessUrl : String? = null
    var dealerBrandingHeader : String? = null
    private var isProtected : Boolean? = null

    fun setProtected(isProtected: Boolean?) {
        this.isProtected = isProtected
    }

}
