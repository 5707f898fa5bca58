/*
 * Builds one GeoServicesFeature from the current XML element by reading its "fn" attribute into
 * featureName, with the empty-string argument as getString's fallback.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class GeoServicesFeatureItemParser : BaseParser<GeoServicesFeature>() {

    override fun doParse(parser: XmlPullParser?): GeoServicesFeature {
        return GeoServicesFeature().also { feature ->
            parseAttributes(feature, parser)
        }
    }

    protected fun parseAttributes(geoServicesFeature: GeoServicesFeature, parser: XmlPullParser?) {
        geoServicesFeature.featureName = getString(parser, "fn", "")
    }
}
