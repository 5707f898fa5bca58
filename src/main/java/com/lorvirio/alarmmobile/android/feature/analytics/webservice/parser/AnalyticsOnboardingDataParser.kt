/*
 * Builds an AnalyticsOnboardingData from the current XML element's attributes: doParse creates the
 * object, then parseAttributes fills its three fields.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AnalyticsOnboardingDataParser : BaseParser<AnalyticsOnboardingData>() {
    override fun doParse(parser: XmlPullParser): AnalyticsOnboardingData {
        val analyticsOnboardingData = AnalyticsOnboardingData()

        parseAttributes(analyticsOnboardingData, parser)

        return analyticsOnboardingData
    }

    /**
     * Protected so subclasses can reuse it to fill the same three fields on an object they create.
     */
    protected fun parseAttributes(
    analyticsOnboardingData: AnalyticsOnboardingData,
    parser: XmlPullParser
    ) {
        // Reads the psl, pbl and ssps attributes, each with the fallback value given as the last
        // argument.
        analyticsOnboardingData.privacyScreenLabel = getString(parser, "psl", "")
        analyticsOnboardingData.privacyButtonLabel = getString(parser, "pbl", "")
        analyticsOnboardingData.shouldShowPrivacyScreen = getBoolean(parser, "ssps", false)
    }

}
