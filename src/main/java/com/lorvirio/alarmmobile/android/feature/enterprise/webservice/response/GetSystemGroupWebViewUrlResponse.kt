package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

/**
 * The URL of a system group page, to be loaded in a web view ("" when absent).
 */
class GetSystemGroupWebViewUrlResponse : SystemGroupResponse() {
    var url: String = ""

    fun getWebViewUrl(): String = url
}
