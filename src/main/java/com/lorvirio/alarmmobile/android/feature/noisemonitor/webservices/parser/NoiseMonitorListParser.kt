/*
 * Parses a list of NoiseSensorItem, giving each list element to a fresh NoiseMonitorItemParser;
 * the element name defaults to nsi but can be passed in.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class NoiseMonitorListParser(private val listElement: String = "nsi") :
        ArrayListParser<NoiseSensorItem>() {

    override fun doParseListElement(parser: XmlPullParser?): NoiseSensorItem =
            NoiseMonitorItemParser().parse(parser)

    override fun getListElementName(): String = listElement
}
