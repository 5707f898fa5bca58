package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Each list entry is read from an element named "shi" unless a different name is passed in
 * (polling replies use their own).
 */
class ShadesListParser @JvmOverloads constructor(
    private val listElementName: String = "shi"
) : ArrayListParser<ShadeItem>() {
    override fun doParseListElement(parser: XmlPullParser): ShadeItem =
        ShadeItemParser().parse(parser) as ShadeItem

    override fun getListElementName(): String = listElementName
}
