/*
 * Builds an ArmingOptionWithState from the attributes of the current XML element. doParse creates
 * the item and parseAttributes fills it. A missing option attribute falls back to BYPASS, and a
 * missing selection flag falls back to false.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class ArmingOptionWithStateItemParser : BaseParser<ArmingOptionWithState>() {

    protected override fun doParse (parser: XmlPullParser): ArmingOptionWithState? {
        val item = ArmingOptionWithState()
        parseAttributes(item, parser)
        return item
    }

    /**
     * Because of the safe calls, a null item leaves nothing set.
     */
    protected fun parseAttributes(item: ArmingOptionWithState?, parser: XmlPullParser) {
        // When "ao" is absent, the default passed in is BYPASS's own numeric value.
        item?.armingOptionEnum = ArmingOptionEnum.fromInt(getInteger(parser, "ao", ArmingOptionEnum.BYPASS.value).toInt())
        item?.isSelected = getBoolean(parser, "is", false)
    }
}
