/*
 * Builds the token request that posts one care-receiver event. The customer id goes to
 * BaseTokenRequest, and the init block copies each params field into a named post value. The
 * values are grouped as location, steps, battery and feeling, each group with its own date string,
 * followed by the trigger fields. Non-string values are sent through toString. The reply is XML,
 * parsed by AmbientCareReceiverEventResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverEventResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class AddAmbientCareReceiverEventRequest(params: AddAmbientCareReceiverEventRequestParams) :
    BaseTokenRequest<AmbientCareReceiverEventResponse>(params.customerId) {

    init {
        setPostData("CareReceiverId", params.careReceiverId.toString())

        setPostData("EventsDate", params.eventsDate)

        setPostData("Latitude", params.latitude.toString())
        setPostData("Longitude", params.longitude.toString())
        setPostData("LocationAccuracy", params.locationAccuracy.toString())
        setPostData("LocationDate", params.locationDate)

        setPostData("Steps", params.steps.toString())
        setPostData("StepsDate", params.stepsDate)

        // Battery state and level are posted under the generic keys "Status" and "Level", not
        // battery-prefixed names.
        setPostData("Status", params.batteryState.toString())
        setPostData("Level", params.batteryLevel.toString())
        setPostData("BatteryDate", params.batteryDate)

        setPostData("FeelingStatus", params.feelingStatus.toString())
        setPostData("FeelingDate", params.feelingDate)

        // Trigger and NoRecentSteps are sent without a date of their own.
        setPostData("Trigger", params.trigger.toString())
        setPostData("NoRecentSteps", params.noRecentSteps.toString())
    }

    override fun doParseXml(parser: XmlPullParser): AmbientCareReceiverEventResponse =
        AmbientCareReceiverEventResponseParser().parse(parser)

    override fun getAction(): String = "AddAmbientCareReceiverEvent"
}
