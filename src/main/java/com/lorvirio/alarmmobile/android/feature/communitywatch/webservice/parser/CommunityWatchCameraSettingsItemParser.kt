/*
 * Builds a CameraSettingsItem only from the attributes of the current XML element. doParse creates
 * a blank item and fills it with parseAttributes, reading no child nodes.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.CameraSettingsItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class CommunityWatchCameraSettingsItemParser : BaseParser<CameraSettingsItem>(){

    override fun doParse(parser: XmlPullParser): CameraSettingsItem {
        val settingsItem = CameraSettingsItem()
        parseAttributes(settingsItem, parser)
        return settingsItem
    }
    
    protected  fun parseAttributes(settingsItem: CameraSettingsItem, parser: XmlPullParser) {
        // Missing attributes take defaults: did and model become -1, desc and thumbnailurl become
        // "".
        settingsItem.id = getInteger(parser, "did", -1).toInt()
        settingsItem.description = getString(parser, "desc", "")
        settingsItem.model = getInteger(parser, "model", -1).toInt()
        // A missing optin attribute defaults to TYPE_NOT_SET.value. A number that fromInt returns
        // null for also ends as TYPE_NOT_SET, so optIn is never null.
        settingsItem.optIn = OptInEnum.Converter.fromInt(getInteger(parser, "optin", OptInEnum.TYPE_NOT_SET.value).toInt())?: OptInEnum.TYPE_NOT_SET
        settingsItem.thumbNailUrl = getString(parser, "thumbnailurl", "")
    }
}
