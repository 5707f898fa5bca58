/*
 * Reads one smart schedule trigger from the attributes of the XML element the parser is currently
 * positioned on. doParse creates an empty SmartScheduleTrigger and fills five fields directly from
 * attributes. It never moves the parser and never reads child elements, so the caller decides what
 * happens to the position afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SchedulePresetModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartScheduleTrigger
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

public class SmartScheduleTriggerItemParser(private val mListElementName: String) : BaseParser<SmartScheduleTrigger>()
{
    override fun doParse(parser: XmlPullParser): SmartScheduleTrigger?
    {
        val smartScheduleTrigger = SmartScheduleTrigger()
        parseAttributes(smartScheduleTrigger, parser)
        return smartScheduleTrigger
    }

    protected fun parseAttributes(smartScheduleTrigger: SmartScheduleTrigger, xmlPullParser: XmlPullParser)
    {

        // Each missing attribute falls back to a default: trigger type 0, empty description texts,
        // and shouldRedirect false.
        val triggerType = getInteger(xmlPullParser, "tt", 0)
        smartScheduleTrigger.triggerType = triggerType

        val description = getString(xmlPullParser, "d", "")
        smartScheduleTrigger.description = description

        val extraDescriptionData = getString(xmlPullParser, "edd", "")
        smartScheduleTrigger.extraDescriptionData = extraDescriptionData

        val shouldRedirect = getBoolean(xmlPullParser, "sr", false)
        smartScheduleTrigger.shouldRedirect = shouldRedirect

        // When pt is absent, the default is Away's own numeric value, so fromInt maps it back to
        // Away. Any code that is present is passed to fromInt unchanged.
        val presetType = getInteger(xmlPullParser, "pt", SchedulePresetModeEnum.Away.value)
        smartScheduleTrigger.presetType = SchedulePresetModeEnum.fromInt(presetType)

    }
}
