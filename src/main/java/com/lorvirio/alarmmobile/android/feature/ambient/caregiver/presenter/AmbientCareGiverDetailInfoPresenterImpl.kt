/*
 * Drives the care receiver detail screen, which shows a header card plus feeling, location,
 * activity and battery tiles built from an events summary. On start it shows a cached summary for
 * the same care receiver, or a loading state. It then asks the client for a fresh summary and for
 * the customer's fences. Both responses come back through onUpdate: a summary rebuilds the card
 * and tiles, and a fence list reaches the location map only while isMapReady is true. updateView
 * clears that flag. onLocationTileMapLoaded sets it and replays any cached fences, so fences are
 * drawn only after the view says the map exists. Header and profile clicks pass navigation to the
 * view with careReceiverId where it is needed.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientFeatureTypeEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.GetAmbientCareReceiverEventsSummaryClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientLocationMapPosition
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientActivityTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientBatteryTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientFeelingTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientLocationTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientTileModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareReceiverDetailInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCardItemUtils
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.hasFeature
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/**
 * careReceiverId decides which cached summary counts as current, and it is sent with each summary
 * request; the two util objects can be replaced through the constructor.
 */
class AmbientCareGiverDetailInfoPresenterImpl(
    application: AlarmApplication,
    private val careReceiverId: Int,
    private val ambientEventsUtil: AmbientEventsUtil = AmbientEventsUtil(),
    private val ambientCardItemUtils: AmbientCardItemUtils = AmbientCardItemUtils(),
) :
    AlarmPresenterImpl<AmbientCareReceiverDetailInfoView, GetAmbientCareReceiverEventsSummaryClient>(application),
    AmbientCareGiverDetailInfoPresenter {

    /**
     * Gate for pushing fences to the location tile map. It starts false, is cleared on every tile
     * rebuild and is set only when the view reports the map loaded.
     */
    private var isMapReady = false

    /**
     * Builds the client from the application and its request processor, and hands this presenter
     * to it as well.
     */
    override fun createClient(): GetAmbientCareReceiverEventsSummaryClientImpl {
        return GetAmbientCareReceiverEventsSummaryClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }

    override fun onStart() {
        super.onStart()
        // The cached summary is used only if it belongs to this care receiver; otherwise the
        // screen would briefly show another receiver's data before the fresh response arrives.
        val cachedInfo: GetAmbientCareReceiverEventsSummaryResponse? =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        val item = cachedInfo?.ambientCareReceiverItem
        if (item != null && careReceiverId == item.careReceiverId) {
            updateView(item)
        } else {
            view?.showLoading()
        }
        // Always runs, even after a cached render, so the cache only serves as a first paint until
        // the new summary and fences arrive.
        requestLatestData()
    }

    override fun <T : BaseResponse?> onUpdate(response: T?, data: Bundle?) {
        super.onUpdate(response, data)
        // Update the view with the Ambient Receiver Detail Info
        if (response is GetAmbientCareReceiverEventsSummaryResponse) {
            val item = response.ambientCareReceiverItem
            // A summary with no item leaves whatever is currently on screen untouched.
            if (item != null) {
                updateView(item)
            }
            // Update the view with the fences list
        } else if (response is GetAllFencesForCustomerResponse && isMapReady) {
            val fencesList = response.geoFencesList
            updateFences(fencesList)
        }
    }

    override fun doRefreshCalled() {
        requestLatestData()
    }

    /**
     * Leaves the screen when shouldShowDetailInfo rejects the data-share state or devices.
     * Otherwise it redraws the header card and up to four tiles. A flagIndicator of 4 is passed as
     * the care receiver flag, which makes the activity and battery tiles show error code 2 rather
     * than values.
     */
    fun updateView(careReceiverItem: AmbientCareReceiverItem) {
        val shouldShowDetailInfo = ambientCardItemUtils.shouldShowDetailInfo(
            careReceiverItem.ambientCareReceiverPermissions.dataShareAccept,
            careReceiverItem.devices
        )
        if (shouldShowDetailInfo) {
            val hasCareReceiverFlag = careReceiverItem.flagIndicator == 4
            // The tiles are replaced below, so the map must report loaded again through
            // onLocationTileMapLoaded before fences are pushed to it.
            isMapReady = false
            view?.updateCareReceiverInfo(ambientCardItemUtils.mapCRItemToCardItem(careReceiverItem, true))
            // Each creator returns null when the first device lacks that tile's feature, so
            // filterNotNull leaves between zero and four tiles.
            val tiles = mutableListOf<AmbientTileModel?>()
            tiles.add(createFeelingTileModel(careReceiverItem))
            tiles.add(createLocationTileModel(careReceiverItem))
            tiles.add(createActivityTileModel(careReceiverItem, hasCareReceiverFlag))
            tiles.add(createBatteryTileModel(careReceiverItem, hasCareReceiverFlag))
            // Order the tiles by their error code
            view?.updateTiles(tiles.filterNotNull().sortedBy { tile ->
                when (tile) {
                    is AmbientFeelingTileModel -> tile.errorCode
                    is AmbientLocationTileModel -> tile.errorCode
                    is AmbientActivityTileModel -> tile.errorCode
                    is AmbientBatteryTileModel -> tile.errorCode
                    else -> 0
                }
            })
        } else {
            view?.exitScreen()
        }
    }

    override fun onActivityTileHeaderClicked() {
        val cachedDetailInfo: GetAmbientCareReceiverEventsSummaryResponse? =
            mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)
        val ambientReceiver = cachedDetailInfo?.ambientCareReceiverItem
        // The nickname comes from the cached summary and falls back to an empty string when the
        // cache or its item is missing.
        view?.goToActivityHistoryFragment(careReceiverId, ambientReceiver?.nickName.orEmpty())
    }

    override fun onBatteryTileHeaderClicked() {
        view?.goToBatteryHistoryFragment()
    }

    override fun onFeelingTileHeaderClicked() {
        view?.goToFeelingHistoryFragment(careReceiverId)
    }

    override fun onLocationTileHeaderClicked() {
        view?.goToLocationHistoryFragment()
    }

    override fun onLocationTileMapLoaded() {
        // The flag is set before replaying the cache, so fence responses that arrive afterwards go
        // straight through onUpdate to the map.
        isMapReady = true
        val cachedFenceList: GetAllFencesForCustomerResponse? =
            mAlarmApplication.getCachedResponse(GetAllFencesForCustomerResponse::class.java)
        val fencesList = cachedFenceList?.geoFencesList.orEmpty()
        if (fencesList.isNotEmpty()) {
            updateFences(fencesList)
        }
    }

    override fun profileSettingClicked() {
        view?.goToProfileSettings(careReceiverId)
    }

    /**
     * Built only when the first device has BATTERY. Error 1 means there is no battery event and
     * error 2 means the flag is set. Otherwise battery states 1 and 2 count as charging, and both
     * paths copy the level.
     */
    private fun createBatteryTileModel(
        ambientCareReceiver: AmbientCareReceiverItem,
        hasCareReceiverFlag: Boolean
    ): AmbientBatteryTileModel? {
        val primaryDevice = ambientCareReceiver.devices.firstOrNull()
        return if (primaryDevice != null && primaryDevice.features != null) {
            if (primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.BATTERY)) {
                val batteryModel = AmbientBatteryTileModel()
                val latestBatteryEvent = ambientEventsUtil.getLatestBatteryEvent(ambientCareReceiver.events)
                if (latestBatteryEvent == null) {
                    batteryModel.errorCode = 1
                } else if (hasCareReceiverFlag) {
                    // The Care Receiver has a flag activated
                    batteryModel.errorCode = 2
                } else if (latestBatteryEvent.batteryState == 1 ||
                    latestBatteryEvent.batteryState == 2
                ) {
                    batteryModel.isCharging = true
                    batteryModel.level = latestBatteryEvent.batteryLevel
                } else {
                    batteryModel.level = latestBatteryEvent.batteryLevel
                }
                // Set on every path, including the error ones. Devices of type 2 never get battery
                // history.
                batteryModel.historyEnabled = primaryDevice.type != 2
                batteryModel
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Error 1 when location data is not shared, error 2 when there is no primary location.
     * Otherwise the tile holds the latest fence crossing and/or the last location. With crossings
     * but without the last-location feature or location events, it holds the crossing only.
     * Without crossings but with both, it holds the last location only. With all three, it holds
     * both. Without crossings and missing either of the others, it holds neither.
     */
    private fun createLocationTileModel(ambientCareReceiver: AmbientCareReceiverItem): AmbientLocationTileModel? {
        val primaryDevice = ambientCareReceiver.devices.firstOrNull()
        val hasPrimaryLocation = ambientEventsUtil.hasPrimaryLocation(ambientCareReceiver.fences)
        val hasFenceCrossingEvents = ambientEventsUtil.hasFenceCrossingEvents(ambientCareReceiver.fences)
        // Computed before the null check with a safe call, so it is false when there is no device
        // or no features.
        val hasLastLocationFeature =
            primaryDevice?.features != null && primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.LAST_LOCATION)
        val hasLocationEvents = ambientEventsUtil.hasLocationEvents(ambientCareReceiver.events)

        return if (primaryDevice != null && primaryDevice.features != null) {
            if (primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.LOCATION)) {
                val locationModel = AmbientLocationTileModel()
                if (shouldShowDataNotShared(primaryDevice.type, ambientCareReceiver.ambientCareReceiverPermissions)) {
                    locationModel.errorCode = 1
                } else if (!hasPrimaryLocation) {
                    locationModel.errorCode = 2
                } else {
                    if (shouldShowFenceCrossingsWithoutLocation(
                        hasFenceCrossingEvents,
                        hasLastLocationFeature,
                        hasLocationEvents
                    )
                    ) {
                        locationModel.ambientFenceInfo =
                            ambientEventsUtil.getLatestFenceCrossingEvent(ambientCareReceiver.fences)
                    } else if (!hasFenceCrossingEvents && hasLastLocationFeature && hasLocationEvents) {
                        updateLastLocationInfo(locationModel, ambientCareReceiver)
                    } else if (hasFenceCrossingEvents && hasLastLocationFeature && hasLocationEvents) {
                        locationModel.ambientFenceInfo =
                            ambientEventsUtil.getLatestFenceCrossingEvent(ambientCareReceiver.fences)
                        updateLastLocationInfo(locationModel, ambientCareReceiver)
                    }
                }
                // Both flags are set even on error tiles. An error-2 tile never gets a dynamic map
                // because it has no primary location.
                locationModel.historyEnabled =
                    primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.LOCATION_HISTORY)
                locationModel.dynamicMapEnabled = hasPrimaryLocation
                locationModel
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun shouldShowDataNotShared(
        primaryDeviceType: Int,
        ambientCareReceiverPermissions: AmbientCareReceiverPermissions
    ): Boolean {
        // A type 2 device never shows "not shared"; any other type needs both gpsAccept and
        // gpsPermission. For example, type 1 with gpsAccept true and gpsPermission false returns
        // true, which gives error code 1.
        return !(primaryDeviceType == 2 ||
                (ambientCareReceiverPermissions.gpsAccept && ambientCareReceiverPermissions.gpsPermission))
    }

    private fun shouldShowFenceCrossingsWithoutLocation(
        hasFenceCrossingEvents: Boolean,
        hasLastLocationFeature: Boolean,
        hasLocationEvents: Boolean
    ): Boolean {
        // True when crossings exist but the last location cannot be shown. For example, crossings
        // true, feature true, events false gives true.
        return hasFenceCrossingEvents && (!hasLastLocationFeature || !hasLocationEvents)
    }

    private fun updateLastLocationInfo(
        locationModel: AmbientLocationTileModel,
        ambientCareReceiver: AmbientCareReceiverItem
    ): AmbientLocationTileModel {
        // The map center is set only when a latest location event exists; otherwise mapCenterPos
        // keeps whatever value the model already had.
        locationModel.lastLocation = ambientEventsUtil.getLatestLocationEvent(ambientCareReceiver.events)
        locationModel.profilePhotoUrl = ambientCareReceiver.profilePhotoUrl
        locationModel.nickname = ambientCareReceiver.nickName
        locationModel.lastLocation?.let { lastLocation ->
            locationModel.mapCenterPos = AmbientLocationMapPosition(lastLocation.lat, lastLocation.long)
        }
        return locationModel
    }

    /**
     * The receiver data comes from the cached summary, not from the response that triggered the
     * call. With no cached item, the view gets nothing. The center is null when the last location
     * is usable, and is otherwise taken from getMapCenterPos, which may also be null.
     */
    private fun updateFences(geoFenceList: List<GeoFenceItem>) {
        if (geoFenceList.isNotEmpty()) {
            val cachedDetailInfo: GetAmbientCareReceiverEventsSummaryResponse? = mAlarmApplication.getCachedResponse(
                GetAmbientCareReceiverEventsSummaryResponse::class.java
            )
            val ambientReceiver = cachedDetailInfo?.ambientCareReceiverItem
            ambientReceiver?.let {
                val primaryDevice = it.devices.firstOrNull()
                val hasLastLocationFeature = primaryDevice?.features != null &&
                        primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.LAST_LOCATION)
                // Center to fence location if the LAST_LOCATION feature is not present, or we shouldn't use the Last location as it may not be available
                val mapCenterPos: AmbientLocationMapPosition? =
                    if (hasLastLocationFeature && ambientEventsUtil.hasLocationEvents(ambientReceiver.events)) {
                        null
                    } else {
                        getMapCenterPos(geoFenceList, ambientReceiver.fences)
                    }
                view?.updateLocationTile(geoFenceList, mapCenterPos)
            }
        }
    }

    private fun createFeelingTileModel(ambientReceiver: AmbientCareReceiverItem): AmbientFeelingTileModel? {
        val primaryDevice = ambientReceiver.devices.firstOrNull()
        return if (primaryDevice != null && primaryDevice.features != null) {
            if (primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.FEELING)) {
                val activityModel = AmbientFeelingTileModel()
                // Only feeling events from the past 30 days count; with none, the tile shows error
                // code 1 instead of an event.
                val feelingEvent = ambientEventsUtil.getLatestFeelingEventFromThePast30Days(ambientReceiver.events)
                if (feelingEvent != null) {
                    activityModel.feelingEvent = feelingEvent
                } else {
                    activityModel.errorCode = 1
                }
                activityModel
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The branch order in the when block decides the result, and the first match wins. Missing
     * step permission gives error 1 before anything else. Steps recorded in the last 24 hours give
     * error 2 when flagged, or else today's steps and the moving average. Older recorded steps
     * give error 3, any steps events give error 4, and anything else gives error 2. For example,
     * allowed, nothing in the last 24 hours but older recorded steps gives 3.
     */
    private fun createActivityTileModel(
        ambientReceiver: AmbientCareReceiverItem,
        hasCareReceiverFlag: Boolean
    ): AmbientActivityTileModel? {
        val isStepsAllowed =
            ambientReceiver.ambientCareReceiverPermissions.stepsAccept && ambientReceiver.ambientCareReceiverPermissions.stepsPermission
        val hasRecordedStepsEventsInThePast24Hours =
            ambientEventsUtil.hasRecordedStepsEventsInThePast24Hours(ambientReceiver.events)

        val primaryDevice = ambientReceiver.devices.firstOrNull()
        return if (primaryDevice != null && primaryDevice.features != null) {
            if (primaryDevice.features.hasFeature(AmbientFeatureTypeEnum.ACTIVITY)) {
                val activityModel = AmbientActivityTileModel()
                when {
                    !isStepsAllowed -> {
                        activityModel.errorCode = 1
                    }

                    hasRecordedStepsEventsInThePast24Hours && hasCareReceiverFlag -> {
                        activityModel.errorCode = 2
                    }

                    hasRecordedStepsEventsInThePast24Hours -> {
                        // Today's steps are computed in the care receiver's time zone from the
                        // permissions object.
                        activityModel.steps = ambientEventsUtil.getLatestStepsValueForToday(
                            ambientReceiver.events,
                            0,
                            ambientReceiver.ambientCareReceiverPermissions.timeZone
                        )
                        activityModel.movingAverage = ambientReceiver.movingAverageSteps
                    }

                    ambientEventsUtil.hasRecordedStepsEvents(ambientReceiver.events) -> {
                        activityModel.errorCode = 3
                    }

                    ambientEventsUtil.hasStepsEvents(ambientReceiver.events) -> {
                        activityModel.errorCode = 4
                    }

                    else -> {
                        activityModel.errorCode = 2
                    }
                }
                activityModel
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * If the latest crossing has fenceStatus 0 or 1, the map centers on the matching fence or
     * returns null, with no fallback. For example, status 0 with a fenceId missing from fencesList
     * gives null. Otherwise it uses the first remote location whose fencePriorityType is 2,
     * matched to a fence by fenceId.
     */
    private fun getMapCenterPos(
        fencesList: List<GeoFenceItem>,
        remoteLocationList: List<AmbientFenceInfo>,
    ): AmbientLocationMapPosition? {
        val remoteLocationItem = ambientEventsUtil.getLatestFenceCrossingEvent(remoteLocationList)
        if (remoteLocationItem != null && (remoteLocationItem.fenceStatus == 0 ||
                    remoteLocationItem.fenceStatus == 1)
        ) {
            val location = remoteLocationItem
            // Find the Fence item correspondent to the Geo Fence Item
            val geoFenceItem = fencesList.firstOrNull { it.fenceId == location?.fenceId }
            if (geoFenceItem != null) {
                return AmbientLocationMapPosition(geoFenceItem.centerLatitude, geoFenceItem.centerLongitude)
            } else return null
        }

        // Otherwise try to center on the Primary Fence
        val primaryRemoteLocationItem =
            remoteLocationList.firstOrNull { it.fencePriorityType == 2 }
        // Find the Fence item correspondent to the Geo Fence Item
            val primaryGeoFenceItem =
            fencesList.firstOrNull { primaryRemoteLocationItem != null && it.fenceId == primaryRemoteLocationItem.fenceId }
        if (primaryGeoFenceItem != null) {
            return AmbientLocationMapPosition(primaryGeoFenceItem.centerLatitude, primaryGeoFenceItem.centerLongitude)
        } else return null
    }

    /**
     * Both requests go out every time, and their responses reach onUpdate separately, in any
     * order. Nothing is sent while client is null.
     */
    private fun requestLatestData() {
        client?.doGetAmbientCareReceiverEventsSummaryRequest(careReceiverId, 7)
        client?.doGetAllFencesForCustomerRequest(mAlarmApplication.selectedCustomerId)
    }
}
