/*
 * Builds the GetSystemGroupWebViewUrl request, whose reply is parsed into a
 * GetSystemGroupWebViewUrlResponse carrying a URL to load in a web view. The constructor stores
 * the item ID, a fixed resolution, UI preferences derived from dark mode and the bottom navigation
 * flag as post data, and setNativeBridgeFeatures can add two JSON fields before sending. The
 * object serves as both the request and its own token request.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.GetSystemGroupWebViewUrlResponseParser
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.request.WebViewUrlRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/** This request is sent in 'GetSystemGroupWebViewUrl' mode.
 * The response will be a URL-to-be-loaded-in-a-web-view.
 */
class GetSystemGroupWebViewUrlRequest(id: Int, sessionId: Int, isDarkMode: Boolean) : SystemGroupRequest<GetSystemGroupWebViewUrlResponse>(sessionId), WebViewUrlRequest<GetSystemGroupWebViewUrlResponse> {

    /**
     * These fields are set at construction, so every instance carries them whatever is called
     * later.
     */
    init {
        setPostData("ID", id.toString())
        setPostData("res", "320x480") // Default resolution
        setPostData("ui-preferences", Utils.getUIPreferencesQueryParam(isDarkMode))
        setPostData("isUsingTabbedNavigation", Utils.isBottomNavActive().toString())
    }

    override fun getAction(): String {
        return "GetSystemGroupWebViewUrl"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetSystemGroupWebViewUrlResponse {
        return GetSystemGroupWebViewUrlResponseParser().parse(parser) as GetSystemGroupWebViewUrlResponse
    }

    /**
     * Returns itself, so code working through WebViewUrlRequest sends this same object as the
     * token request.
     */
    override fun getTokenRequest(): BaseTokenRequest<GetSystemGroupWebViewUrlResponse> {
        return this
    }

    override fun setWebViewExtras(extras: String?) {
        // No Op, not used for this query
    }


    /**
     * Both strings are stored unchanged as post data under their own keys.
     */
    override fun setNativeBridgeFeatures(nativeBridgeFeatures: String, supportedViewTransitions: String) {
        setPostData("NativeBridgeSupportedFeaturesJson", nativeBridgeFeatures)
        setPostData("SupportedNativeViewsForTransitionJson", supportedViewTransitions)
    }

    companion object
}
