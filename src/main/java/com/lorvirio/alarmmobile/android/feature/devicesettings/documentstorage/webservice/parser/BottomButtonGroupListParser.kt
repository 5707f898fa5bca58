package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.SettingGroupParser
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * The groups of bottom buttons of a document ("bsg" elements), read like the setting groups.
 */
class BottomButtonGroupListParser : ArrayListParser<SettingGroup>() {

    override fun doParseListElement(parser: XmlPullParser): SettingGroup? = SettingGroupParser().parse(parser)

    override fun getListElementName(): String = "bsg"
}
