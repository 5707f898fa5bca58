/*
 * Builds a CameraCalibrationInfo from the attributes of the current XML element. doParse creates
 * an empty object and has parseAttributes fill it. The ccc attribute is read as a boolean with
 * false as its default.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CameraCalibrationInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class CameraCalibrationInfoParser : BaseParser<CameraCalibrationInfo>() {
    override fun doParse(parser: XmlPullParser?): CameraCalibrationInfo {
        val returnObject = CameraCalibrationInfo()

        parseAttributes(returnObject, parser)

        return returnObject
    }

    protected fun parseAttributes(response: CameraCalibrationInfo, parser: XmlPullParser?) {
        response.canCalibrateCamera = getBoolean(parser, CAN_CALIBRATE_CAMERA, false)
        // The lcd text is handed to setLastCalibrationDate as a raw string, with an empty string
        // as the default.
        response.setLastCalibrationDate(getString(parser, LAST_CALIBRATION_DATE, ""))
    }

    companion object {
        private const val CAN_CALIBRATE_CAMERA = "ccc"
        private const val LAST_CALIBRATION_DATE = "lcd"
    }
}
