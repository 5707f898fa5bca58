/*
 * Turns one feature element into an AmbientFeatureItem by reading only its "typ" attribute and
 * mapping the number through AmbientFeatureTypeEnum.getFeatureType.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFeatureItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

/**
 * AmbientFeatureItemParser.
 */
class AmbientFeatureItemParser : BaseParser<AmbientFeatureItem>() {

    override fun doParse(parser: XmlPullParser): AmbientFeatureItem {
        val result = AmbientFeatureItem()
        parseAttributes(result, parser)
        return result
    }

    protected fun parseAttributes(result: AmbientFeatureItem?, parser: XmlPullParser) {
        // With -1 as the fallback for "typ", getFeatureType decides what such a value maps to; a
        // null result object skips the assignment.
        result?.featureType = AmbientFeatureTypeEnum.getFeatureType(getInteger(parser, TYPE, -1).toInt())
    }

    companion object {
        private const val TYPE = "typ"
    }
}
