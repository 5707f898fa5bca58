/*
 * Runs the solar detail pages. On start it renders any cached solar data at once, then requests
 * fresh data when the cache reports it is due. Each GetSolarDataResponse is turned into page
 * models by the injected SolarPageModelBuilder, using the selected customer's commercial status,
 * and shown at the remembered page index.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClientImpl
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.solar.ui.SolarView
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarPageModelBuilder
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class SolarPresenterImpl(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager,
        private val modelBuilder: SolarPageModelBuilder
) : AlarmPresenterImpl<SolarView, SolarClient>(
        application, msaManager
), SolarPresenter {

    /**
     * Starts at the first page and is updated by pageSelected, so rebuilt pages keep the user's
     * current position.
     */
    private var currentPageIndex = 0

    override fun createClient(): SolarClient {
        return SolarClientImpl(
                mAlarmApplication,
                mAlarmApplication.requestProcessor,
                this,
                SolarRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
        )
    }

    /**
     * Cached data is drawn before any refresh, so the pages and loading state clear without
     * waiting for the network.
     */
    override fun onStart() {
        super.onStart()
        val response = mAlarmApplication.getCachedResponse(GetSolarDataResponse::class.java)
        response?.let {
            val viewModels = modelBuilder.buildPages(it, isCommercialCustomer)
            view?.updatePages(viewModels, currentPageIndex)
            view?.clearLoading()
        }

        // If we haven't retrieved the solar packet recently.
        if (mAlarmApplication.shouldRefreshCachedResponse(GetSolarDataResponse::class.java)) {
            doRefreshCalled()
        }
    }

    /**
     * If there is no client, no request is sent.
     */
    override fun doRefreshCalled() {
        client
                ?.doSolarRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Only solar data responses are handled; every other response type is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, callbackData: Bundle?) {
        when (response) {
            is GetSolarDataResponse -> {
                val viewModels =
                        modelBuilder.buildPages(response, isCommercialCustomer)
                view?.updatePages(viewModels, currentPageIndex)
                view?.clearLoading()
            }
        }
    }

    override fun pageSelected(currentPageIndex: Int) {
        this.currentPageIndex = currentPageIndex
    }

    /**
     * Evaluated on every access against the currently selected customer, so switching customers
     * changes the result.
     */
    val isCommercialCustomer: Boolean
        get() = mMsaManager.isCommercialUnit(
                mAlarmApplication.selectedCustomerId
        )
}
