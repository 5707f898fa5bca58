/*
 * Turns one solar data response into the ordered list of page models the solar screen shows as
 * tabs.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse

interface SolarPageModelBuilder {
    fun buildPages(solarDataResponse: GetSolarDataResponse, iconOpen: Boolean): List<SolarPageModel>
}
