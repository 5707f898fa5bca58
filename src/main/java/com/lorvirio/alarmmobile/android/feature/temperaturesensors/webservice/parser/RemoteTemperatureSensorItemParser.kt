/*
 * Builds one remote temperature sensor item from the attributes of the current XML element, giving
 * every field a fixed default when its attribute is absent, so doParse never returns null.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class RemoteTemperatureSensorItemParser : BaseParser<RemoteTemperatureSensorItem>() {

    override fun doParse(parser: XmlPullParser): RemoteTemperatureSensorItem? {
        val returnObject = RemoteTemperatureSensorItem()

        parseAttributes(returnObject, parser)

        return returnObject
    }

    /**
     * Defaults are -1 for ids, false for booleans, 0.0 for temp, 1.0 for step, 0 for humidity and
     * an empty description. A missing humid attribute therefore gives 0, not the -1 that
     * HumidityViewAdapter shows as a double dash.
     */
    protected fun parseAttributes(response: RemoteTemperatureSensorItem, parser: XmlPullParser) {
        response.deviceId =                     getInteger(parser, "did",               -1)
        response.description =                  getString(parser, "desc",               "")
        response.isPaired =                     getBoolean(parser, "paired",            false)
        response.pairedDeviceId =               getInteger(parser, "pdid",              -1)
        response.isInMalfunction =              getBoolean(parser, "mal",               false)
        // A missing temp reads as 0.0, the same as a reported zero; hrv is read as its own
        // attribute below.
        response.currentTempConverted =         getDouble(parser, "temp",               0.0)
        response.stepValue =                    getDouble(parser, "step",               1.0)
        response.isTemperatureOutsideOfThreshold= getBoolean(parser, "iott",            false)
        response.updateCommandWasSent =         getBoolean(parser, "ucws",              false)
        response.customerId =                   getInteger(parser, "cid",               -1)
        response.hasRealValue =                 getBoolean(parser, "hrv",               false)
        response.supportsHumidityDisplay =      getBoolean(parser, "shd",               false)
        response.humidity =                     getInteger(parser, "humid",             0)
    }
}
