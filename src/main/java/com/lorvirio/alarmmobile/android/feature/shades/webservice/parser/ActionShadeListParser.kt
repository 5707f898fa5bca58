/*
 * Parses a list of shade commands into SingleShadeCommand objects, the same type that
 * SetShadesStateRequestListener hands to polling. The caller supplies the list element name, and
 * each element is read by the nested parser.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the shade commands a scene has sent, so they can be polled like direct commands.
 */
class ActionShadeListParser(private val listElementName: String) : ArrayListParser<SingleShadeCommand>() {

    override fun doParseListElement(parser: XmlPullParser): SingleShadeCommand =
        SingleShadeCommandParser().parse(parser) as SingleShadeCommand

    override fun getListElementName(): String = listElementName

    private class SingleShadeCommandParser : BaseParser<SingleShadeCommand>() {
        /**
         * Missing values default to id 0, state 0 and level -1, which is the SingleShadeCommand
         * value for no level.
         */
        override fun doParse(parser: XmlPullParser): SingleShadeCommand =
            SingleShadeCommand(
                getInteger(parser, "id", 0),
                getInteger(parser, "ds", 0),
                getInteger(parser, "dl", -1)
            )
    }
}
