/*
 * Extends the location request client with calls to list a customer's fences, start phone tracking
 * and read geolocation settings.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient

interface PlacesClient : LocationRequestClient {

    fun doGetAllFencesForCustomer(customerId: Int)

    fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String)

    fun doGetGeoLocationSettingsRequest(customerId: Int)
}
