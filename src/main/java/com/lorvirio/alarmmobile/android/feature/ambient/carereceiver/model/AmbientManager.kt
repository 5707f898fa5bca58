/*
 * Keeps one app-wide manager that decides whether this device reports care receiver data, and
 * sends that data and the sharing settings to the server. Responses reach the manager through
 * modelDelegate, which routes each kind to a handler; those handlers then call startAmbientService
 * or stopAmbientService. Starting a session turns on battery, steps and location monitoring,
 * schedules periodic work and saves the care receiver id; stopping undoes each step.
 * sendUpdateEvent builds an event from the repositories' latest readings and then calls
 * sendPermissionsUpdate to sync the cached permissions. updateInProgress and a 30-second handler
 * timeout limit periodic sends to one in flight at a time.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverClient
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.battery.BatteryRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.feeling.FeelingRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.location.LocationRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service.AmbientTimeZoneChangeReceiver
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsRepository
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from getInstance, and only the application
 * context is kept.
 */
class AmbientManager private constructor(context: Context) {


    private val applicationContext: Context = context.applicationContext

    /**
     * The application context must be an AlarmApplication, or this cast throws ClassCastException
     * on each access.
     */
    private val alarmApplication: AlarmApplication
        get() = applicationContext as AlarmApplication

    private val sessionInfoPreferencesAdapter = SessionInfoPreferencesAdapter(applicationContext)
    /**
     * The battery, feeling and location repositories receive the manager itself, so it can call
     * back into sendUpdateEvent and the other public methods.
     */
    private val batteryRepository = BatteryRepository(applicationContext, this)
    val stepsRepository = StepsRepository(alarmApplication)
    val feelingRepository = FeelingRepository(alarmApplication, this)
    private val locationRepository = LocationRepository(alarmApplication, this)

    private val modelDelegate: AmbientManagerModelDelegate
    private val ambientCareReceiverClient: AmbientCareReceiverClient

    /**
     * True from the moment an event request is sent until its response arrives or resetTimeout
     * runs; while it is true, periodic updates are dropped.
     */
    private var updateInProgress = false

    /**
     * Holds the customer and care receiver of the running session, or null when no session runs;
     * stopAmbientService clears it.
     */
    private var currentCareReceiverID: CareReceiverID? = null

    private var timeZoneChangeReceiver: AmbientTimeZoneChangeReceiver? = null

    /**
     * Without this timeout, a lost event response would leave updateInProgress true and block
     * every later periodic update.
     */
    private val resetTimeout: () -> Unit = {
        BaseLogger.d("Reset updateInProgress flag due to timeout")
        updateInProgress = false
    }

    /**
     * The handler is bound to the main looper, so resetTimeout always runs on the main thread.
     */
    private val updateFlagHandler: AmbientUpdateFlagHandler = AmbientUpdateFlagHandler(Looper.getMainLooper(), resetTimeout)

