/*
 * Builds a token-authenticated web service request that asks the server to move one system
 * reminder into a desired state. The constructor records the reminder id and fills both post
 * fields up front. getAction supplies the action name, and doParseXml hands the XML reply to
 * TransitionSystemReminderStateResponseParser to produce the typed response.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser.TransitionSystemReminderStateResponseParser
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class TransitionSystemReminderStateRequest(requestId: Int, reminderId: Long,
            systemReminderStateEnum: SystemReminderStateEnum) : BaseTokenRequest<TransitionSystemReminderStateResponse>(requestId) {
    val reminderId = reminderId

    init {
        setPostData("ReminderId", reminderId.toString())
        // The enum's numeric value, not its name, is what gets posted as the desired state.
        setPostData("DesiredState", systemReminderStateEnum.value.toString())
    }

    override fun getAction(): String {
        return "TransitionSystemReminderState"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): TransitionSystemReminderStateResponse {
        return TransitionSystemReminderStateResponseParser().parse(parser)
    }
}
