/*
 * Parses one thermostat event transparency item by walking from its start tag, through its nested
 * tags, to the matching end tag. Attributes on the tag named mListElementName fill the item's
 * fields. A nested cmoo tag is handed to IntegerListParser to fill confirmModeOptOuts, and every
 * other tag is passed over without being read.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.android.webservice.parser.IntegerListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ThermostatEventTransparencyItemParser(private val mListElementName: String) : BaseParser<ThermostatEventTransparencyItem>()
{
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): ThermostatEventTransparencyItem?
    {
        val eventTransparencyItem = ThermostatEventTransparencyItem()
        // An XmlPullParser reports the same depth for a start tag and its matching end tag. For
        // example, if the item opens at depth 3, a child's end tag at depth 4 is skipped, and the
        // end tag at depth 3 returns the item.
        val parentDepth = parser.depth
        // The current event is checked before the parser advances, so the first pass sees the
        // item's own start tag and reads its attributes.
        do {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == mListElementName) {
                        parseAttributes(eventTransparencyItem, parser)
                    } else {
                        // IntegerListParser receives the parser at the cmoo start tag, with cmooi
                        // as its entry name. If cmoo appears twice, the later list replaces the
                        // earlier one.
                        if (parser.name == "cmoo") {
                            val confirmModeOptOuts = IntegerListParser("cmooi").parse(parser)
                            eventTransparencyItem.confirmModeOptOuts = confirmModeOptOuts
                        }
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.depth == parentDepth) {
                        return eventTransparencyItem
                    }
                }
            }

        } while (parser.nextTag() != XmlPullParser.END_DOCUMENT )

        // Returns the item as filled so far if the loop exits without reaching an end tag at
        // parentDepth.
        return eventTransparencyItem
    }

    protected fun parseAttributes(eventTransparencyItem: ThermostatEventTransparencyItem, parser: XmlPullParser?)
    {
        // A null parser leaves all of these fields as the item was created.
        if (parser != null) {

            // A missing ett gives Unknown's code and a missing icn gives NOT_SET's code, so each
            // fromInt receives a value it defines. A missing did becomes -1.
            val eventTransparencyTypeINT = getInteger(parser, "ett", ThermostatEventTransparencyTypeEnum.Unknown.value)
            eventTransparencyItem.eventTransparancyType = ThermostatEventTransparencyTypeEnum.fromInt(eventTransparencyTypeINT)

            val deviceId = getInteger(parser, "did", -1)
            eventTransparencyItem.deviceId = deviceId

            val iconInt = getInteger(parser, "icn", BackendImagesEnum.NOT_SET.value)
            val icon = BackendImagesEnum.fromInt(iconInt)
            eventTransparencyItem.icon = icon

            // Missing text attributes become empty strings, and the two setpoint action flags
            // default to false.
            val shortEventDescriptionText = getString(parser, "sdecs", "")
            eventTransparencyItem.shortEventDescriptionText = shortEventDescriptionText

            val eventDescriptionText = getString(parser, "edesc", "")
            eventTransparencyItem.eventDescriptionText = eventDescriptionText

            val optOutConfirmationText = getString(parser, "ooc", "")
            eventTransparencyItem.optOutConfirmationText = optOutConfirmationText

            val confirmationSetpointUpAction = getBoolean(parser, "csua", false)
            eventTransparencyItem.confirmationSetpointUpAction = confirmationSetpointUpAction

            val confirmationSetpointDownAction = getBoolean(parser, "csda", false)
            eventTransparencyItem.confirmationSetpointDownAction = confirmationSetpointDownAction
        }
    }

}
