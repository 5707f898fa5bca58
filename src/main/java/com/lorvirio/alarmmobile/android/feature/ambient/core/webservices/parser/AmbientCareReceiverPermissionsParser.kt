/*
 * Turns the attributes of one permissions element into an AmbientCareReceiverPermissions object.
 * doParse creates an empty instance, and parseAttributes assigns its primary-device key and
 * description plus five boolean accept and permission flags. No method here calls next or nextTag,
 * so only the current element's attributes are read. AmbientCareReceiverItemParser calls parse on
 * this class for acp children.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverPermissionsParser : BaseParser<AmbientCareReceiverPermissions>() {

    companion object {
        // Attributes
        private val ATTR_AMBIENT_PRIMARY_DEVICE_KEY = "apd" // ambient primary device key
        private val ATTR_AMBIENT_PRIMARY_DEVICE_DESC = "add" // ambient primary device description
        private val ATTR_DATA_SHARE_ACCEPT = "dsa" // data share accept
        private val ATTR_GPS_ACCEPT = "ga" // accept gps data
        private val ATTR_STEPS_ACCEPT = "sa" // accept steps data
        private val ATTR_GPS_PERMISSION = "gp" // with permissions to get gps data
        /**
         * The same sp name is the steps attribute in AmbientEventItemParser; on a permissions
         * element it holds the steps permission flag.
         */
        private val ATTR_STEPS_PERMISSION = "sp" // with permissions to get steps data
    }

    override fun doParse(xmlPullParser: XmlPullParser): AmbientCareReceiverPermissions {
        val item = AmbientCareReceiverPermissions()

        parseAttributes(item, xmlPullParser)

        return item
    }

    /**
     * Both parameters are non-null here, so fields are assigned directly without the null-safe
     * calls the other parsers use. Text values fall back to an empty string and every flag falls
     * back to false.
     */
    protected fun parseAttributes(response: AmbientCareReceiverPermissions, xmlPullParser: XmlPullParser) {

        response.ambientPrimaryDeviceKey = getString(xmlPullParser, ATTR_AMBIENT_PRIMARY_DEVICE_KEY, "")

        response.ambientPrimaryDeviceDescription = getString(xmlPullParser, ATTR_AMBIENT_PRIMARY_DEVICE_DESC, "")

        response.dataShareAccept = getBoolean(xmlPullParser, ATTR_DATA_SHARE_ACCEPT, false)

        response.gpsAccept = getBoolean(xmlPullParser, ATTR_GPS_ACCEPT, false)

        response.stepsAccept = getBoolean(xmlPullParser, ATTR_STEPS_ACCEPT, false)

        response.gpsPermission = getBoolean(xmlPullParser, ATTR_GPS_PERMISSION, false)

        response.stepsPermission = getBoolean(xmlPullParser, ATTR_STEPS_PERMISSION, false)
    }

}
