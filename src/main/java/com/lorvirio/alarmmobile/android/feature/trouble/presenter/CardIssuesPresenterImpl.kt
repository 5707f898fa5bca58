/*
 * Loads Card Issues data. On start or refresh, it requests geo-location settings when ambient care
 * receiver permissions allow; otherwise it updates the view at once. Responses are cached in the
 * application, and each finished request or relevant update asks the view to redraw the issues.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClient
import com.lorvirio.alarmmobile.android.feature.trouble.client.CardIssuesClientImpl
import com.lorvirio.alarmmobile.android.feature.trouble.ui.view.CardIssuesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CardIssuesPresenterImpl(application: AlarmApplication, manager: IMultiSystemAccessManager) :
        AlarmPresenterImpl<CardIssuesView, CardIssuesClient>(application, manager), CardIssuesPresenter {

    /**
     * Built with this presenter as the listener, so request callbacks come back to
     * onRequestFinished and onUpdate.
     */
    override fun createClient(): CardIssuesClientImpl {
        return CardIssuesClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Fetches relevant information for the Card Issues page.
     */
    override fun onStart() {
        super.onStart()
        // Without the permission no request is sent, so the view must be updated directly here or
        // it would never refresh.
        if(mMsaManager.hasSufficientPermissions(AmbientCareReceiverPermissionsChecker())) {
            client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        } else {
            view?.updateIssues()
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        if(mMsaManager.hasSufficientPermissions(AmbientCareReceiverPermissionsChecker())) {
            client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        } else {
            view?.updateIssues()
        }
    }

    override fun onRequestFinished(bundle: Bundle) {
        view?.updateIssues()
    }

    /**
     * Caches before updating so the view reads the new response when it rebuilds its issues.
     */
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle) {
        mAlarmApplication.cacheResponse(response)
        view?.updateIssues()
    }
}
