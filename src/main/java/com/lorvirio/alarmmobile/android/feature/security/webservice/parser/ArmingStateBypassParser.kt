/*
 * Reads one ArmingStateBypass from the current element's attributes. "as" gives the arming state,
 * defaulting to 0 before the enum lookup. "isb" gives the bypassing flag, defaulting to false.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class ArmingStateBypassParser : BaseParser<ArmingStateBypass>() {

    override fun doParse(parser: XmlPullParser): ArmingStateBypass {

        val armingState = getInteger(parser, "as", 0)
        val armingStateEnum = ArmingStateEnum.fromInt(armingState.toInt())

        val isBypassing = getBoolean(parser, "isb", false)

        return ArmingStateBypass(armingStateEnum, isBypassing)

    }
}
