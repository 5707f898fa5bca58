/*
 * Shows the list of places (fences) for one care receiver and lets the user pick the primary one.
 * onStart shows a cached fence list at once if it belongs to this receiver, otherwise a loading
 * state. Either way it then asks the server for a fresh list. Server replies come back through
 * onUpdate: a list reply redraws the fences, and a set-primary reply updates the primary fence.
 * Choosing a fence disables the list and sends the set request, and read-only mode is checked anew
 * on every redraw.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverFencesClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPrimaryLocationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.SetAmbientCareReceiverPrimaryFenceResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 *   PrimaryLocationPresenter
 *
 * presents primary location for Ambient Care receiver
 */
class AmbientPrimaryLocationPresenterImpl(application: AlarmApplication?,
                                          alarmMsaManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
                                          private val utils: AmbientCareGiverUtils = AmbientCareGiverUtils(),
                                          private val careReceiverId: Int)
    : AlarmPresenterImpl<AmbientPrimaryLocationView, AmbientCareGiverFencesClient>(application, alarmMsaManager),
        AmbientPrimaryLocationPresenter {

    /**
     * This is a getter, so the multi-system access manager is asked again on each use, and every
     * redraw reflects the access mode at that moment.
     */
    private val isReadOnly: Boolean get() = utils.isReadOnlyMode(mMsaManager)

    /**
     * The client is built with this presenter as its listener, so replies to both requests arrive
     * in onUpdate.
     */
    override fun createClient() = AmbientCareGiverFencesClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    /** Alarm Presenter overrides */
    override fun onStart() {
        super.onStart()

        // The cache holds one fence list response, which may belong to another receiver, for
        // example receiver 5 while this screen is for receiver 7.
        val response = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverFenceListResponse::class.java)
        // The cached list is shown only on a matching receiver id; on a mismatch or an empty
        // cache, the view shows loading until the reply arrives.
        if(response != null && response.careReceiverId == careReceiverId ) {
            view?.updateFences(response.fences, isReadOnly)
        } else{
            view?.showLoading()
        }

        // The request is sent even when the cache matched, so a cached list is always replaced by
        // the server's current one.
        client?.doGetAmbientCareReceiverFenceListRequest(mAlarmApplication.selectedCustomerId, careReceiverId)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when(response) {
            is SetAmbientCareReceiverPrimaryFenceResponse -> {
                // The set-primary reply carries a fence list, which the view uses to mark the new
                // primary fence.
                view?.updatePrimaryFence(response.fences)
            }

            is GetAmbientCareReceiverFenceListResponse -> {
                view?.updateFences(response.fences, isReadOnly)
            }
        }
    }

    /** Ambient Primary Location Presenter Overrides */
    override fun onPrimaryFenceSelected(zoneId: Long) {
        // The list is disabled before the request is sent, so no second fence can be picked while
        // this one is pending.
        view?.disableFencesRecyclerView()
        client?.doSetAmbientCareReceiverPrimaryFenceRequest(mAlarmApplication.selectedCustomerId, careReceiverId, zoneId)
    }

    override fun goToPlacesLinkClicked() {
        view?.goToPlaces()
    }

}
