/*
 * Parses a list of CameraSettingsItem objects, handing each element named "device" to a new
 * CommunityWatchCameraSettingsItemParser. ArrayListParser decides how the surrounding list element
 * is walked.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.CameraSettingsItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class CommunityWatchCameraSettingsItemListParser : ArrayListParser<CameraSettingsItem>() {
    override fun doParseListElement(parser: XmlPullParser): CameraSettingsItem {
        return CommunityWatchCameraSettingsItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "device"
    }
}