    private fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }

    /**
     * Returns the current UTC offset in hours, with daylight saving applied for the present
     * moment; for example, an offset of 19,800,000 ms divided by 3,600,000 gives 5.5.
     */
    private fun getTimeZoneOffset(): Double {
        val currentTimeZone = TimeZone.getDefault()
        return currentTimeZone.getOffset(Date().time).toDouble() / TimeUnit.HOURS.toMillis(1)
    }

    companion object {
        @Volatile
        private var instance: AmbientManager? = null

        @JvmStatic
        fun getInstance(context: Context): AmbientManager {
            return instance ?: synchronized(this) {
                instance ?: AmbientManager(context).also { instance = it }
            }
        }
    }

    init {
        // Each response type goes to its own handler. Push-settings and phone-tracking responses
        // only force a settings resend when this device is the active one; push settings also
        // require a subscription and notificationsPausedBits equal to 0.
        modelDelegate = AmbientManagerModelDelegate { response ->
            if (response is GetDashboardResponse) {
                handleDashboardResponse(response)
            } else if (response is AmbientCareReceiverEventResponse) {
                handleAmbientCareReceiverEventResponse(response)
            } else if (response is GetPushNotificationSettingsResponse && isCurrentDeviceActive()) {
                val push = response
                if (push.subscribedToPushNotifications && push.notificationsPausedBits == 0) {
                    handleSettingsUpdates()
                }
            } else if (response is StartTrackingPhoneResponse && isCurrentDeviceActive()) {
                handleSettingsUpdates()
            } else if (response is AmbientCareReceiverDataResponse) {
                handleAmbientCareReceiverData(response.ambientCareReceiverData)
            } else if (response is FenceCrossedResponse) {
                handleFenceCrossedResponse()
            }
        }
        ambientCareReceiverClient = AmbientCareReceiverClientImpl(alarmApplication, alarmApplication.requestProcessor, null)
        // Delegate registration is handed to alarmApplication.post instead of being done directly
        // inside the constructor.
        alarmApplication.post { alarmApplication.addModelDelegate(modelDelegate) }

        // -1 means no saved id. startAmbientService saves the id and stopAmbientService removes
        // it, so a saved id means a session was running when the process last lived.
        val careReceiverId = sessionInfoPreferencesAdapter.getInt("SESSION_INFO_CARE_RECEIVER_ID", -1)
        val permissionsCheckers = arrayOf<PermissionsChecker>(AmbientCareReceiverPermissionsChecker())
        // The customer id check comes first, so the access manager is never asked about customer
        // -1.
        val hasPermissions = {
            alarmApplication.selectedCustomerId != -1 && MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(permissionsCheckers, alarmApplication.selectedCustomerId)
        }

        if (careReceiverId != -1 && hasPermissions()) {
            // The session is not restarted here. handleAmbientCareReceiverData decides between
            // start and stop when the data response arrives.
            ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(alarmApplication.selectedCustomerId, careReceiverId)
        }
    }

    private fun handleDashboardResponse(dashboardResponse: GetDashboardResponse) {

        // Only the first care receiver item in the dashboard is considered.
        if (MultiSystemAccessManager().hasSufficientPermissions(AmbientCareReceiverPermissionsChecker())) {
            val ambientCareReceiverItem = dashboardResponse.ambientCareReceiverItems?.firstOrNull()
            val latestDashboardProperties: AmbientCareReceiverPermissions? = ambientCareReceiverItem?.ambientCareReceiverPermissions


            val ambientCareReceiverCachedData = alarmApplication.getCachedResponse(AmbientCareReceiverData::class.java)
            val cachedPermissions = ambientCareReceiverCachedData?.ambientCareReceiverPermissions
            // The data is refetched only when the dashboard sends permissions that differ from the
            // cached ones. When a cache exists it is patched first, so a repeat of the same
            // dashboard does not trigger another request.
            if (latestDashboardProperties != null && latestDashboardProperties != cachedPermissions) {
                ambientCareReceiverCachedData?.ambientCareReceiverPermissions = latestDashboardProperties
                val customerId = alarmApplication.selectedCustomerId
                // The item cannot be null here, because latestDashboardProperties was read from it
                // and is non-null.
                val careReceiverId = ambientCareReceiverItem!!.careReceiverId
                ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(customerId, careReceiverId)
            }
        }
    }

    private fun handleAmbientCareReceiverData(ambientCareReceiverData: AmbientCareReceiverData) {
        // The session runs only when the received permissions name this installation as the
        // primary device and data sharing is accepted; in every other case monitoring is stopped.
        if (isCurrentDeviceActive(ambientCareReceiverData.ambientCareReceiverPermissions) && ambientCareReceiverData.ambientCareReceiverPermissions.dataShareAccept) {
            startAmbientService(currentCareReceiverID?.customerId ?: alarmApplication.selectedCustomerId, ambientCareReceiverData.ambientCareReceiverId, ambientCareReceiverData.ambientCareReceiverPermissions)
        } else {
            stopAmbientService()
        }
    }

    private fun handleAmbientCareReceiverEventResponse(response: AmbientCareReceiverEventResponse) {
        // The response ends the in-flight update, so its pending timeout is cancelled and the next
        // periodic update may go out.
        updateFlagHandler.clearResetMessages()
        updateInProgress = false

        if (!response.isSuccess) {
            BaseLogger.i("AmbientServices stopped because event update failed: " + response.errorMessage)

            // This must run before stopAmbientService, because that call sets
            // currentCareReceiverID to null. The refetched data can then start the session again
            // through handleAmbientCareReceiverData.
            currentCareReceiverID?.let { currentCareReceiver ->
                ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(currentCareReceiver.customerId, currentCareReceiver.careReceiverId)
            }
            stopAmbientService()
        }
    }

    /**
     * Resends the permissions of the first cached care receiver item with forceUpdate set to true.
     * Nothing is sent when there is no cached list or the item has no permissions.
     */
    private fun handleSettingsUpdates() {
        val ambientCareReceiverItem = alarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)?.ambientCareReceiverItems?.firstOrNull()
        ambientCareReceiverItem?.ambientCareReceiverPermissions?.let {
            sendPermissionsUpdate(
                it.dataShareAccept,
                it.gpsAccept,
                it.stepsAccept,
                true
            )
        }
    }

    private fun handleFenceCrossedResponse() {
        // The enum argument does not match the BatteryEvent? parameter, so this call resolves to
        // the two-parameter overload.
        sendUpdateEvent(false, AmbientEventTriggerMethodEnum.FenceCrossing)
    }

    /**
     * May be called again while a session runs. It overwrites the saved id, KEEP leaves an already
     * scheduled periodic work unchanged instead of resetting its 15-minute timer, and the receiver
     * is registered only once.
     */
    fun startAmbientService(customerId: Int, careReceiverId: Int, ambientCareReceiverPermissions: AmbientCareReceiverPermissions) {
        BaseLogger.d("Start AmbientService for customerId=$customerId careReceiverId=$careReceiverId")
        sessionInfoPreferencesAdapter.putInt("SESSION_INFO_CARE_RECEIVER_ID", careReceiverId)
        currentCareReceiverID = CareReceiverID(customerId, careReceiverId)

        batteryRepository.enableBatteryMonitoring()
        stepsRepository.startOrStopService(ambientCareReceiverPermissions)

        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            PeriodicUpdateWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, createWorker()
        )

        // Geofence callbacks go to modelDelegate only while startStopLocationMonitor reports that
        // location monitoring is active for these permissions.
        if (locationRepository.startStopLocationMonitor(ambientCareReceiverPermissions)) {
            alarmApplication.addGeoFenceDelegate(modelDelegate)
        } else {
            alarmApplication.removeGeoFenceDelegate(modelDelegate)
        }

        //register time zone receiver
        if (timeZoneChangeReceiver == null) {
            timeZoneChangeReceiver = AmbientTimeZoneChangeReceiver()
            applicationContext.registerReceiver(timeZoneChangeReceiver, IntentFilter(Intent.ACTION_TIMEZONE_CHANGED))
        }
    }

    /**
     * Undoes each step of startAmbientService and clears the update flag, so a later start begins
     * without a pending timeout.
     */
    fun stopAmbientService() {
        BaseLogger.d("Stop AmbientService")

        updateFlagHandler.clearResetMessages()
        updateInProgress = false
        batteryRepository.disableBatteryMonitoring()
        stepsRepository.stopService()
        // The unique work name and the tag are both PeriodicUpdateWorker.TAG, so this cancels the
        // work that startAmbientService queued.
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag(PeriodicUpdateWorker.TAG)
        locationRepository.stopLocationMonitor()
        alarmApplication.removeGeoFenceDelegate(modelDelegate)

        currentCareReceiverID = null
        sessionInfoPreferencesAdapter.remove("SESSION_INFO_CARE_RECEIVER_ID")

        //unregister the time zone change receiver
        if (timeZoneChangeReceiver != null) {
            applicationContext.unregisterReceiver(timeZoneChangeReceiver)
            timeZoneChangeReceiver = null
        }
    }

    /**
     * Sends one event only when a session runs and the customer still has Ambient care receiver
     * permission. The event combines the latest location, steps, battery and feeling readings, and
     * any reading passed in replaces the stored one.
     */
    fun sendUpdateEvent(
            periodic: Boolean = false,
            batteryEvent: BatteryEvent? = null,
            feelingEvent: FeelingEvent? = null,
            aetme: AmbientEventTriggerMethodEnum?
    ) {
        // The property is copied into a local value so it can be smart-cast to non-null and keeps
        // one value for the rest of the method.
        val currentCareReceiverID = this.currentCareReceiverID

        if (currentCareReceiverID != null
                && MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(
                arrayOf(AmbientCareReceiverPermissionsChecker()),
                currentCareReceiverID.customerId
        )) {
            //periodic updates are dropped while an update is in progress or a recent update was sent
            //event-based updates are always sent unless there is no Ambient Care Receiver permission
            if (periodic && (!shouldSendPeriodicUpdate() || updateInProgress)) {
                // Example: if the last cached event response is 4 minutes old,
                // shouldSendPeriodicUpdate returns false and a periodic call returns here, while
                // an event-based call with periodic false still sends.
                BaseLogger.d("Ambient: Periodic update dropped because updateInProgress=$updateInProgress and shouldSendPeriodicUpdate = ${shouldSendPeriodicUpdate()}")
                return
            }

            BaseLogger.d("Ambient Update Triggered by: $aetme")
            val lastSteps = stepsRepository.lastStepsEvent

            //use the provided batteryEvent data; refresh the battery state
            //from the repository, if batteryEvent is not provided
            val batteryEventData = batteryEvent ?: batteryRepository.getRefreshedBatteryState()

            //use the provided feelingEvent data; take the feeling event
            //from the repository otherwise
            val feelingEventData = feelingEvent ?: feelingRepository.feelingEvent

            // A null trigger is reported with the NotSet code.
            val addParams = AddAmbientCareReceiverEventRequestParams(
                    currentCareReceiverID.customerId,
                    currentCareReceiverID.careReceiverId,
                    BaseStringUtils.getCurrentDateUtc(),
                    locationRepository.locationEvent.lat,
                    locationRepository.locationEvent.long,
                    locationRepository.locationEvent.locationAccuracy,
                    BaseStringUtils.getGmtDateFormatted(Date(locationRepository.locationEvent.locationTs)),
                    lastSteps.steps,
                    BaseStringUtils.getGmtDateFormatted(Date(lastSteps.dateMs)),
                    !stepsRepository.checkRecentSteps(),
                    batteryEventData.batteryState,
                    batteryEventData.batteryLevel,
                    BaseStringUtils.getGmtDateFormatted(Date(batteryEventData.batteryTimestamp)),
                    feelingEventData.feelingStatus,
                    BaseStringUtils.getGmtDateFormatted(Date(feelingEventData.feelingTimestamp)),
                    aetme?.code ?: AmbientEventTriggerMethodEnum.NotSet.code
            )
            ambientCareReceiverClient.doAddAmbientCareReceiverEventRequest(addParams)

            // Each send starts a new 30-second timeout; the event response or stopAmbientService
            // cancels it.
            updateInProgress = true
            updateFlagHandler.postReset()

            // Original customerId at the time this AmbientManager request was made
            val customerId = currentCareReceiverID.customerId
            // The permissions are only synced when the user still has this customer selected,
            // because the cached care receiver data relates to the selected customer. Without a
            // cache the data is fetched instead of synced.
            if (alarmApplication.selectedCustomerId == customerId) {
                val latestAmbientCareReceiverData = alarmApplication.getCachedResponse(AmbientCareReceiverData::class.java)
                if (latestAmbientCareReceiverData == null) {
                    ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(currentCareReceiverID.customerId, currentCareReceiverID.careReceiverId)
                } else {
                    sendPermissionsUpdate(latestAmbientCareReceiverData.ambientCareReceiverPermissions.dataShareAccept,
                            latestAmbientCareReceiverData.ambientCareReceiverPermissions.gpsAccept,
                            latestAmbientCareReceiverData.ambientCareReceiverPermissions.stepsAccept)
                }
            }
        } else {
            BaseLogger.d("Ambient: Update dropped because there is no Ambient Care Receiver permission. Current CareReceiver=$currentCareReceiverID")
        }
    }

    /**
     * Calls with no arguments, or with only a trigger, resolve here, because the other overload
     * has no default for aetme; the trigger defaults to Other.
     */
    fun sendUpdateEvent(
        periodic: Boolean = false,
        aetme: AmbientEventTriggerMethodEnum = AmbientEventTriggerMethodEnum.Other
    ){
        sendUpdateEvent(periodic, null, null, aetme)
    }

    /**
     * Sends the care receiver's sharing settings, together with this device's location and activity
     * permissions and its time zone, to the server when any of them changed or when [forceUpdate] is set,
     * and then updates the cached copies of the permissions.
     *
     * @param dataShareAccept
     * Boolean flag for data sharing acceptance
     * @param gpsAccept
     * Boolean flag for GPS acceptance
     * @param stepsAccept
     * Boolean flag for steps acceptance
     * @param forceUpdate
     * Sends the update even if nothing has changed
     */
    fun sendPermissionsUpdate(dataShareAccept: Boolean,
                              gpsAccept: Boolean,
                              stepsAccept: Boolean,
                              forceUpdate: Boolean = false ) {

        // These two values reflect the current OS grants for location and activity, whatever their
        // names suggest. They are sent to the server and copied into the caches below.
        val isPermissionChanged = LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext)
        val isActivityPermissionChanged = LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)

        val cache = alarmApplication.getCachedResponse(AmbientCareReceiverData::class.java)

        val isDataChanged = checkForChanges(cache, stepsAccept, gpsAccept, dataShareAccept)
        val customerId = (currentCareReceiverID?.customerId
                ?: alarmApplication.selectedCustomerId)
        val careReceiverID = currentCareReceiverID?.careReceiverId ?: cache?.ambientCareReceiverId

        // Nothing is sent, even with forceUpdate, when no care receiver id can be found or no care
        // receiver data is cached.
        careReceiverID?.let {
            if (cache != null && (isDataChanged || forceUpdate)) {

                val setAmbientCRPermissionsParam = SetAmbientCareReceiverPermissionsRequestParams(
                    customerId,
                    it,
                    dataShareAccept, gpsAccept, stepsAccept,
                                isPermissionChanged,
                                isActivityPermissionChanged,
                                getTimeZoneId(),
                                getTimeZoneOffset())
                ambientCareReceiverClient.doSetAmbientCareReceiverPermissionsRequest(setAmbientCRPermissionsParam)

                //Also update the cached versions of the permissions so we don't do this again unnecessarily
                val getAmbientCRListResponse = alarmApplication.getCachedResponse(GetCareReceiversListResponse::class.java)

                // Change the first element only
                getAmbientCRListResponse?.ambientCareReceiverItems?.firstOrNull()?.let { item ->
                    item.ambientCareReceiverPermissions?.let { permissions ->
                        permissions.stepsPermission = isActivityPermissionChanged
                        permissions.gpsPermission = isPermissionChanged
                        permissions.dataShareAccept = dataShareAccept
                        permissions.stepsAccept = stepsAccept
                        permissions.gpsAccept = gpsAccept
                        // Storing this installation's uid as the primary device key makes
                        // isCurrentDeviceActive return true for this device afterwards, as long as
                        // the customer permission check passes.
                        permissions.ambientPrimaryDeviceKey =
                                sessionInfoPreferencesAdapter.installationUid
                    }
                }
                // The cache is changed in place, so the next checkForChanges with the same
                // arguments and grants finds no difference in these fields.
                cache.ambientCareReceiverPermissions.run {
                    stepsPermission = isActivityPermissionChanged
                    gpsPermission = isPermissionChanged
                    this.dataShareAccept = dataShareAccept
                    this.stepsAccept = stepsAccept
                    this.gpsAccept = gpsAccept
                    ambientPrimaryDeviceKey = sessionInfoPreferencesAdapter.installationUid
                }
            }
        }
    }

    /**
     * Checks whether the accepted sharing settings, this device's location or activity permission,
     * or the time zone differ from the cached care receiver data, or whether this device is no
     * longer the active one.
     *
     * @param data         AmbientCareReceiverData
     * @param stepsAccept  Boolean flag for steps acceptance
     * @param gpsAccept    Boolean flag for GPS acceptance
     * @param dataAccept   Boolean flag for data sharing acceptance
     * @return Boolean indicating if permission changed
     */
    private fun checkForChanges(
        data: AmbientCareReceiverData?,
        stepsAccept: Boolean,
        gpsAccept: Boolean,
        dataAccept: Boolean
    ): Boolean {

        // When data or its permissions are null, the cached values are null. A Boolean is never
        // equal to null, so the grant checks report a change, and the three accept checks are
        // negated and report a change too. An empty cache therefore always counts as changed.
        val isPermissionChanged = LocationRequestFragmentHelper.userHasGrantedLocationPermission(applicationContext)
        val isActivityPermissionChanged = LocationRequestFragmentHelper.userHasGrantedActivityPermission(applicationContext)
        val cachePermission = data?.ambientCareReceiverPermissions?.gpsPermission
        val cacheActivityPermission = data?.ambientCareReceiverPermissions?.stepsPermission
        val storedTimeZone = data?.ambientCareReceiverPermissions?.timeZoneString
        val storedTimeZoneOffset = data?.ambientCareReceiverPermissions?.currentOffSet

        val locationPermissionsChanged : () -> Boolean = { isPermissionChanged != cachePermission }
        val stepsPermissionChanged : () -> Boolean = { isActivityPermissionChanged != cacheActivityPermission }

        return locationPermissionsChanged() ||
                stepsPermissionChanged() ||
                !(data?.ambientCareReceiverPermissions != null && stepsAccept == data.ambientCareReceiverPermissions.stepsAccept) ||
                !(data?.ambientCareReceiverPermissions != null && gpsAccept == data.ambientCareReceiverPermissions.gpsAccept) ||
                !(data?.ambientCareReceiverPermissions != null && dataAccept == data.ambientCareReceiverPermissions.dataShareAccept) ||
                getTimeZoneId() != storedTimeZone ||
                getTimeZoneOffset() != storedTimeZoneOffset ||
                !isCurrentDeviceActive()
    }

    /**
     * Without an argument, the cached care receiver data supplies the permissions. When no
     * permissions are available, the left side of the comparison is null.
     */
    fun isCurrentDeviceActive(acrp: AmbientCareReceiverPermissions? = null): Boolean {
        val customerId = currentCareReceiverID?.customerId ?: alarmApplication.selectedCustomerId
        val permissions = acrp ?: alarmApplication.getCachedResponse(AmbientCareReceiverData::class.java)?.ambientCareReceiverPermissions

        return MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(
                arrayOf(AmbientCareReceiverPermissionsChecker()),
                customerId)
                && permissions?.ambientPrimaryDeviceKey == sessionInfoPreferencesAdapter.installationUid
    }

    /**
     * Does nothing when no session is running.
     */
    fun linkFences() {
        currentCareReceiverID?.let { careReceiverID ->
            ambientCareReceiverClient.doSetAmbientCareReceiverDeviceFenceLinksRequest(careReceiverID.customerId, careReceiverID.careReceiverId)
        }
    }

    private fun shouldSendPeriodicUpdate(): Boolean {
        // With no cached event response, a periodic update is allowed. Otherwise it needs more
        // than 300,000 ms (5 minutes) since that response's timestamp.
        return alarmApplication.getCachedResponse(AmbientCareReceiverEventResponse::class.java)?.let { cachedAmbientCareReceiverEventResponse ->
            BaseDateUtils.getMilliSecondsDiff(cachedAmbientCareReceiverEventResponse.timestamp.time, BaseDateUtils.getCurrentTimeUtc()) > TimeUnit.MINUTES.toMillis(5)
        } ?: true
    }

    /**
     * The work runs every 15 minutes, only with a network connection, and its first run waits a
     * full interval.
     */
    private fun createWorker(): PeriodicWorkRequest {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        return PeriodicWorkRequest.Builder(PeriodicUpdateWorker::class.java, 15, TimeUnit.MINUTES)
                .addTag(PeriodicUpdateWorker.TAG)
                .setInitialDelay(15, TimeUnit.MINUTES) //don't perform periodic send on immediate start
                .setConstraints(constraints)
                .build()
    }

    /**
     * Fetches the data without changing the session directly; the answer goes through the
     * AmbientCareReceiverDataResponse branch like the other fetches.
     */
    fun refreshPermissions(customerId: Int, careReceiverID: Int) {
        ambientCareReceiverClient.doGetAmbientCareReceiverDataRequest(customerId, careReceiverID)
    }

    /**
     * Two ids are equal when both numbers match, and hashCode agrees with that. For example,
     * customerId 2 and careReceiverId 5 hash to 31 × 2 + 5 = 67.
     */
    class CareReceiverID(val customerId: Int, val careReceiverId: Int) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is CareReceiverID) return false

            return customerId == o.customerId && careReceiverId == o.careReceiverId
        }

        override fun hashCode(): Int {
            var result = customerId
            result = 31 * result + careReceiverId
            return result
        }

        override fun toString(): String {
            return "CareReceiverID(customerId=$customerId, careReceiverId=$careReceiverId)"
        }
    }

    /**
     * Each postReset queues another delayed message without removing earlier ones.
     * clearResetMessages removes every pending message with that code.
     */
    private class AmbientUpdateFlagHandler(looper: Looper, private val resetUpdateFlag: () -> Unit) : Handler(looper) {
        fun postReset() {
            sendEmptyMessageDelayed(1, TimeUnit.SECONDS.toMillis(30))
        }

        fun clearResetMessages() {
            removeMessages(1)
        }

        /**
         * Any message that is delivered resets the flag, whatever its code.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            resetUpdateFlag()
        }
    }
}
