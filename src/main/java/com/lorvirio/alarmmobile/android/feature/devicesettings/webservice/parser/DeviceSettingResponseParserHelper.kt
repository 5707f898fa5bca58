/*
 * Routes a list element of a device-settings response to the parser for its kind, then hands the
 * parsed list to the matching DeviceSettingResponse setter. The caller passes the current element
 * name. A true result means the subtree was parsed and stored. False means the name is not handled
 * here, and the parser was not touched. A new list parser is built on each call, so no parse state
 * is shared between lists.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.BottomButtonGroupListParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.BottomButtonSettingListParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.DeviceSettingResponse
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

object DeviceSettingResponseParserHelper {

    @JvmStatic
    @Throws(XmlPullParserException::class, IOException::class)
    fun attemptToParseNode(
        name: String,
        response: DeviceSettingResponse,
        parser: XmlPullParser
    ): Boolean {
        var v: Any?

        when (name) {
            "dsl" -> {
                v = DropdownSettingListParser().parse(parser)
                response.setDropdownSettings(v)
                return true
            }

            "isl" -> {
                // BaseSettingListParser serves four lists (informative, photo, toggle and web
                // view), told apart only by the string it is built with.
                v = BaseSettingListParser("is").parse(parser)
                response.setInformativeTextSettings(v)
                return true
            }

            "ssl" -> {
                v = SliderSettingListParser().parse(parser)
                response.setSliderSettings(v)
                return true
            }

            "bbsl" -> {
                v = BottomButtonSettingListParser().parse(parser)
                response.setBottomButtonSettings(v)
                return true
            }

            "bsgl" -> {
                v = BottomButtonGroupListParser().parse(parser)
                response.setBottomButtonGroups(v)
                return true
            }

            "dpsl" -> {
                v = DatePickerSettingListParser().parse(parser)
                response.setDatePickerSettings(v)
                return true
            }

            "msgl" -> {
                v = SettingGroupsListParser().parse(parser)
                response.setSettingGroups(v)
                return true
            }

            "pusl" -> {
                v = BaseSettingListParser("pus").parse(parser)
                response.setPhotoSettings(v)
                return true
            }

            "tbsl" -> {
                v = TextSettingListParser("tbs").parse(parser)
                // Both "tbsl" and "tibsl" fill the same text list through the conditional setter,
                // so an empty list does not erase the other. If "tbsl" yields two settings and a
                // later "tibsl" yields none, the two remain. If both have entries, the later one
                // wins.
                response.setTextSettingsIfNotEmpty(v)
                return true
            }

            "tgsl" -> {
                v = BaseSettingListParser("tgs").parse(parser)
                response.setToggleSettings(v)
                return true
            }

            "wvsl" -> {
                v = BaseSettingListParser("wvs").parse(parser)
                response.setWebViewSettings(v)
                return true
            }

            "tibsl" -> {
                v = TextSettingListParser("tibs").parse(parser)
                response.setTextSettingsIfNotEmpty(v)
                return true
            }

            else -> return false
        }
    }
}
