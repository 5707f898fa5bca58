/*
 * Builds an AmbientEventItem from the attributes of the XML element the pull parser currently
 * stands on: doParse creates a fresh item and hands it to parseAttributes, which fills each field
 * from one short attribute name. Step, battery, feeling and location readings are each paired with
 * a timestamp attribute, and every timestamp is read as text, parsed by
 * BaseStringUtils.parseGmtXmlDate and stored as the Long time of the result. No method here calls
 * next or nextTag, so only the current element's attributes are read.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientEventItemParser : BaseParser<AmbientEventItem>() {

    companion object {

        // Attributes
        private val ATTR_STEPS          : String? = "sp"        // amount of steps
        private val ATTR_STEPS_TS       : String? = "sdt"       // steps timestamp

        private val ATTR_BATT_LEVEL     : String? = "lvl"       // amount of battery left
        private val ATTR_BATT_LEVEL_TS  : String? = "bdt"       // battery level timestamp
        private val ATTR_BATT_STATE     : String? = "bst"       // battery charging state

        private val ATTR_FEEL_VALUE     : String? = "fvl"       // feeling value
        private val ATTR_FEEL_TS        : String? = "fdt"       // feeling timestamp

        private val ATTR_LOCATION_LAT   : String? = "lat"       // location latitude
        private val ATTR_LOCATION_LONG  : String? = "lon"       // location longitude
        private val ATTR_LOCATION_TS    : String? = "ldt"       // location timestamp
        private val ATTR_LOCATION_ACC   : String? = "la"        // location accuracy

    }

    override fun doParse(parser: XmlPullParser?): AmbientEventItem {
        val item = AmbientEventItem()

        parseAttributes(item, parser)

        return item
    }

    // region Protected methods

    protected fun parseAttributes(item: AmbientEventItem?, parser: XmlPullParser?) {

        // Each numeric fallback matches the AmbientEventItem constructor default (-1 for steps and
        // battery, 0 for feeling, 0.0 for coordinates, 2.5 for accuracy), so a field whose
        // fallback is used holds the same number as a freshly built item. With a null item every
        // assignment is skipped, but doParse always passes a new instance.
        item?.also { it.steps = getInteger(parser, ATTR_STEPS, -1).toInt() }

        // Timestamps do not keep the constructor's current-time default: each one is always
        // overwritten with the time of whatever parseGmtXmlDate returns for the attribute text.
        item?.also { it.stepsTs = BaseStringUtils.parseGmtXmlDate(getString(parser, ATTR_STEPS_TS, "")).time }

        item?.also { it.batteryLevel = getInteger(parser, ATTR_BATT_LEVEL, -1).toInt() }

        item?.also { it.batteryLevelTs = BaseStringUtils.parseGmtXmlDate(getString(parser, ATTR_BATT_LEVEL_TS, "")).time }

        item?.also { it.batteryState = getInteger(parser, ATTR_BATT_STATE, -1).toInt() }

        item?.also { it.feelingValue = getInteger(parser, ATTR_FEEL_VALUE, 0).toInt() }

        item?.also { it.feelingTs = BaseStringUtils.parseGmtXmlDate(getString(parser, ATTR_FEEL_TS, "")).time }

        item?.also { it.lat = getDouble(parser, ATTR_LOCATION_LAT, 0.0).toDouble() }

        item?.also { it.long = getDouble(parser, ATTR_LOCATION_LONG, 0.0).toDouble() }

        item?.also { it.locationsTs = BaseStringUtils.parseGmtXmlDate(getString(parser, ATTR_LOCATION_TS, "")).time }

        item?.also { it.locationAccuracy = getDouble(parser, ATTR_LOCATION_ACC, 2.5).toDouble() }
    }
    // endregion

}
