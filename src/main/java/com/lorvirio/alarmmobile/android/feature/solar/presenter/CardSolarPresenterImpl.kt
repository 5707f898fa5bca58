/*
 * Drives the dashboard solar card from either a dashboard response or a solar data response,
 * choosing between a connect-account setup layout and today's production figures. Responses come
 * from the cache on refresh or through onUpdate, and both paths go through updateView. The
 * currentCardUiPermutation field remembers which layout was last chosen. A solar data response
 * only updates the figures while the card is in production mode, so it never overwrites a
 * connect-account card. Numbers are formatted by the injected NumberFormatter.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presenter

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarCardUiPermutationEnum
import com.lorvirio.alarmmobile.android.feature.solar.businessobject.SolarEfficiencyRatingEnum
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClient
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarClientImpl
import com.lorvirio.alarmmobile.android.feature.solar.client.SolarRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.solar.ui.CardSolarView
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.NumberFormatter
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.NumberFormatterImpl
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * The permutation defaults to production data, so a solar data response that arrives before any
 * dashboard response is still rendered.
 */
class CardSolarPresenterImpl(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager,
        private val numberFormatter: NumberFormatter = NumberFormatterImpl(),
        private var currentCardUiPermutation: SolarCardUiPermutationEnum =
                SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA
) : AlarmPresenterImpl<CardSolarView, SolarClient>(application, msaManager),
    CardSolarPresenter {
    /**
     * Passes this presenter as the listener so request results come back through onUpdate. The
     * selected customer id is read once, when the client is created.
     */
    override fun createClient(): SolarClient {
        return SolarClientImpl(
                mAlarmApplication,
                mAlarmApplication.requestProcessor,
                this,
                SolarRequestBuilderImpl(mAlarmApplication.selectedCustomerId)
        )
    }

    override fun doRefreshCalled() {
        // A cached dashboard response wins, and the solar data cache is consulted only when there
        // is none. With neither cached, the view is left untouched.
        val response = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
                ?: mAlarmApplication.getCachedResponse(GetSolarDataResponse::class.java)

        response?.let {
            updateView(response)
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, callbackData: Bundle?) {
        // The base handling runs first and the card is redrawn afterwards, for every response
        // type.
        super.onUpdate(response, callbackData)
        updateView(response)
    }

    private fun <T : BaseResponse> updateView(response: T) {
        when (response) {
            is GetDashboardResponse -> {
                when (response.solarCardUiToShow) {
                    SolarCardUiPermutationEnum.CONNECT_SOLAR_ACCOUNT -> {
                        val context = view?.viewContext
                        val solarAddDeviceText = response.connectSolarAccountExplainerText
                        // The connect-account layout needs both explainer text and a view context,
                        // which is used to load the button label. If the view is detached or the
                        // text is null or empty, the card falls back to production data instead.
                        if (!solarAddDeviceText.isNullOrEmpty() && context != null) {
                            showConnectToAccount(response, context)
                        } else { // Fall back to presenting production data.
                            showProductionData(response)
                        }
                    }
                    SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA -> {
                        showProductionData(response)
                    }
                }
            }
            is GetSolarDataResponse -> {
                // While the connect-account layout is showing, solar data is ignored so the setup
                // prompt stays on screen.
                if (currentCardUiPermutation == SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA) {
                    view?.showProductionData()
                    view?.hideSetupInstructions()
                    view?.hideCardFooter()
                    setDataFromResponse(response)
                }
            }
            else -> {
                // Any other response type shows the empty state with both placeholders and resets
                // the remembered layout to production mode.
                currentCardUiPermutation = SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA
                view?.enableHeaderClick()
                view?.showProductionData()
                view?.showNoCurrentData()
                view?.showNoTodayData()
                view?.hideSetupInstructions()
                view?.hideCardFooter()
            }
        }
    }

    /**
     * Records the connect-account layout, blocks header clicks and hides the figures and footer.
     * The setup button is enabled only when AddDeviceWebViewPermissionsChecker passes.
     */
    private fun showConnectToAccount(response: GetDashboardResponse, context: Context) {
        currentCardUiPermutation = SolarCardUiPermutationEnum.CONNECT_SOLAR_ACCOUNT
        view?.disableHeaderClick()
        view?.showSetupInstructions(
                response.connectSolarAccountExplainerText,
                context.getString(R.string.connect_to_account)
        )
        view?.hideProductionData()
        view?.hideCardFooter()
        if (hasSufficientPermissions(AddDeviceWebViewPermissionsChecker())) {
            view?.enableSetupButton()
        } else {
            view?.disableSetupButton()
        }
    }

    /**
     * The footer is not hidden here; setDataFromResponse decides it from the efficiency rating.
     */
    private fun showProductionData(response: GetDashboardResponse) {
        currentCardUiPermutation = SolarCardUiPermutationEnum.TODAY_SOLAR_PRODUCTION_DATA
        view?.enableHeaderClick()
        view?.showProductionData()
        view?.hideSetupInstructions()
        setDataFromResponse(response)
    }

    private fun setDataFromResponse(response: GetDashboardResponse) {
        response.run {
            // When todaySolarData is null, both figures show their no-data placeholders. Missing
            // units become empty strings.
            todaySolarData?.run {
                view?.updateCurrentProduction(
                        numberFormatter.formatNumber2OptionalDecimals(currentProductionOutput),
                        powerUnit.orEmpty()
                )
                view?.updateTodayProduction(
                        numberFormatter.formatNumber2OptionalDecimals(totalProductionToday),
                        energyUnit.orEmpty()
                )
            } ?: run {
                view?.showNoCurrentData()
                view?.showNoTodayData()
            }

            // The rating selects the footer label, and only UNKNOWN hides the footer.
            when (solarEfficiencyRating) {
                SolarEfficiencyRatingEnum.LOW_PRODUCTION ->
                    view?.setLowEnergyProductionLabel()
                SolarEfficiencyRatingEnum.AVERAGE_PRODUCTION ->
                    view?.setAverageProductionLabel()
                SolarEfficiencyRatingEnum.HIGH_PRODUCTION ->
                    view?.setHighProductionLabel()
                SolarEfficiencyRatingEnum.UNKNOWN -> {
                    view?.hideCardFooter()
                }
            }
        }
    }

    /**
     * The two figures are handled independently. For example, a current output of 3.5 with no
     * today summary updates the current figure and shows the today placeholder.
     */
    private fun setDataFromResponse(response: GetSolarDataResponse) {
        val currentProductionOutputKwValue = response.currentSolarData?.currentKwOutput
        val totalProductionValue = response.todaySolarSummary?.totalProduction
        currentProductionOutputKwValue?.let {
            view?.updateCurrentProduction(
                    numberFormatter.formatNumber2OptionalDecimals(
                            currentProductionOutputKwValue
                    ),
                    response.powerUnit.orEmpty()
            )
        } ?: view?.showNoCurrentData()
        totalProductionValue?.let {
            view?.updateTodayProduction(
                    numberFormatter.formatNumber2OptionalDecimals(totalProductionValue),
                    response.energyUnit.orEmpty()
            )
        } ?: view?.showNoTodayData()
    }

    /**
     * No permission check happens here; the button's enabled state was already set in
     * showConnectToAccount.
     */
    override fun onSetupButtonClicked() {
        view?.launchSolarAddDeviceWizard()
    }
}
