/*
 * Builds one NoiseSensorItem from the attributes of the XML element the pull parser is currently
 * on; doParse creates the item and parseAttributes fills it.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.parser

import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorItem
import com.lorvirio.alarmmobile.android.feature.noisemonitor.model.NoiseSensorState
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class NoiseMonitorItemParser : BaseParser<NoiseSensorItem>() {

    override fun doParse(parser: XmlPullParser?): NoiseSensorItem {
        val response = NoiseSensorItem()
        parseAttributes(response, parser)

        return response
    }

    /**
     * With a null parser the item keeps its constructor defaults. Otherwise each missing attribute
     * falls back to the given default, so an element lacking ss reads as OFFLINE's ordinal.
     */
    protected fun parseAttributes(response: NoiseSensorItem, parser: XmlPullParser?) {
        if (parser != null) {
            response.deviceId = getInteger(parser, "id", 0)
            response.customerId = getInteger(parser, "cid", 0)
            response.name = getString(parser, "name", "")
            response.sensorState = getInteger(parser, "ss", NoiseSensorState.OFFLINE.ordinal)
            response.lastActivatedDateUtc = getString(parser, "lad", "")
        }
    }

}
