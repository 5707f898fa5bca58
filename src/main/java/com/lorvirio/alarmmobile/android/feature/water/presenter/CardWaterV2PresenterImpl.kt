/*
 * Presenter for the water dashboard card. It turns a GetWaterListResponse into sensor, sump pump
 * and valve presentables; the response comes from polling updates, or from the application's cache
 * on refresh. It then picks which layout the view shows. Sensor and pump lists are merged on
 * demand into status devices, and the most critical of them feeds the valve list builder.
 * updateView reads only the stored lists, so handleGetWaterListResponse must run first for any
 * content to appear, and the valve click handlers then act on the stored valve presentables.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2ClientImpl
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.presentable.SumpPumpPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterSensorPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.fragment.WaterV2DashboardCard
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListBuilder
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CardWaterV2PresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : AlarmPresenterImpl<CardWaterV2View, WaterV2Client>(application, msaManager), CardWaterV2Presenter {
    /**
     * Used only to decide whether a response has anything worth showing; if it does not, the card
     * is hidden.
     */
    private val waterV2DashboardCard = WaterV2DashboardCard()
    /**
     * Kept between updates so updateView and the click handlers can work without a fresh response;
     * all three lists start empty.
     */
    private var waterMeterValvePresentables = listOf<WaterMeterValvePresentable>()
    private var waterSensorPresentables = listOf<WaterStatusDevicePresentable>()
    private var sumpPumpPresentables = listOf<WaterStatusDevicePresentable>()

    /**
     * Rebuilt from the sensor and pump lists on every read, so each of updateView's several reads
     * builds a new merged list.
     */
    private val waterStatusDevicePresentables: List<WaterStatusDevicePresentable>
        get() {
          return WaterStatusDeviceListBuilder.buildPresentables(waterSensorPresentables, sumpPumpPresentables)
        }

    override fun createClient(): WaterV2Client {
        // The client is built from the application's request processor and is given this
        // presenter.
        return WaterV2ClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Draws from the lists held so far; on the first start they are empty and nothing is shown.
     */
    override fun onPollingStarted(savedInstanceState: Bundle?) {
        super.onPollingStarted(savedInstanceState)

        updateView()
    }

    override fun <T: BaseResponse> onUpdate(response: T, savedInstanceState: Bundle?) {
        super.onUpdate(response, savedInstanceState)

        // Other response types get only the base class handling.
        when(response) {
            is GetWaterListResponse -> handleGetWaterListResponse(response)
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // With no cached water list, the refresh changes nothing on this card.
        val waterListResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java) ?: return

        handleGetWaterListResponse(waterListResponse)
    }

    override fun onGlobalLayout(headerHeight: Int) {
        // Negative header heights are ignored, leaving the footer as it is.
        if(headerHeight >= 0) {
            view?.openFooter(headerHeight)
        }
    }

    //**********************************************************************************************
    //region Update View
    //**********************************************************************************************
    private fun handleGetWaterListResponse(response: GetWaterListResponse) {
        // Without a view context no resources can be loaded, so the response is dropped and the
        // stored lists stay unchanged.
        val context = view?.viewContext ?: return

        // Checked once and shared by every presentable built below.
        val hasSufficientPermissions = hasSufficientPermissions(WaterWritePermissionChecker())

        // A response with no card data hides the card and returns before the lists are replaced,
        // so they keep the previous response's items.
        if (!waterV2DashboardCard.cardHasData(response)) {
            view?.hideCard()
            return
        }

        waterSensorPresentables = response.waterSensorsList.map { waterSensor ->
            WaterSensorPresentable(
                id = mAlarmApplication.selectedCustomerId,
                uberPollingManager = mAlarmApplication.uberPollingManager,
                item = waterSensor,
                params = PresentableParams(hasSufficientPermissions, ItemResourceUtils.getWaterSensorResources(context))
            )
        }

        sumpPumpPresentables = response.sumpPumpsList.map { sumpPump ->
            SumpPumpPresentable(
                id = mAlarmApplication.selectedCustomerId,
                uberPollingManager = mAlarmApplication.uberPollingManager,
                item = sumpPump,
                params = PresentableParams(hasSufficientPermissions, ItemResourceUtils.getSumpPumpResources(context))
            )
        }

        // The device with the lowest statusOrder is taken as the most critical; this is null when
        // there are no sensors or pumps.
        val mostCriticalDevice = waterStatusDevicePresentables.minByOrNull { it.statusOrder }

        // Counts only devices of the same kind that share that statusOrder. With sensors at 1, 1
        // and 3, a pump at 1, and a sensor chosen, the count is 2; with no device it is 0.
        val matchedStatusGroupCount = when(mostCriticalDevice) {
            is WaterSensorPresentable -> waterSensorPresentables.filter { it.statusOrder == mostCriticalDevice.statusOrder }.count()
            is SumpPumpPresentable -> sumpPumpPresentables.filter { it.statusOrder == mostCriticalDevice.statusOrder }.count()
            else -> 0
        }

        val mostCriticalStatus = WaterStatusPresentable(mostCriticalDevice, matchedStatusGroupCount, context)

        // Built last because the valve list needs the most critical status computed above.
        waterMeterValvePresentables = WaterMeterValveListBuilder.getPresentables(
                response.waterMeterValvesList,
                mostCriticalStatus,
                mAlarmApplication.selectedCustomerId,
                mAlarmApplication.uberPollingManager,
                hasSufficientPermissions,
                ItemResourceUtils.getWaterMeterValveResources(context)
        )

        updateView()
    }

    /**
     * Valves take priority: with any valve the pager is shown and status devices move to the
     * footer. With only status devices they go in a plain list and the footer is hidden. With
     * neither, the view is left as it is.
     */
    fun updateView() {
        val view = view ?: return

        if (waterMeterValvePresentables.any()) {
            view.showPagerView(waterMeterValvePresentables)

            if (waterStatusDevicePresentables.any()) {
                val numIssues = waterStatusDevicePresentables.filter { it.isInIssueStatus }.count()
                val numMalfunctions = waterStatusDevicePresentables.filter { it.isInMalfunction || it.isInUnknownStatus }.count()
                val numIssuesAndMalfunctions = numIssues + numMalfunctions

                view.showFooter(WaterStatusDeviceListBuilder.buildAdapterItems(waterStatusDevicePresentables))

                // Any issue tints the footer glyph with the activated colour. Malfunctions or
                // unknown statuses alone keep the default colour but still show a count. For
                // example, 2 issues and 1 malfunction show 3 in the activated colour.
                if( numIssues > 0) {
                    view.setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_activated)
                    view.showFooterWaterStatusCount(numIssuesAndMalfunctions)
                }
                else if( numMalfunctions > 0) {
                    view.setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_default)
                    view.showFooterWaterStatusCount(numIssuesAndMalfunctions)
                }
                else {
                    view.setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_default)
                    view.hideFooterWaterStatusCount()
                }
            }
            else {
                view.hideFooter()
            }
        }
        else if (waterStatusDevicePresentables.any()) {
            view.showListView(WaterStatusDeviceListBuilder.buildAdapterItems(waterStatusDevicePresentables))
            view.hideFooter()
        }
    }
    //endregion

    //**********************************************************************************************
    //region Events
    //**********************************************************************************************
    override fun onValveButtonClick(id: Int) {
        ADCAnalyticsUtilsActions.feature("Water", "Dashboard", "Valve_Status_View_Clicked")

        // An id with no matching valve shows nothing, though the click is still logged.
        val valvePresentable = waterMeterValvePresentables.firstOrNull { it.id == id } ?: return

        view?.let {
            it.showOverlay(valvePresentable.deviceDescription, valvePresentable.deviceStatus, valvePresentable.id)
        }

    }

    override fun onOverlayTitleClick() {
        ADCAnalyticsUtilsActions.feature("Water", "Dashboard", "Valve_Overlay_Dismissed")

        view?.hideOverlay()
    }

    /**
     * The event is logged before the view and client checks, so it is recorded even when no
     * command is sent; any type other than 3 is logged as a close.
     */
    override fun onOverlayWaterV2ButtonClick(id: Int, type: Int, waterMeterValveName: String) {
        // Command type 3 opens the valve
        ADCAnalyticsUtilsActions.feature("Water", "Dashboard",
            if(type == 3) "Valve_Open" else "Valve_Close")

        val view = view ?: return
        val client = client ?: return

        client.openCloseWaterMeterValve(id, type, true, "Dashboard")

        // The overlay is closed right after the command is sent, without waiting for a reply.
        view.showProgressIndicator(false)
        view.hideOverlay()
        view.speakCommand(type, waterMeterValveName)
    }
    //endregion
}
