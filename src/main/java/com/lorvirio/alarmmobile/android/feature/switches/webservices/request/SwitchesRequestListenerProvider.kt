/*
 * Gives default factories for the listeners of the two switches requests. Any implementing class
 * can override them to supply other listeners. The list request gets a plain
 * BaseModelRequestListener, and the on/off request gets an OnOffSwitchesRequestListener.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.listener.OnOffSwitchesRequestListener
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

/**
 * Interface for providing request listeners for switches requests.
 */
interface SwitchesRequestListenerProvider {
    
    /**
     * The application may be null; it is passed through unchanged.
     */
    fun getGetSwitchesListRequestListener(request: BaseTokenRequest<GetSwitchesListResponse>, application: AlarmApplication?): BaseModelRequestListener<GetSwitchesListResponse> {
        return BaseModelRequestListener(request, application)
    }

    /**
     * Unlike the list listener, this one also receives the desired status that was sent with the
     * request.
     */
    fun getOnOffSwitchesListRequestListener(request: BaseTokenRequest<OnOffSwitchesResponse>, application: AlarmApplication?, desiredStatus: Int): OnOffSwitchesRequestListener {
        return OnOffSwitchesRequestListener(request, application, desiredStatus)
    }
}
