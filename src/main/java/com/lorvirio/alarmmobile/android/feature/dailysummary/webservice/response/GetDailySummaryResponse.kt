/*
 * Holds the parsed daily summary reply; the internal constructor limits creation to this module,
 * where GetDailySummaryResponseParser fills the fields.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class GetDailySummaryResponse internal constructor() : BaseResponse() {

    var playlistJson: String? = null
    var getMoreVisible: Boolean = false
    var getMoreDetails: String = ""
    var capableOfDownload : Boolean = false
    var capableOfDownloadMaxDays : Int = 3
}
