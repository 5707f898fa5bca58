/*
 * Presenter for the water feature screen that fetches the water list on start and on refresh, then
 * turns each GetWaterListResponse into presentables for sensors, sump pumps, meters, valves and
 * usage data. Those lists live in the shared presentables provider, which also holds the ordered
 * list of feature cards. The view's adapter reads that list through featureCardsCount,
 * getFeatureCardType and the bind methods, so card indices are only valid for the most recently
 * handled response. Valve cards show a state overlay, and activeOverlayCard tracks which card has
 * it open so only one overlay is shown at a time. Open and close requests go out through the
 * client.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.PresentableParams
import com.lorvirio.alarmmobile.android.feature.featurecards.businessobject.FeatureCardTypeEnum
import com.lorvirio.alarmmobile.android.feature.featurecards.presentable.FeatureCardPresentable
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterUsageFeatureCardAdapterDelegateImpl
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2ClientImpl
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.presentable.SumpPumpPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterSensorPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterSensorsFeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterValveFeatureCardView
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListBuilder
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterDataModelItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * The presentables provider is the one store of derived state. The response handling fills it, and
 * the binding, click and count methods read from it.
 */
class WaterV2PresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val presentables: WaterV2PresentableDependencyProvider = WaterV2PresentableDependencyProvider()
) : AlarmPresenterImpl<WaterV2View, WaterV2Client>(application, msaManager),
    WaterV2Presenter
{

    // The adapter delegate for usage cards gets the final card list and the usage data at the end
    // of each handleGetWaterListResponse call.
    override val waterUsageDelegate: WaterUsageFeatureCardAdapterDelegateImpl = WaterUsageFeatureCardAdapterDelegateImpl()

    // Holds the card whose valve overlay is visible, or null if none is. A click on another card
    // first hides this one.
    private var activeOverlayCard: WaterValveFeatureCardView? = null

    override fun createClient(): WaterV2Client =
            WaterV2ClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)

    // Every start triggers a fresh water list request, and the result arrives later in onUpdate.
    override fun onStart() {
        super.onStart()
        doRefreshCalled()
    }

    // Only GetWaterListResponse is handled here; other responses go only to super. Refreshing is
    // cleared and cards are shown after the presentables are rebuilt.
    override fun <T : BaseResponse> onUpdate(response: T, metaData: Bundle?) {
        super.onUpdate(response, metaData)

        when(response) {
            is GetWaterListResponse -> {
                handleGetWaterListResponse(response)
                view?.clearRefreshing()
                view?.showFeatureCards()
            }
        }
    }

    override fun onPollingStarted(metaData: Bundle?) {
        super.onPollingStarted(metaData)

        // If nothing is cached yet, polling start does nothing. Otherwise the presentables are
        // rebuilt from the cache so that the isDevicePolling flags and card indices are current.
        val getWaterListResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java) ?: return

        handleGetWaterListResponse(getWaterListResponse)

        // An index here is a position in featureCardPresentables, the same order the adapter
        // binds. Only valve cards whose device is polling are notified.
        presentables.featureCardPresentables.forEachIndexed { index, featureCardPresentable ->
            if (featureCardPresentable.type == FeatureCardTypeEnum.WATER_VALVE &&
                    (featureCardPresentable.devicePresentable?.isDevicePolling == true)) {
                view?.notifyItemPollingStarted(index)
            }
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // The request is asynchronous, and its response comes back through onUpdate.
        client?.getWaterList()
    }

    private fun handleGetWaterListResponse(getWaterListResponse: GetWaterListResponse){
        // A context is needed for the item resources. Without an attached view the method returns,
        // and the previous presentables stay unchanged.
        val context : Context = view?.viewContext ?: return

        // The write permission check runs once per response, and the result is passed to every
        // sensor, pump and meter/valve presentable.
        val showVoiceControllerButton : Boolean = hasSufficientPermissions(WaterWritePermissionChecker())

        presentables.waterSensorPresentables = getWaterListResponse.waterSensorsList.map { waterSensor ->
            WaterSensorPresentable(mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, waterSensor, PresentableParams(showVoiceControllerButton, ItemResourceUtils.getWaterSensorResources(context)))
        }

        presentables.sumpPumpPresentables = getWaterListResponse.sumpPumpsList.map { sumpPump ->
            return@map SumpPumpPresentable(
                mAlarmApplication.selectedCustomerId,
                mAlarmApplication.uberPollingManager,
                sumpPump,
                PresentableParams(showVoiceControllerButton, ItemResourceUtils.getSumpPumpResources(context))
            )
        }

        // The builder also receives a default WaterStatusPresentable, created with null and 0.
        presentables.waterMeterValvePresentables = WaterMeterValveListBuilder.getPresentables(getWaterListResponse.waterMeterValvesList, WaterStatusPresentable(null, 0, context),
                mAlarmApplication.selectedCustomerId, mAlarmApplication.uberPollingManager, showVoiceControllerButton, ItemResourceUtils.getWaterMeterValveResources(context))

        //Create presentables for the water usage data
        presentables.waterUsageDataPresentables = getWaterListResponse.meterDataModelsList?.flatMap { meterDataModelItem: MeterDataModelItem ->
            meterDataModelItem.meterUsageData.map { meterUsageDataItem: MeterUsageDataItem ->
                val waterMeterValvePresentable = presentables.waterMeterValvePresentables.first { it.id == meterDataModelItem.deviceId }

                // Each usage item is linked to the meter/valve presentable whose id equals the
                // model's deviceId. The first call above throws NoSuchElementException if no such
                // presentable exists. A null meterDataModelsList gives an empty list.
                WaterUsageDataPresentable(context, waterMeterValvePresentable.id, waterMeterValvePresentable.waterUsage,
                        waterMeterValvePresentable.volumeUnit, meterUsageDataItem)
            }
        } ?: emptyList()

        // The card list is cleared before it is rebuilt, so a repeated response or a cached replay
        // does not add duplicate cards.
        presentables.featureCardPresentables.clear()


        // A device that is both a water meter and a valve produces two cards, WATER_USAGE and
        // WATER_VALVE, and both wrap the same presentable.
        presentables.waterMeterValvePresentables.forEach { waterMeterValvePresentable ->
            if (waterMeterValvePresentable.isWaterMeter) {
                presentables.featureCardPresentables.add(FeatureCardPresentable(FeatureCardTypeEnum.WATER_USAGE, waterMeterValvePresentable))
            }
            if (waterMeterValvePresentable.isValve) {
                presentables.featureCardPresentables.add(FeatureCardPresentable(FeatureCardTypeEnum.WATER_VALVE, waterMeterValvePresentable))
            }
        }

        // If there are any Water Sensors or Sump Pumps, add the Water Sensors Feature Card
        if (presentables.waterSensorPresentables.any() || presentables.sumpPumpPresentables.any()) {
            // All sensors and sump pumps share one card with no device presentable. Its contents
            // are read from the lists when the card is bound.
            presentables.featureCardPresentables.add(FeatureCardPresentable(FeatureCardTypeEnum.WATER_SENSORS, null))
        }

        if (presentables.featureCardPresentables.size > 1) {
            // sortBy orders by enum declaration order and is stable, so cards of the same type
            // keep their response order. For example, with a meter-valve A and a valve B, the
            // cards are USAGE(A), VALVE(A), VALVE(B), then SENSORS, with the types ordered as they
            // are declared in the enum.
            presentables.featureCardPresentables.sortBy(FeatureCardPresentable::type)
        }

        waterUsageDelegate.run {
            this.featureCardPresentables = presentables.featureCardPresentables
            this.waterUsageDataPresentables = presentables.waterUsageDataPresentables
        }
    }

    override fun onBindWaterValveFeatureCardViewHolder(featureCardView: WaterValveFeatureCardView, index: Int) {
        // The index is the adapter position in featureCardPresentables. Binding is skipped if that
        // card has no WaterMeterValvePresentable.
        val presentable = presentables.featureCardPresentables[index].devicePresentable as? WaterMeterValvePresentable ?: return

        featureCardView.setCardTitle(presentable.deviceDescription.toString())
        featureCardView.setItem(presentable)
    }

    override fun waterValveCardClicked(featureCardView: WaterValveFeatureCardView, deviceId: Int){
        ADCAnalyticsUtilsActions.feature("Water", "Feature Screen", "Valve_Status_View_Clicked")

        // The analytics event is logged even when deviceId matches no meter/valve presentable, in
        // which case no overlay opens.
        val presentable = presentables.waterMeterValvePresentables.firstOrNull { it.id == deviceId } ?: return

        // The previous overlay is hidden before the new one is shown and recorded, so at most one
        // overlay stays visible.
        activeOverlayCard?.hideOverlay()
        featureCardView.showOverlay(presentable.deviceDescription, presentable.deviceStatus, presentable.id)
        activeOverlayCard = featureCardView
    }

    override fun waterValveOverlayStateButtonClicked(
        featureCardView: WaterValveFeatureCardView,
        deviceId: Int,
        desiredState: Int,
        waterMeterValveName: String
    ) {
        // Only desiredState 3 is logged as Valve_Open, and every other value is logged as
        // Valve_Close.
        ADCAnalyticsUtilsActions.feature("Water", "Feature Screen", if (desiredState == 3) "Valve_Open" else "Valve_Close")

        // The card then shows progress and closes its overlay. Tracking is cleared so a later
        // click does not try to hide this card again.
        client?.openCloseWaterMeterValve(deviceId, desiredState, true, "Feature Screen")

        featureCardView.showProgressIndicator()
        featureCardView.hideOverlay()

        activeOverlayCard = null
        // The view speaks the same desiredState and valve name that was sent to the client.
        view?.speakCommand(desiredState, waterMeterValveName)
    }

    override fun waterValveOverlayCloseButtonClicked(featureCardView: WaterValveFeatureCardView){
        ADCAnalyticsUtilsActions.feature("Water", "Feature Screen", "Valve_Overlay_Dismissed")

        // Tracking is cleared along with the overlay, which matches the state button path.
        featureCardView.hideOverlay()
        activeOverlayCard = null
    }

    // The sensors card is filled from the current sensor and pump lists on every bind, so it
    // reflects the latest handled response.
    override fun onBindWaterSensorsFeatureCardViewHolder(featureCardView: WaterSensorsFeatureCardView, index: Int) {
        // The title is set only while a view is attached, but the rest of the binding runs either
        // way.
        view?.let {
            featureCardView.setCardTitle(it.viewContext.getString(R.string.water_water_sensors_heading_text))
        }

        // Show or hide the Sump Pump Help Button, depending on if there is a Sump Pump present on the system
        if (presentables.sumpPumpPresentables.any()) {
            featureCardView.showSumpPumpHelpButton()
        } else {
            featureCardView.hideSumpPumpHelpButton()
        }

        // Build a list of water sensors and/or sump pumps and add them to the RecyclerView
        featureCardView.setItems(WaterStatusDeviceListBuilder.buildAdapterItems(presentables.waterSensorPresentables, presentables.sumpPumpPresentables))
    }

    override fun sumpPumpHelpButtonClicked() {
        view?.showSumpPumpHelpDialog()
    }

    // The count and type lookups below give the adapter its item count and view types, and both
    // are based on the list rebuilt by each response.
    override val featureCardsCount
        get() = presentables.featureCardPresentables.count()

    override fun getFeatureCardType(index: Int) = presentables.featureCardPresentables[index].type

}
