/*
 * Tracks device commands whose outcome the server reports later and keeps the app's cached device
 * lists in step, through one repeating chain of UberPollRequest calls. A startPolling* method
 * starts the chain or joins the running one, records pending ids, desired values or flags per
 * customer in a PollingIdCollectionManager, and announces the start. Each response goes to
 * notifyTokenValid, which writes completed and timed-out items into the cached responses, drops
 * their pending ids, notifies delegates and listeners, and queues another request while commands
 * remain pending. The last response, a server or unexpected error, or cancelPolling ends the
 * chain; a non-null mUberPollListener, guarded by its lock, marks a running chain.
 */
package com.lorvirio.alarmmobile.android.manager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ActivateFavoriteRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.AdjustAudioVolumeRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeAudioSourceRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.ChangeSourcePlayStateRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.InitializeAllAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.MuteAudioZonesRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.request.StartStopShortPollingAudioControllersRequest;
import com.lorvirio.alarmmobile.android.feature.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.DisarmBroadcastDispatcher;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.GetCarsListRequest;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.BypassSensorsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.GetSwitchesListRequest;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.request.OnOffSwitchesRequest;
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.request.TransitionSystemReminderStateRequest;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;
import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem;
import com.lorvirio.alarmmobile.android.feature.wifi.util.RouterMapper;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.request.GetIQRouterDeviceListRequest;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse;
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsHelper;
import com.lorvirio.alarmmobile.android.util.UberPollingAnalyticsLogger;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.UberPollRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetIrrigationRainDelayRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StartIrrigationScheduleRequest;
import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnOffIrrigationControllerRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCommandResponse;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UberPollingManager
{
    /**
     * Source of the cached device responses, the request queue, the Context used for strings and
     * toasts, and every notice this class sends. notifyTokenValid edits the lists returned by most
     * of these cached responses in place, so anything else holding the same list objects sees the
     * replaced or appended items.
     */
    private final AlarmApplication mApplication;

    /**
     * Set by cancelPolling and reset by startPolling. notifyTokenValid checks it only on entry, so
     * a response that arrives after a cancel changes no cached list, sends no notice and queues no
     * follow-up request. Being volatile, a write from one thread is visible to the thread that
     * later handles a response, without taking the listener lock.
     */
    private volatile boolean mCanceled;

    /**
     * Holds what is pending per customer: device ids, desired states and flags for every command
     * kind this class polls. startPolling calls its clear when a new chain begins and
     * pollingComplete calls it when a chain ends, while ids added during a running chain join that
     * chain. Adds take the caller's customer id, but every lookup in this class uses the currently
     * selected customer.
     */
    private final PollingIdCollectionManager mIdCollectionManager;

    /**
     * Guards mUberPollListener only. startPolling, the follow-up request in notifyTokenValid and
     * pollingComplete each read or change the listener inside this lock, so two starts cannot both
     * see null and each queue a first request, and a follow-up cannot be attached to a listener
     * that was just dropped.
     */
    private final Object mUberPollListenerLock = new Object();
    /**
     * Non-null while a chain is running; null before the first start and after pollingComplete.
     * The same listener object is attached to every request of the chain, and notifyTokenValid
     * sets its CONTINUE_ANIMATION extra after each response, true while commands remain pending
     * and false on the last response.
     */
    private UberPollRequestListener mUberPollListener;

    /**
     * Starts idle, with no listener and no pending ids, so nothing is queued until one of the
     * startPolling* methods runs. The collection manager is created here and lives as long as this
     * object; it is never replaced, only cleared.
     */
    public UberPollingManager(final AlarmApplication application)
    {
        mApplication = application;
        mIdCollectionManager = new PollingIdCollectionManager();
        mCanceled = false;
    }

    //region Getters
    public boolean getIsPollingForCancelVerifyAlarms() { return isPollingForCancelVerifyAlarm(); }

    /**
     * Both alarm flags come from the collection manager for the customer selected at call time,
     * not for the customer the command was sent under. startPollingCancelVerifyAlarm is the only
     * place that sets them true, passing its isCancel argument along.
     */
    public boolean getIsPollingForVerifyAlarm() { return isPollingForVerifyAlarm(); }

    /**
     * These set getters return what the manager gives for the selected customer.
     * handlePollingCleanup calls clear() on sets obtained through the same private helpers, so the
     * sets handed out by the manager must support clear(); whether a returned set is a view or a
     * copy is decided by the manager.
     */
    public Set<Integer> getPollingLockIds() { return getLockIds(); }

    public Set<Integer> getPollingTemperatureSensorIds() { return getTemperatureSensorsIds(); }

    public Set<Integer> getPollingReaderIds() { return getReaderIds(); }

    public Set<Integer> getPollingBuzzOpenReaderIds() { return getBuzzOpenReaderIds(); }

    public Set<Integer> getPollingButterflyMXBuzzOpenReaderIds() { return getButterflyMXBuzzOpenReaderIds(); }

    public Set<Integer> getPollingSwitchesIds() {return getSwitchesIds(); }

    /**
     * Controllers with a pending turn on or off command for the selected customer; each id enters
     * through startPollingTurnOnOffIrrigationController together with the requested state, which
     * getDesiredIrrigationControllerState reads back.
     */
    public Set<Integer> getPollingTurnOnOffIrrigationControllerIds() { return getTurnOnOffIrrigationIrrigationControllerIds(); }

    public Set<Integer> getPollingStopWateringIrrigationControllerIds() { return getStopWateringIrrigationControllerIds(); }

    public boolean getIsInitializingIrrigationControllers() { return isInitializingIrrigationControllers(); }

    public Set<Integer> getPollingSetRainDelayIrrigationControllerIds() { return getSetRainDelayIrrigationControllerIds(); }

    /**
     * Keyed by controller id. The value list is the one passed as controllerZoneDurations to
     * startPollingTurnOnIrrigationZonesController, which this class hands to the manager under the
     * parameter name zoneIds.
     */
    public Map<Integer, ArrayList<Integer>> getPollingTurnOnIrrigationZonesControllerIds() { return getTurnOnIrrigationZonesControllerIds(); }

    /**
     * Keyed by controller id, with the schedule name given to
     * startPollingStartIrrigationScheduleController as the value.
     */
    public Map<Integer, String> getPollingStartIrrigationScheduleControllerIds() { return getStartIrrigationScheduleControllerIds(); }

    public Set<Integer> getPollingThermostatIds() { return getThermostatIds(); }

    public Set<Integer> getPollingPartitionIds() { return getPartitionIds(); }

    public Set<Integer> getPollingSensorsForBypassIds() { return getSensorsForBypassIds(); }

    public Set<Integer> getPollingGarageDoorIds() { return getGarageDoorIds(); }

    public Set<Integer> getPollingGateIds() { return getGateIds(); }

    public Set<Integer> getPollingWaterValveIds() { return getWaterValveIds(); }

    public Set<Integer> getPollingWaterMeterIds() { return getWaterMeterIds(); }

    /**
     * Only the user-requested locate-car ids. handlePollingCleanup clears this set together with
     * the full locate-car set, which has no public getter and is what decides whether the cars
     * cleanup notice is sent.
     */
    public Set<Integer> getPollingUserRequestedLocateCarIds() { return getUserRequestedLocateCarIds(); }
    //endregion

    //region Pending States
    public int getDesiredLockState(final int lockId) { return getDesiredLockStateAux(lockId); }

    /**
     * Desired values are whatever the start methods stored. For example
     * startPollingTurnOnOffIrrigationController(7, 12, 1, action) stores state 1 for controller 12
     * under customer 7, and getDesiredIrrigationControllerState(12) finds it only while customer 7
     * is the selected one. The value returned for an id with nothing pending is up to the manager.
     */
    public int getDesiredIrrigationControllerState(final int controllerId) { return getDesiredIrrigationControllerStateAux(controllerId); }

    /**
     * Reads the duration stored by startPollingSetRainDelayIrrigationController for this
     * controller, again under the selected customer only.
     */
    public int getDesiredIrrigationRainDelayDuration(final int controllerId) { return getDesiredIrrigationRainDelayDurationAux(controllerId); }

    /**
     * Returns the whole ThermostatStateItem stored by startPollingThermostat rather than a single
     * number, looked up for the selected customer.
     */
    public ThermostatStateItem getDesiredThermostatState(final int thermostatId) {return getDesiredThermostatStateAux(thermostatId);}

    /**
     * Reads the arming state recorded by startPollingSecurity for this partition and the selected
     * customer; the same state also travels as DESIRED_PARTITION_STATE in the start notice.
     */
    public ArmingStateEnum getDesiredPartitionState(final int partitionId) { return getDesiredPartitionStateAux(partitionId); }

    /**
     * Returns a boolean, though startPollingBypass hands the manager a list of Integer values; how
     * that list maps to one sensor's answer is decided by the manager.
     */
    public boolean getDesiredSensorForBypassState(final int sensorId) { return getDesiredSensorsForBypassStateAux(sensorId); }

    /**
     * For locks, garage doors, gates, readers, water valves and switches the start methods give
     * the manager a completedId along with the ids; these lookups read what the manager kept for
     * the selected customer.
     */
    public int getDesiredGarageDoorState(final int garageDoorId) { return getDesiredGarageDoorStateAux(garageDoorId); }

    public int getDesiredReaderState(final int readerId) { return getDesiredReaderStateAux(readerId); }

    public int getDesiredWaterValveState(final int waterValveId) { return getDesiredWaterValveStateAux(waterValveId); }

    public int getDesiredGateState(final int gateId) { return getDesiredGateStateAux(gateId); }

    public int getDesiredSwitchState(final int switchId) { return getDesiredSwitchStateAux(switchId); }
    //endregion

    //region Polling - Maintenance
    public void startPollingCommonDevice(DeviceTypeEnumForActions deviceType,
                                         ArrayList<Integer> ids,
                                         int completedId,
                                         int customerId,
                                         String controlAction) {

        // Routes a generic device action to its typed start method, passing the same four
        // arguments in every case. Any other DeviceTypeEnumForActions value falls out of the
        // switch and nothing is started or recorded; a null deviceType throws NullPointerException
        // at the switch.
        switch (deviceType) {
            case LOCKS:
                startPollingLocks(
                        ids,
                        completedId,
                        customerId,
                        controlAction
                );
                break;

            case GARAGE_DOOR:
                startPollingGarageDoors(
                        ids,
                        completedId,
                        customerId,
                        controlAction
                );
                break;

            case WATER:
                startPollingWaterValves(
                        ids,
                        completedId,
                        customerId,
                        controlAction
                );
                break;

            case GATE:
                startPollingGates(
                        ids,
                        completedId,
                        customerId,
                        controlAction
                );
                break;

            case ACCESS_CONTROL_DOOR:
                startPollingReaders(
                        ids,
                        completedId,
                        customerId,
                        controlAction
                );
                break;
        }
    }

    /**
     * Ends the chain: clears all pending state, then drops the listener under the lock. Afterwards
     * startPolling sees no listener and queues a fresh first request, and the pending-command
     * branch of notifyTokenValid returns early instead of queueing. mCanceled is left unchanged
     * here, so only cancelPolling makes later responses be ignored.
     */
    private void pollingComplete()
    {
        mIdCollectionManager.clear();
        synchronized (mUberPollListenerLock) {
            mUberPollListener = null;
        }
    }

    /**
     * Stops polling and clears all pending polling ids.
     */
    public void cancelPolling() {
        // Raising the flag before clearing means any response entering notifyTokenValid from here
        // on is ignored and queues no follow-up. Unlike handlePollingCleanup, no delegate is told
        // about the dropped ids, so screens keep whatever the last notice gave them.
        mCanceled = true;
        pollingComplete();
    }

    /**
     * Starts polling with a specified customerId, unless a poll is already running.
     */
    private void startPolling(final int customerId) {
        // Reset on every start and outside the lock, even when a chain is already running, so a
        // start after cancelPolling lets responses be handled again.
        mCanceled = false;
        synchronized (mUberPollListenerLock) {
            // A new chain only when none is running: stale pending state is cleared first, then
            // the first request carries this customerId. When a chain is already running this
            // customerId is not used, and follow-up requests take the selected customer instead.
            // Callers record their ids after this call, since ids recorded before it would be
            // erased by this clear.
            if(mUberPollListener == null) {
                mIdCollectionManager.clear();
                final UberPollRequest uberPollRequest = new UberPollRequest(customerId);
                mUberPollListener = new UberPollRequestListener(uberPollRequest, mApplication, this);
                uberPollRequest.setListener(mUberPollListener);
                mApplication.getRequestProcessor().queueRequest(uberPollRequest);
            }
        }
    }

    /**
     * The overloads fill in defaults and all end in the five-argument form: -1 stands for no
     * completed id and null for no property request class, and each default is then left out of
     * the bundle.
     */
    private void notifyPollingStarted(final Class<? extends BaseTokenRequest<?>> requestClass) {
        notifyPollingStarted(requestClass, -1, null);
    }

    private void notifyPollingStarted(final Class<? extends BaseTokenRequest<?>> requestClass, final Class<? extends BaseTokenRequest<?>> propertyRequestClass) {
        notifyPollingStarted(requestClass, -1, propertyRequestClass);
    }

    private void notifyPollingStarted(final Class<? extends BaseTokenRequest<?>> requestClass, final Class<? extends BaseTokenRequest<?>> propertyRequestClass, final Bundle bundle) {
        notifyPollingStarted(requestClass, -1, propertyRequestClass, bundle);
    }

    /**
     * Creates a new Bundle, so callers of this overload never see their own bundle changed.
     */
    private void notifyPollingStarted(final Class<? extends BaseTokenRequest<?>> requestClass, final int completedId, final Class<? extends BaseTokenRequest<?>> propertyRequestClass) {
        notifyPollingStarted(requestClass, completedId, propertyRequestClass, new Bundle());
    }

    /**
     * Reassigning a null bundle lets the three-argument overload pass a caller's null straight
     * through. A non-null bundle is filled in place, so the caller's object gains REQUEST_CLASS
     * and the other keys. Class names are stored as canonical names. Example: completedId 12 adds
     * COMPLETED_ID 12; 0 is also added, -1 is not.
     */
    private void notifyPollingStarted(final Class<? extends BaseTokenRequest<?>> requestClass, final int completedId, final Class<? extends BaseTokenRequest<?>> propertyRequestClass, Bundle bundle) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("REQUEST_CLASS", requestClass.getCanonicalName());

        if(completedId >= 0) {
            bundle.putInt("COMPLETED_ID", completedId);
        }

        if(propertyRequestClass != null) {
            bundle.putString("PROPERTY_REQUEST_CLASS", propertyRequestClass.getCanonicalName());
        }

        mApplication.notifyPollingStarted(bundle);
    }
    //endregion

    //region Polling - Completed
    public void notifyTokenValid(final UberPollResponse response) {
        // Ignores the whole response once canceled: no cache updates, notices, dialogs or
        // follow-up request. The sections below run in a fixed order, one per cached response
        // type; a type whose cached response is null is skipped entirely, so its results are not
        // applied and its pending ids are not removed here, staying until handlePollingCleanup.
        if (!mCanceled) {
            // Scratch list shared by every section and by the reminder and shade helpers. Each
            // section adds the ids it replaced, sends one notice if any were added, then clears
            // it, so the list is empty again whenever the next section starts.
            final ArrayList<Integer> updatedIds = new ArrayList<>();
            // Collects timed-out items across all sections; after the last one it decides which
            // failure message showPollingFailedDialog sends. Sections that pass null to
            // didTimeOutCommands add nothing here.
            final ArrayList<UberPollItem> timedOutItems = new ArrayList<>();
            // Existence-check timeouts are kept apart because they lead to the account connection
            // message rather than a per-device one.
            final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceChecks = new ArrayList<>();

            final GetLocksListResponse getLocksListResponse = mApplication.getCachedResponse(GetLocksListResponse.class);
            // Null means no lock list is cached, so lock results in this response are neither
            // applied nor reported, and their ids stay pending.
            if (getLocksListResponse != null) {
                final ArrayList<LockItem> locks = getLocksListResponse.getLocksList();

                // Built from the completed commands before the lock list is changed, then handed
                // to didCompleteCommands as the success extras.
                final Bundle analyticsExtraInfo = UberPollingAnalyticsHelper.getLockUpdatesBundle(response.getCompletedLockCommands(), new Bundle());

                // Timed-out items overwrite cached entries just as completed ones do; only the
                // reporting below tells the two apart. Each id is removed from pending state
                // whether its command completed or timed out.
                updatedIds.addAll(updateItemList(locks, response.getCompletedLockCommands()));
                updatedIds.addAll(updateItemList(locks, response.getTimedOutLockCommands()));
                removeLocks(response.getCompletedLockCommands());
                removeLocks(response.getTimedOutLockCommands());

                if (updatedIds.size() > 0) {
                    // Delegates get one notice for the whole lock list, without COMPLETED_IDS.
                    // Clearing afterwards keeps these ids out of the next section's decision to
                    // notify.
                    notifyModelDelegates(getLocksListResponse, LocksListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after locks have been returned back from the backend */
                didCompleteCommands(response.getCompletedLockCommands(), LocksListRequest.class, getLocksListResponse, analyticsExtraInfo);
                didTimeOutCommands(response.getTimedOutLockCommands(), LocksListRequest.class, getLocksListResponse, timedOutItems);
            }

            // The cache is keyed by class, so this is the same GetThermostatsListResponse object
            // read again by the thermostat section below; one response can therefore send two
            // ThermostatsListRequest notices, one per section.
            final GetThermostatsListResponse getRemoteTemperatureSensorsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
            if (getRemoteTemperatureSensorsListResponse != null) {
                final ArrayList<RemoteTemperatureSensorItem> temperatureSensors = getRemoteTemperatureSensorsListResponse.getRemoteTemperatureSensorsList();

                updatedIds.addAll(updateItemList(temperatureSensors, response.getCompletedRemoteTemperatureSensorItemCommands()));
                updatedIds.addAll(updateItemList(temperatureSensors, response.getTimedOutRemoteTemperatureSensorItemCommands()));
                removeTemperatureSenors(response.getCompletedRemoteTemperatureSensorItemCommands());
                removeTemperatureSenors(response.getTimedOutRemoteTemperatureSensorItemCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getRemoteTemperatureSensorsListResponse, ThermostatsListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after remote temperature sensors have been returned back from the backend */
                didCompleteCommands(response.getCompletedRemoteTemperatureSensorItemCommands(), ThermostatsListRequest.class, getRemoteTemperatureSensorsListResponse);
                // Temperature sensor timeouts pass null, so they send no timeout notice and add
                // nothing to the failure dialog.
                didTimeOutCommands(response.getTimedOutRemoteTemperatureSensorItemCommands(), ThermostatsListRequest.class, getRemoteTemperatureSensorsListResponse, null);
            }

            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                final ArrayList<IrrigationControllerItem> irrigationControllers = getIrrigationDetailsResponse.getIrrigationControllerList();

                // Initialize results are appended rather than matched, since the initialized
                // controllers are added to the cached list. addNewItems does not look for an id
                // already present, so a controller already listed would be appended again.
                updatedIds.addAll(addNewItems(irrigationControllers, response.getCompletedInitializeAllIrrigationControllersCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getCompletedTurnOnOffIrrigationControllerCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getTimedOutTurnOnOffIrrigationControllerCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getCompletedSetIrrigationRainDelayCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getTimedOutSetIrrigationRainDelayCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getCompletedStopIrrigationWateringCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getTimedOutStopIrrigationWateringCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getCompletedTurnOnIrrigationZonesCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getTimedOutTurnOnIrrigationZonesCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getCompletedStartIrrigationScheduleCommands()));
                updatedIds.addAll(updateItemList(irrigationControllers, response.getTimedOutStartIrrigationScheduleCommands()));
                removeInitializeAllIrrigationControllers(response.getCompletedInitializeAllIrrigationControllersCommands());
                // Existence-check timeouts carry no controller item, so they use their own removal
                // and, below, didTimeOutExistencePollingCommands rather than didTimeOutCommands.
                removeTimedOutInitialiseAllIrrigationControllers(response.getTimedOutIrrigationExistenceCheckPollingResponses());
                removeTurnOnOffIrrigationControllers(response.getCompletedTurnOnOffIrrigationControllerCommands());
                removeTurnOnOffIrrigationControllers(response.getTimedOutTurnOnOffIrrigationControllerCommands());
                removeSetRainDelayIrrigationControllers(response.getCompletedSetIrrigationRainDelayCommands());
                removeSetRainDelayIrrigationControllers(response.getTimedOutSetIrrigationRainDelayCommands());
                removeStopWateringIrrigationControllers(response.getCompletedStopIrrigationWateringCommands());
                removeStopWateringIrrigationControllers(response.getTimedOutStopIrrigationWateringCommands());
                removeTurnOnZonesIrrigationControllers(response.getCompletedTurnOnIrrigationZonesCommands());
                removeTurnOnZonesIrrigationControllers(response.getTimedOutTurnOnIrrigationZonesCommands());
                removeStartScheduleIrrigationControllers(response.getCompletedStartIrrigationScheduleCommands());
                removeStartScheduleIrrigationControllers(response.getTimedOutStartIrrigationScheduleCommands());

                if (updatedIds.size() > 0) {
                    // A copy is passed because the Bundle stores the list object it is given and
                    // updatedIds is cleared on the next line; passing updatedIds itself would
                    // leave COMPLETED_IDS empty by the time it is read.
                    notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class, new ArrayList<>(updatedIds));
                    updatedIds.clear();
                }


                /* Handles reporting back polling results after irrigation has been returned back from the backend */
                didCompleteCommands(combineArrayLists(response.getCompletedTurnOnOffIrrigationControllerCommands(),
                                response.getCompletedSetIrrigationRainDelayCommands(),
                                response.getCompletedStopIrrigationWateringCommands(),
                                response.getCompletedTurnOnIrrigationZonesCommands(),
                                response.getCompletedStartIrrigationScheduleCommands(),
                                response.getCompletedTurnOnIrrigationZonesCommands(),
                                response.getCompletedInitializeAllIrrigationControllersCommands()),
                        GetIrrigationDetailsRequest.class,
                        getIrrigationDetailsResponse);

                // Initialize commands are not in this list: their timeouts arrive as
                // existence-check responses and are reported by the next call instead.
                didTimeOutCommands(combineArrayLists(response.getTimedOutTurnOnOffIrrigationControllerCommands(),
                                response.getTimedOutSetIrrigationRainDelayCommands(),
                                response.getTimedOutStopIrrigationWateringCommands(),
                                response.getTimedOutTurnOnIrrigationZonesCommands(),
                                response.getTimedOutStartIrrigationScheduleCommands()),
                        GetIrrigationDetailsRequest.class, getIrrigationDetailsResponse, timedOutItems);

                // Any non-empty set of irrigation existence timeouts sends a timeout notice with
                // an empty item list and feeds the account connection message in
                // showPollingFailedDialog.
                didTimeOutExistencePollingCommands(response.getTimedOutIrrigationExistenceCheckPollingResponses(),
                        GetIrrigationDetailsRequest.class,
                        InitializeAllIrrigationControllersRequest.class,
                        getIrrigationDetailsResponse,
                        timedOutExistenceChecks);
            }

            final GetThermostatsListResponse getThermostatsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
            if (getThermostatsListResponse != null) {
                final ArrayList<ThermostatItem> thermostats = getThermostatsListResponse.getThermostatsList();

                // The helper is given the completed commands and the thermostat list as it stands
                // before updateItemList replaces any entry below.
                final Bundle analyticsExtraInfo = UberPollingAnalyticsHelper.getThermostatUpdatesBundle(response.getCompletedThermostatCommands(), thermostats, new Bundle());

                updatedIds.addAll(updateItemList(thermostats, response.getCompletedThermostatCommands()));
                updatedIds.addAll(updateItemList(thermostats, response.getTimedOutThermostatCommands()));
                updatedIds.addAll(updateItemList(thermostats, response.getCompletedThermostatAmbientTempUpdateCommands()));
                updatedIds.addAll(updateItemList(thermostats, response.getTimedOutThermostatAmbientTempUpdateCommands()));
                removeThermostats(response.getCompletedThermostatCommands());
                removeThermostats(response.getTimedOutThermostatCommands());
                removeThermostats(response.getCompletedThermostatAmbientTempUpdateCommands());
                removeThermostats(response.getTimedOutThermostatAmbientTempUpdateCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getThermostatsListResponse, ThermostatsListRequest.class);
                    updatedIds.clear();

                    getThermostatsListResponse.setThermostatsList(getThermostatsListResponse.getThermostatsList());
                }

                /* Handles reporting back polling results after thermostats have been returned back from the device */
                didCompleteCommands(combineArrayLists(response.getCompletedThermostatCommands(), response.getCompletedThermostatAmbientTempUpdateCommands()), ThermostatsListRequest.class, getThermostatsListResponse, analyticsExtraInfo);
                // Thermostat command timeouts join timedOutItems; ambient temperature update
                // timeouts on the next line pass null, so they send no notice and never reach the
                // failure dialog.
                didTimeOutCommands(response.getTimedOutThermostatCommands(), ThermostatsListRequest.class, getThermostatsListResponse, timedOutItems);
                didTimeOutCommands(response.getTimedOutThermostatAmbientTempUpdateCommands(), ThermostatsListRequest.class, getThermostatsListResponse, null);
            }

            final GetSecuritySystemListResponse getSecuritySystemListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
            if (getSecuritySystemListResponse != null) {
                final ArrayList<ArmingStateItem> partitions = getSecuritySystemListResponse.getArmingStateItems();

                final Bundle analyticsExtraInfo = UberPollingAnalyticsHelper.getArmingUpdatesBundle(response.getCompletedArmingCommands(), new Bundle());

                updatedIds.addAll(updateItemList(partitions, response.getCompletedArmingCommands()));
                updatedIds.addAll(updateItemList(partitions, response.getTimedOutArmingCommands()));
                // Clear-alarms results share the partition list with arming results, so both kinds
                // update the same items and report under SecuritySystemListRequest.
                updatedIds.addAll(updateItemList(partitions, response.getCompletedClearAlarmsForPartitionCommands()));
                updatedIds.addAll(updateItemList(partitions, response.getTimedOutClearAlarmsForPartitionCommands()));
                removePartitions(response.getCompletedArmingCommands());
                removePartitions(response.getTimedOutArmingCommands());
                removePartitions(response.getCompletedClearAlarmsForPartitionCommands());
                removePartitions(response.getTimedOutClearAlarmsForPartitionCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getSecuritySystemListResponse, SecuritySystemListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after partitions have been returned back from the backend */
                didCompleteCommands(response.getCompletedArmingCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse, analyticsExtraInfo);
                didTimeOutCommands(response.getTimedOutArmingCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse, timedOutItems);
                didCompleteCommands(response.getCompletedClearAlarmsForPartitionCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse);
                didTimeOutCommands(response.getTimedOutClearAlarmsForPartitionCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse, timedOutItems);

                // Counted after the updates above; a count above one makes the arming toasts name
                // the partition.
                int partitionCount = getSecuritySystemListResponse.getArmingStateItems().size();
                // Two toasts can appear in one pass, one for arming results and one for
                // clear-alarms results; each is skipped when its completed list is empty.
                showArmingToast(response.getCompletedArmingCommands(), response.getTimedOutArmingCommands(), partitionCount);
                showArmingToast(response.getCompletedClearAlarmsForPartitionCommands(), response.getTimedOutClearAlarmsForPartitionCommands(), partitionCount);
            }

            final GetSensorStatusItemListResponse getSensorStatusItemListResponse = mApplication.getCachedResponse(GetSensorStatusItemListResponse.class);
            if (getSensorStatusItemListResponse != null) {
                // Bypass results are matched against a new list holding the sensors, so the ids
                // collected here only decide whether the security system notice below is sent.
                final ArrayList<SensorStatusItem> sensorStatusItems = new ArrayList<>(getSensorStatusItemListResponse.getSensors());
                updatedIds.addAll(updateItemList(sensorStatusItems, response.getCompletedBypassSensorCommands()));
                updatedIds.addAll(updateItemList(sensorStatusItems, response.getTimedOutBypassSensorCommands()));
                removeSensorsForBypass(response.getCompletedBypassSensorCommands());
                removeSensorsForBypass(response.getTimedOutBypassSensorCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getSecuritySystemListResponse, SecuritySystemListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after sensors have been returned back from the backend */
                didCompleteCommands(response.getCompletedBypassSensorCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse);
                didTimeOutCommands(response.getTimedOutBypassSensorCommands(), SecuritySystemListRequest.class, getSecuritySystemListResponse, timedOutItems);
            }

            final GetGarageDoorsListResponse getGarageDoorsListResponse = mApplication.getCachedResponse(GetGarageDoorsListResponse.class);
            if (getGarageDoorsListResponse != null) {
                final ArrayList<GarageDoorItem> garageDoors = getGarageDoorsListResponse.getGarageDoorsList();

                final Bundle analyticsExtraInfo = UberPollingAnalyticsHelper.getGarageUpdatesBundle(response.getCompletedGarageCommands(), new Bundle());

                updatedIds.addAll(updateItemList(garageDoors, response.getCompletedGarageCommands()));
                updatedIds.addAll(updateItemList(garageDoors, response.getTimedOutGarageCommands()));
                removeGarageDoors(response.getCompletedGarageCommands());
                removeGarageDoors(response.getTimedOutGarageCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getGarageDoorsListResponse, GarageDoorsListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after garage doors have been returned back from the backend */
                didCompleteCommands(response.getCompletedGarageCommands(), GarageDoorsListRequest.class, getGarageDoorsListResponse, analyticsExtraInfo);
                didTimeOutCommands(response.getTimedOutGarageCommands(), GarageDoorsListRequest.class, getGarageDoorsListResponse, timedOutItems);
            }

            final GetGatesListResponse getGatesListResponse = mApplication.getCachedResponse(GetGatesListResponse.class);
            if (getGatesListResponse != null) {
                final ArrayList<GateItem> gates = getGatesListResponse.getGatesList();

                final Bundle analyticsExtraInfo = UberPollingAnalyticsHelper.getGateUpdatesBundle(response.getCompletedGateCommands(), new Bundle());

                updatedIds.addAll(updateItemList(gates, response.getCompletedGateCommands()));
                updatedIds.addAll(updateItemList(gates, response.getTimedOutGateCommands()));
                removeGates(response.getCompletedGateCommands());
                removeGates(response.getTimedOutGateCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getGatesListResponse, GatesListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after gates have been returned back from the backend */
                didCompleteCommands(response.getCompletedGateCommands(), GatesListRequest.class, getGatesListResponse, analyticsExtraInfo);
                didTimeOutCommands(response.getTimedOutGateCommands(), GatesListRequest.class, getGatesListResponse, timedOutItems);
            }

            final GetReadersListResponse getReadersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
            if (getReadersListResponse != null) {
                final ArrayList<ReaderItem> readers = getReadersListResponse.getReaderItems();

                // Plain reader commands and buzz-open commands update the same reader list, but
                // their pending ids live in separate sets and are removed by separate calls.
                updatedIds.addAll(updateItemList(readers, response.getCompletedReaderCommands()));
                updatedIds.addAll(updateItemList(readers, response.getTimedOutReaderCommands()));
                updatedIds.addAll(updateItemList(readers, response.getCompletedBuzzOpenReaderCommands()));
                updatedIds.addAll(updateItemList(readers, response.getTimedOutBuzzOpenReaderCommands()));
                removeReaders(response.getCompletedReaderCommands());
                removeReaders(response.getTimedOutReaderCommands());
                removeBuzzOpenReaders(response.getCompletedBuzzOpenReaderCommands());
                removeBuzzOpenReaders(response.getTimedOutBuzzOpenReaderCommands());

                if (updatedIds.size() > 0) {
                    // Copied for the same reason as the irrigation notice: updatedIds is cleared
                    // on the next line.
                    notifyModelDelegates(getReadersListResponse, ReadersListRequest.class, new ArrayList<>(updatedIds));
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after readers have been returned back from the backend */
                didCompleteCommands(combineArrayLists(response.getCompletedReaderCommands(), response.getCompletedBuzzOpenReaderCommands()), ReadersListRequest.class, getReadersListResponse);
                // Both reader command kinds are merged into one batch per outcome, so a single
                // ReadersListRequest success notice covers completions of either kind.
                didTimeOutCommands(combineArrayLists(response.getTimedOutReaderCommands(), response.getTimedOutBuzzOpenReaderCommands()), ReadersListRequest.class, getReadersListResponse, timedOutItems);
            }

            final GetButterflyMXReadersListResponse getButterflyMXReadersListResponse = mApplication.getCachedResponse(GetButterflyMXReadersListResponse.class);
            if (getButterflyMXReadersListResponse != null) {
                final ArrayList<ReaderItem> readerList = getButterflyMXReadersListResponse.getReaderItems();

                // Butterfly MX buzz-open results have their own cached response and request class,
                // so they never share a notice with the readers above.
                updatedIds.addAll(updateItemList(readerList, response.getCompletedButterflyMXBuzzOpenReaderCommands()));
                updatedIds.addAll(updateItemList(readerList, response.getTimedOutButterflyMXBuzzOpenReaderCommands()));
                removeButterflyMXBuzzOpenReaders(response.getCompletedButterflyMXBuzzOpenReaderCommands());
                removeButterflyMXBuzzOpenReaders(response.getTimedOutButterflyMXBuzzOpenReaderCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getButterflyMXReadersListResponse, GetButterflyMXReadersListRequest.class, new ArrayList<>(updatedIds));
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after Butterfly MX readers have been returned back from the backend */
                didCompleteCommands(response.getCompletedButterflyMXBuzzOpenReaderCommands(), GetButterflyMXReadersListRequest.class, getButterflyMXReadersListResponse);
                didTimeOutCommands(response.getTimedOutButterflyMXBuzzOpenReaderCommands(), GetButterflyMXReadersListRequest.class, getButterflyMXReadersListResponse, timedOutItems);
            }

            final GetSwitchesListResponse getSwitchesListResponse = mApplication.getCachedResponse(GetSwitchesListResponse.class);
            if (getSwitchesListResponse != null) {
                final ArrayList<SwitchItem> switchesList = getSwitchesListResponse.getSwitchesList();
                final ArrayList<SwitchItem> completedSwitchesCommand = response.getCompletedSwitchesCommands();
                final ArrayList<SwitchItem> timedOutSwitchesCommand = response.getTimedOutSwitchesCommands();

                updatedIds.addAll(updateItemList(switchesList, completedSwitchesCommand));
                updatedIds.addAll(updateItemList(switchesList, timedOutSwitchesCommand));
                removeSwitches(completedSwitchesCommand);
                removeSwitches(timedOutSwitchesCommand);

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getSwitchesListResponse, GetSwitchesListRequest.class, new ArrayList<>(updatedIds));
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after Smart Switches have been returned back from the backend */
                didCompleteCommands(completedSwitchesCommand, GetSwitchesListRequest.class, getSwitchesListResponse);
                didTimeOutCommands(timedOutSwitchesCommand, GetSwitchesListRequest.class, getSwitchesListResponse, timedOutItems);
            }

            final GetWaterListResponse getWaterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);
            if (getWaterListResponse != null) {
                final ArrayList<WaterMeterValveItem> waterMeterValves = getWaterListResponse.getWaterMeterValvesList();

                updatedIds.addAll(updateItemList(waterMeterValves, response.getCompletedWaterCommands()));
                updatedIds.addAll(updateItemList(waterMeterValves, response.getTimedOutWaterCommands()));
                removeWaterValves(response.getCompletedWaterCommands());
                removeWaterValves(response.getTimedOutWaterCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getWaterListResponse, GetWaterListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after water valves have been returned back from the backend */
                didCompleteCommands(response.getCompletedWaterCommands(), GetWaterListRequest.class, getWaterListResponse);
                didTimeOutCommands(response.getTimedOutWaterCommands(), GetWaterListRequest.class, getWaterListResponse, timedOutItems);
            }

            // Same cached response as the valve section, read again for water usage updates; a
            // response touching both valves and meters sends two GetWaterListRequest notices.
            if (getWaterListResponse != null) {
                final ArrayList<WaterMeterValveItem> waterMeters = getWaterListResponse.getWaterMeterValvesList();

                updatedIds.addAll(updateItemList(waterMeters, response.getCompletedWaterUsageUpdateCommands()));
                updatedIds.addAll(updateItemList(waterMeters, response.getTimedOutWaterUsageUpdateCommands()));
                removeWaterMeters(response.getCompletedWaterUsageUpdateCommands());
                removeWaterMeters(response.getTimedOutWaterUsageUpdateCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getWaterListResponse, GetWaterListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after water meters have been returned back from the backend */
                didCompleteCommands(response.getCompletedWaterUsageUpdateCommands(), GetWaterListRequest.class, getWaterListResponse);
                didTimeOutCommands(response.getTimedOutWaterUsageUpdateCommands(), GetWaterListRequest.class, getWaterListResponse, timedOutItems);
            }

            final GetCarsListResponse getCarsListResponse = mApplication.getCachedResponse(GetCarsListResponse.class);
            if(getCarsListResponse != null) {
                final ArrayList<CarItem> cars = getCarsListResponse.getCarsList();

                updatedIds.addAll(updateItemList(cars, response.getCompletedLocateCarCommands()));
                updatedIds.addAll(updateItemList(cars, response.getTimedOutLocateCarCommands()));
                removeLocateCar(response.getCompletedLocateCarCommands());
                removeLocateCar(response.getTimedOutLocateCarCommands());

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getCarsListResponse, GetCarsListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results after locate cars have been returned back from the backend */
                didCompleteCommands(response.getCompletedLocateCarCommands(), GetCarsListRequest.class, getCarsListResponse);
                // Locate-car timeouts pass null, so they send no timeout notice and add nothing to
                // the failure dialog.
                didTimeOutCommands(response.getTimedOutLocateCarCommands(), GetCarsListRequest.class, getCarsListResponse, null);
            }

            final GetIQRouterDeviceListResponse getIqRouterDeviceListResponse = mApplication.getCachedResponse(GetIQRouterDeviceListResponse.class);
            // Needs both the response and its router list. The RouterItem list is built new from
            // the IQRouterItem entries on each response, so updates land in that new list and the
            // cached response's own list is not changed; the ids found only decide whether a
            // notice goes out.
            if (getIqRouterDeviceListResponse != null && getIqRouterDeviceListResponse.getIqRouterItems() != null) {
                final ArrayList<RouterItem> routerItems = new ArrayList<>();
                for (IQRouterItem item : getIqRouterDeviceListResponse.getIqRouterItems()) {
                    routerItems.add(new RouterMapper().invoke(item));
                }
                final ArrayList<RouterItem> completedCommands = response.getCompletedIqRouterCommands();
                final ArrayList<RouterItem> timedOutCommands = response.getTimedOutIqRouterCommands();

                updatedIds.addAll(updateItemList(routerItems, completedCommands));
                updatedIds.addAll(updateItemList(routerItems, timedOutCommands));
                removeRouters(completedCommands);
                removeRouters(timedOutCommands);

                if (updatedIds.size() > 0) {
                    notifyModelDelegates(getIqRouterDeviceListResponse, GetIQRouterDeviceListRequest.class);
                    updatedIds.clear();
                }

                /* Handles reporting back polling results for routers */
                didCompleteCommands(completedCommands, GetIQRouterDeviceListRequest.class, getIqRouterDeviceListResponse);
                didTimeOutCommands(timedOutCommands, GetIQRouterDeviceListRequest.class, getIqRouterDeviceListResponse, timedOutItems);
            }

            // Audio ids are counted apart from updatedIds because the audio delegate notice is
            // sent only after the pending-command check further down.
            final ArrayList<Integer> audioUpdatedIds = new ArrayList<>();
            final GetAudioControllersResponse getAudioControllersResponse = mApplication.getCachedResponse(GetAudioControllersResponse.class);
            if (getAudioControllersResponse != null) {
                final ArrayList<AudioControllerItem> audioControllers = getAudioControllersResponse.getAudioControllersList();

                // Initialize results are appended; every other audio result is upserted, so a
                // controller absent from the cached list is added instead of dropped. Example:
                // with cached ids 1 and 2, short-poll results for 2 and 4 for the selected
                // customer give audioUpdatedIds [2, 4] and a list of three controllers.
                audioUpdatedIds.addAll(addNewItems(audioControllers, response.getCompletedInitializeAudioControllerCommands()));                  // Initialize All Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedShortPollingAudioControllerCommands()));              // Short Polling Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutShortPollingAudioControllerCommands()));               // Short Polling Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedPlayPauseAudioSourceCommands()));                      // Play/Pause Audio Sources Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutPlayPauseAudioSourceCommands()));                       // Play/Pause Audio Sources Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedVolumeZoneCommands()));                            // Volume Zone Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutVolumeZoneCommands()));                             // Volume Zone Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedMuteUnmuteZoneCommands()));                        // Mute/Unmute Zone Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutMuteUnmuteZoneCommands()));                         // Mute/Unmute Zone Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedChangeAudioSourceCommands()));                         // Change Audio Sources Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutChangeAudioSourceCommands()));                          // Change Audio Sources Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedActivateFavoriteCommands()));                         // Activate Favorites Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutActivateFavoriteCommands()));                          // Activate Favorites Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getCompletedRefreshAudioControllerCommands()));                    // Refresh Audio Controllers
                audioUpdatedIds.addAll(upsertItemList(audioControllers, response.getTimedOutRefreshAudioControllerCommands()));                     // Refresh Audio Controllers

                // Timed-out initialize commands arrive as existence-check responses and use their
                // own removal method; every other audio kind removes pending state for completed
                // and timed-out items alike.
                removeInitializeAllAudioControllers(response.getCompletedInitializeAudioControllerCommands());
                removeTimedOutInitializeAllAudioControllers(response.getTimedOutInitializeAudioControllerCommands());
                removeRefreshingAudioControllers(response.getCompletedRefreshAudioControllerCommands());
                removeRefreshingAudioControllers(response.getTimedOutRefreshAudioControllerCommands());
                removeShortPollingAudioControllers(response.getCompletedShortPollingAudioControllerCommands());
                removeShortPollingAudioControllers(response.getTimedOutShortPollingAudioControllerCommands());
                removePollingForPlayPauseAudioSource(response.getCompletedPlayPauseAudioSourceCommands());
                removePollingForPlayPauseAudioSource(response.getTimedOutPlayPauseAudioSourceCommands());

                removePollingForZoneVolume(response.getCompletedVolumeZoneCommands());
                removePollingForZoneVolume(response.getTimedOutVolumeZoneCommands());
                removePollingForMuteUnmuteZone(response.getCompletedMuteUnmuteZoneCommands());
                removePollingForMuteUnmuteZone(response.getTimedOutMuteUnmuteZoneCommands());
                removePollingForChangeAudioSource(response.getCompletedChangeAudioSourceCommands());
                removePollingForChangeAudioSource(response.getTimedOutChangeAudioSourceCommands());
                removePollingForActivateFavorite(response.getCompletedActivateFavoriteCommands());
                removePollingForActivateFavorite(response.getTimedOutActivateFavoriteCommands());
            }

            final GetCancelVerifyAlarmResponse getCancelVerifyAlarmResponse = mApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
            if (getCancelVerifyAlarmResponse != null) {
                // The single cancelable alarm is wrapped in a one-item list so the generic
                // updateItemList can match it; if it was replaced, element 0 is written back to
                // the response before notifying.
                final ArrayList<CancelableAlarm> cancelVerifyAlarms = new ArrayList<>();
                cancelVerifyAlarms.add(getCancelVerifyAlarmResponse.getCancelableAlarm());
                final ArrayList<CancelableAlarm> completedCommands = response.getCompletedCancelVerifyAlarmCommands();
                final ArrayList<CancelableAlarm> timedOutCommands = response.getTimedOutCancelVerifyAlarmCommands();

                updatedIds.addAll(updateItemList(cancelVerifyAlarms, completedCommands));
                updatedIds.addAll(updateItemList(cancelVerifyAlarms, timedOutCommands));
                removeCancelVerifyAlarms(completedCommands);
                removeCancelVerifyAlarms(timedOutCommands);

                if (updatedIds.size() > 0) {
                    getCancelVerifyAlarmResponse.setCancelableAlarm(cancelVerifyAlarms.get(0));
                    notifyModelDelegates(getCancelVerifyAlarmResponse, GetCancelVerifyAlarmRequest.class);
                    updatedIds.clear();
                }

                // Handles reporting back polling results for cancel/verify alarms
                didCompleteCommands(completedCommands, GetCancelVerifyAlarmRequest.class, getCancelVerifyAlarmResponse);
                didTimeOutCommands(timedOutCommands, GetCancelVerifyAlarmRequest.class, getCancelVerifyAlarmResponse, timedOutItems);

                // Only the first completed command's short message is shown, with every '#'
                // removed, since String.replace replaces all occurrences.
                if (completedCommands.size() > 0) {
                    String message = completedCommands.get(0).getAlarmEventShortMessage();
                    message = message.replace("#", "");
                    showToast(message);
                }
            }

            // Reminders and shades run after the other sections and use the same scratch and
            // timeout lists, so their timeouts count toward the same failure message.
            notifyTokenValidSystemReminders(response, updatedIds, timedOutItems);
            notifyTokenValidShades(response, updatedIds, timedOutItems);

            // While the server still reports pending commands, a fresh request is queued on the
            // same listener. If the listener is already null (after a cancel, or after
            // pollingComplete has run), the method returns here. For this response that skips the
            // audio reporting, the failure message and the review prompt below.
            if(response.hasPendingCommands()) {
                synchronized (mUberPollListenerLock) {
                    if(mUberPollListener != null) {
                        mUberPollListener.addExtraData("CONTINUE_ANIMATION", true);
                    } else {
                        return;
                    }
                    // The follow-up request uses the customer selected now, not the one given to
                    // startPolling, and reuses the chain's listener. It is built and queued while
                    // the lock is still held, so pollingComplete cannot drop the listener between
                    // the null check and the attachment.
                    final BaseRequest<UberPollResponse> request = new UberPollRequest(getSelectedCustomerId());
                    request.setListener(mUberPollListener);
                    mApplication.getRequestProcessor().queueRequest(request);
                }
            } else {

                // With nothing pending the chain ends here: CONTINUE_ANIMATION is set false on the
                // listener, then handlePollingCleanup flushes the ids no result removed, sends
                // their notices and nulls the listener, so the next start begins a new chain.
                synchronized (mUberPollListenerLock) {
                    if (mUberPollListener != null) {
                        mUberPollListener.addExtraData("CONTINUE_ANIMATION", false);
                    } else {
                        return;
                    }
                }

                /* Handles reporting back polling results after all commands have been returned back from the backend */
                handlePollingCleanup();
            }

            // On the final response this runs after cleanup, so the audio notices below follow any
            // audio notice handlePollingCleanup already sent for the same controllers.
            if(getAudioControllersResponse != null) {
                if (audioUpdatedIds.size() > 0) {
                    notifyModelDelegates(getAudioControllersResponse, GetAudioControllersRequest.class);
                }

                /* Handles reporting back polling results after Audio Controllers have been returned back from the backend */
                didCompleteCommands(response.getCompletedInitializeAudioControllerCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                // Audio initialize timeouts are existence checks, so like irrigation they feed the
                // account connection message rather than a per-device one.
                didTimeOutExistencePollingCommands(response.getTimedOutInitializeAudioControllerCommands(), GetAudioControllersRequest.class, InitializeAllAudioControllersRequest.class, getAudioControllersResponse, timedOutExistenceChecks);
                didCompleteCommands(response.getCompletedRefreshAudioControllerCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutRefreshAudioControllerCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
                didCompleteCommands(response.getCompletedShortPollingAudioControllerCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                // Short-polling timeouts pass null and are not reported; every other audio timeout
                // kind is added to timedOutItems.
                didTimeOutCommands(response.getTimedOutShortPollingAudioControllerCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, null);
                didCompleteCommands(response.getCompletedPlayPauseAudioSourceCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutPlayPauseAudioSourceCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
                didCompleteCommands(response.getCompletedVolumeZoneCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutVolumeZoneCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
                didCompleteCommands(response.getCompletedMuteUnmuteZoneCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutMuteUnmuteZoneCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
                didCompleteCommands(response.getCompletedChangeAudioSourceCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutChangeAudioSourceCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
                didCompleteCommands(response.getCompletedActivateFavoriteCommands(), GetAudioControllersRequest.class, getAudioControllersResponse);
                didTimeOutCommands(response.getTimedOutActivateFavoriteCommands(), GetAudioControllersRequest.class, getAudioControllersResponse, timedOutItems);
            }

            // Runs once per response, after every section has filled both lists, so one message
            // covers all timeouts of this response.
            showPollingFailedDialog(response, timedOutItems, timedOutExistenceChecks);

            // The rating prompt goes out as a local broadcast, so only receivers registered with
            // the same LocalBroadcastManager in this app process get it.
            if (response.shouldShowReviewPrompt()) {
                final Intent intent = new Intent("ARMED_LAUNCH_RATE_DIALOG");
                LocalBroadcastManager.getInstance(mApplication.getContext()).sendBroadcast(intent);
            }
        }
    }

    private void showPollingFailedDialog(UberPollResponse response,
                                         final ArrayList<UberPollItem> timedOutItems,
                                         final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceChecks) {

        // One timed-out item gets its own wording, several get the generic plural message.
        // Example: a single CancelableAlarm shows its long message; a single ArmingStateItem whose
        // status is CANCELABLE shows the cancelable text with its name; any other single item
        // shows the not-cancelable text with its name.
        if (timedOutItems.size() > 0) {
            final String message;
            if (timedOutItems.size() == 1) {
                final UberPollItem item = timedOutItems.get(0);
                if (item instanceof CancelableAlarm) {
                    message = ((CancelableAlarm) item).getAlarmEventLongMessage();
                } else if (item instanceof ArmingStateItem && ((ArmingStateItem) item).getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE) {
                    message = String.format(mApplication.getContext().getString(R.string.single_device_polling_failed_toast), item.getName());
                } else {
                    message = String.format(mApplication.getContext().getString(R.string.single_device_polling_failed_not_cancelable), item.getName());
                }
            } else {
                message = mApplication.getContext().getString(R.string.multiple_device_polling_failed_toast);
            }

            notifyUberPollingTimedOut(response, message);
        }

        // Checked independently of the block above, so a response with both kinds of timeout sends
        // two notices, each with its own message.
        if (timedOutExistenceChecks.size() > 0) {
            final String message = mApplication.getContext().getString(R.string.problem_connecting_account);
            notifyUberPollingTimedOut(response, message);
        }
    }

    private void notifyTokenValidSystemReminders(final UberPollResponse response,
                                                 final ArrayList<Integer> updatedIds,
                                                 final ArrayList<UberPollItem> timedOutItems) {
        // Reminder results are applied to the cached TransitionSystemReminderStateResponse; a null
        // response skips the whole section and leaves reminder ids pending until cleanup.
        final TransitionSystemReminderStateResponse getSystemRemindersListResponse =
                mApplication.getCachedResponse(TransitionSystemReminderStateResponse.class);
        if (getSystemRemindersListResponse == null) {
            return;
        }

        final ArrayList<SystemReminderItem> reminders = getSystemRemindersListResponse.getSystemReminderItems();

        // The scratch list arrives empty from notifyTokenValid and is left empty after a notice,
        // keeping the same rule as the inline sections.
        updatedIds.addAll(updateItemList(reminders, response.getCompletedSystemReminderCommands()));
        updatedIds.addAll(updateItemList(reminders, response.getTimedOutSystemReminderCommands()));
        removeSystemReminders(response.getCompletedSystemReminderCommands());
        removeSystemReminders(response.getTimedOutSystemReminderCommands());

        if (updatedIds.size() > 0) {
            notifyModelDelegates(getSystemRemindersListResponse, TransitionSystemReminderStateRequest.class);
            updatedIds.clear();
        }

        /* Handles reporting back polling results after system reminders have been returned back from the backend */
        didCompleteCommands(response.getCompletedSystemReminderCommands(), TransitionSystemReminderStateRequest.class, getSystemRemindersListResponse);
        didTimeOutCommands(response.getTimedOutSystemReminderCommands(), TransitionSystemReminderStateRequest.class, getSystemRemindersListResponse, timedOutItems);
    }

    private void notifyTokenValidShades(final UberPollResponse response,
                                        final ArrayList<Integer> updatedIds,
                                        final ArrayList<UberPollItem> timedOutItems) {
        // Same shape as the reminder section: a null shades response skips both the updates and
        // the reporting.
        final GetShadesListResponse getShadesListResponse = mApplication.getCachedResponse(GetShadesListResponse.class);
        if (getShadesListResponse == null) {
            return;
        }

        final ArrayList<ShadeItem> shades = getShadesListResponse.getShadesList();

        updatedIds.addAll(updateItemList(shades, response.getCompletedShadeCommands()));
        updatedIds.addAll(updateItemList(shades, response.getTimedOutShadeCommands()));
        removeShades(response.getCompletedShadeCommands());
        removeShades(response.getTimedOutShadeCommands());

        if (updatedIds.size() > 0) {
            notifyModelDelegates(getShadesListResponse, ShadesListRequest.class);
            updatedIds.clear();
        }

        /* Handles reporting back polling results after shades have been returned back from the backend */
        didCompleteCommands(response.getCompletedShadeCommands(), ShadesListRequest.class, getShadesListResponse);
        didTimeOutCommands(response.getTimedOutShadeCommands(), ShadesListRequest.class, getShadesListResponse, timedOutItems);
    }

    /**
     * Both error paths end the chain the same way: remaining pending ids are flushed with delegate
     * notices and the listener is dropped. Neither checks mCanceled.
     */
    public void notifyUnexpectedError() {
        handlePollingCleanup();
    }

    public void notifyServerError() {
        handlePollingCleanup();
    }

    private void handlePollingCleanup() {
        // Each block runs only when the selected customer still has pending ids of that kind, i.e.
        // ids that no completed or timed-out result removed. The set is cleared, then the cached
        // response, when present, is sent to delegates. Only the selected customer's sets are
        // checked; the closing pollingComplete calls clear on the whole collection.
        if (getLockIds().size() > 0) {
            getLockIds().clear();
            final GetLocksListResponse getLocksListResponse = mApplication.getCachedResponse(GetLocksListResponse.class);
            if (getLocksListResponse != null) {
                notifyModelDelegates(getLocksListResponse, LocksListRequest.class);
            }
        }

        if (getThermostatIds().size() > 0) {
            getThermostatIds().clear();
            final GetThermostatsListResponse getThermostatsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
            if (getThermostatsListResponse != null) {
                notifyModelDelegates(getThermostatsListResponse, ThermostatsListRequest.class);
            }
        }

        if (getPartitionIds().size() > 0) {
            getPartitionIds().clear();
            final GetSecuritySystemListResponse getSecuritySystemListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
            if (getSecuritySystemListResponse != null) {
                notifyModelDelegates(getSecuritySystemListResponse, SecuritySystemListRequest.class);
            }
        }

        // Bypass sensors notify with the security system response, so a cleanup with both
        // partition and sensor ids left sends SecuritySystemListRequest twice.
        if (getSensorsForBypassIds().size() > 0) {
            getSensorsForBypassIds().clear();
            final GetSecuritySystemListResponse getSecuritySystemListResponse = mApplication.getCachedResponse(GetSecuritySystemListResponse.class);
            if (getSecuritySystemListResponse != null) {
                notifyModelDelegates(getSecuritySystemListResponse, SecuritySystemListRequest.class);
            }
        }

        if (getReaderIds().size() > 0) {
            getReaderIds().clear();
            final GetReadersListResponse getReadersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
            if (getReadersListResponse != null) {
                notifyModelDelegates(getReadersListResponse, ReadersListRequest.class);
            }
        }

        // Buzz-open readers notify with the same readers response as plain readers, so both kinds
        // left pending give two ReadersListRequest notices.
        if (getBuzzOpenReaderIds().size() > 0) {
            getBuzzOpenReaderIds().clear();
            final GetReadersListResponse getReadersListResponse = mApplication.getCachedResponse(GetReadersListResponse.class);
            if (getReadersListResponse != null) {
                notifyModelDelegates(getReadersListResponse, ReadersListRequest.class);
            }
        }

        if (getButterflyMXBuzzOpenReaderIds().size() > 0) {
            getButterflyMXBuzzOpenReaderIds().clear();
            final GetButterflyMXReadersListResponse response = mApplication.getCachedResponse(GetButterflyMXReadersListResponse.class);
            if(response != null){
                notifyModelDelegates(response, GetButterflyMXReadersListRequest.class);
            }
        }

        if (getGarageDoorIds().size() > 0) {
            getGarageDoorIds().clear();
            final GetGarageDoorsListResponse getGarageDoorsListResponse = mApplication.getCachedResponse(GetGarageDoorsListResponse.class);
            if (getGarageDoorsListResponse != null) {
                notifyModelDelegates(getGarageDoorsListResponse, GarageDoorsListRequest.class);
            }
        }

        if (getGateIds().size() > 0) {
            getGateIds().clear();
            final GetGatesListResponse getGatesListResponse = mApplication.getCachedResponse(GetGatesListResponse.class);
            if (getGatesListResponse != null) {
                notifyModelDelegates(getGatesListResponse, GatesListRequest.class);
            }
        }

        if (getWaterValveIds().size() > 0) {
            getWaterValveIds().clear();
            final GetWaterListResponse getWaterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);
            if (getWaterListResponse != null) {
                notifyModelDelegates(getWaterListResponse, GetWaterListRequest.class);
            }
        }

        if (getWaterMeterIds().size() > 0) {
            getWaterMeterIds().clear();
            final GetWaterListResponse getWaterListResponse = mApplication.getCachedResponse(GetWaterListResponse.class);
            if (getWaterListResponse != null) {
                notifyModelDelegates(getWaterListResponse, GetWaterListRequest.class);
            }
        }

        // The full locate-car set decides this block; the user-requested subset is cleared with
        // it.
        if (getLocateCarIds().size() > 0) {
            getLocateCarIds().clear();
            getUserRequestedLocateCarIds().clear();
            final GetCarsListResponse getCarsListResponse = mApplication.getCachedResponse(GetCarsListResponse.class);
            if (getCarsListResponse != null) {
                notifyModelDelegates(getCarsListResponse, GetCarsListRequest.class);
            }
        }

        // Each irrigation kind is checked on its own, so up to six GetIrrigationDetailsRequest
        // notices can go out in one cleanup.
        if (getTurnOnOffIrrigationIrrigationControllerIds().size() > 0) {
            getTurnOnOffIrrigationIrrigationControllerIds().clear();
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        if (getSetRainDelayIrrigationControllerIds().size() > 0) {
            getSetRainDelayIrrigationControllerIds().clear();
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        if (getStopWateringIrrigationControllerIds().size() > 0) {
            getStopWateringIrrigationControllerIds().clear();
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        if (getTurnOnIrrigationZonesControllerIds().size() > 0) {
            getTurnOnIrrigationZonesControllerIds().clear();
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        if (getStartIrrigationScheduleControllerIds().size() > 0) {
            getStartIrrigationScheduleControllerIds().clear();
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        // Initialization is a flag rather than an id set, so it is reset through the setter for
        // the selected customer.
        if (isInitializingIrrigationControllers()) {
            setIsInitializingIrrigationControllers(false, getSelectedCustomerId());
            final GetIrrigationDetailsResponse getIrrigationDetailsResponse = mApplication.getCachedResponse(GetIrrigationDetailsResponse.class);
            if (getIrrigationDetailsResponse != null) {
                notifyModelDelegates(getIrrigationDetailsResponse, GetIrrigationDetailsRequest.class);
            }
        }

        if (isPollingForCancelVerifyAlarm()) {
            // Passes false for both the polling flag and the cancel argument.
            setCancelVerifyAlarm(false, getSelectedCustomerId(), false);
            final GetCancelVerifyAlarmResponse getCancelVerifyAlarmResponse = mApplication.getCachedResponse(GetCancelVerifyAlarmResponse.class);
            if (getCancelVerifyAlarmResponse != null) {
                notifyModelDelegates(getCancelVerifyAlarmResponse, GetCancelVerifyAlarmRequest.class);
            }
        }

        if (getTemperatureSensorsIds().size() > 0) {
            getTemperatureSensorsIds().clear();
            final GetThermostatsListResponse getRemoteTemperatureSensorsListResponse = mApplication.getCachedResponse(GetThermostatsListResponse.class);
            if (getRemoteTemperatureSensorsListResponse != null) {
                notifyModelDelegates(getRemoteTemperatureSensorsListResponse, ThermostatsListRequest.class);
            }
        }

        // Audio state is kept as flags, not ids; any flag that was set makes shouldNotifyAudio
        // true, and one GetAudioControllersRequest notice then covers them all.
        boolean shouldNotifyAudio = false;
        if (isInitializingAudioControllers()) {
            setIsInitializingAudioControllers(false, getSelectedCustomerId());                 // Initialize All Audio Controllers
            shouldNotifyAudio = true;
        }

        if (isRefreshingAudioControllers()) {
            setIsRefreshingAudioControllers(false, getSelectedCustomerId());                   // Refresh Audio Controllers
            shouldNotifyAudio = true;
        }

        // When AudioUtils.isPollingForAudioCommand returns true, all five command flags are reset
        // together, whichever of them was set.
        if (AudioUtils.isPollingForAudioCommand(mApplication)) {
            setIsPollingPlayPauseAudioSource(false, getSelectedCustomerId());                      // Play/Pause Audio Sources Controllers
            setIsPollingVolumeZone(false, getSelectedCustomerId());                                // Volume Zones Audio Controllers
            setIsPollingChangeAudioSource(false, getSelectedCustomerId());                         // Change Audio Source Audio Controllers
            setIsPollingMuteUnmuteZone(false, getSelectedCustomerId());                            // Mute/Unmute Zones Audio Controllers
            setIsPollingActivateFavorite(false, getSelectedCustomerId());                           // Activate Favorites Audio Controllers
            shouldNotifyAudio = true;
        }

        if (isShortPollingAudioControllers()) {                                                   // Short Polling Audio Controllers
            setIsShortPollingAudioControllers(false, getSelectedCustomerId());
            shouldNotifyAudio = true;
        }

        if (shouldNotifyAudio) {
            final GetAudioControllersResponse getAudioControllersResponse = mApplication.getCachedResponse(GetAudioControllersResponse.class);
            if (getAudioControllersResponse != null) {
                notifyModelDelegates(getAudioControllersResponse, GetAudioControllersRequest.class);
            }
        }

        if (getSystemReminderIds().size() > 0) {
            getSystemReminderIds().clear();
            final TransitionSystemReminderStateResponse response = mApplication.getCachedResponse(TransitionSystemReminderStateResponse.class);
            if (response != null) {
                notifyModelDelegates(response, TransitionSystemReminderStateRequest.class);
            }
        }

        if (getShadeIds().size() > 0) {
            getShadeIds().clear();
            final GetShadesListResponse response = mApplication.getCachedResponse(GetShadesListResponse.class);
            if (response != null) {
                notifyModelDelegates(response, ShadesListRequest.class);
            }
        }

        // pollingComplete runs inline, so a startPolling after this point finds no listener and
        // queues a new request instead of joining this ended chain.
        pollingComplete();
    }

    /**
     * A MultiSystemAccessManager is created on every call and asked for the selected customer.
     * Nothing is cached, so each lookup, and each comparison inside updateItemList and
     * addNewItems, reads the value anew.
     */
    private int getSelectedCustomerId() {
        final MultiSystemAccessManager msaManager = new MultiSystemAccessManager();
        return msaManager.getSelectedCustomerId();
    }

    private <T extends UberPollItem> ArrayList<Integer> updateItemList(final ArrayList<T> existingItems, final ArrayList<T> items) {
        // For every cached item, each incoming item of the selected customer with the same id
        // replaces it at that index, and its id is recorded. Example: cached ids [3, 5] and
        // incoming [item 5 for customer 7], with 7 selected, give [5] and replace slot 1; with 8
        // selected nothing changes. Incoming items without a cached match are ignored, and two
        // incoming items with one id both replace in turn, leaving the last and recording the id
        // twice.
        final ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < existingItems.size(); i++) {
            for (final T item : items) {
                if (item.getCustomerId() == getSelectedCustomerId() &&
                        existingItems.get(i).getId() == item.getId()) {
                    existingItems.set(i, item);
                    ids.add(item.getId());
                }
            }
        }

        return ids;
    }

    /**
     * Updates first, then appends what was not matched: an incoming item counts as new when its id
     * is not among those just updated. addNewItems still filters by customer, so another
     * customer's item is neither updated nor added.
     */
    private <T extends UberPollItem> ArrayList<Integer> upsertItemList(final ArrayList<T> existingItems, final ArrayList<T> items) {
        final ArrayList<Integer> ids = updateItemList(existingItems, items);

        ArrayList<T> newItems = new ArrayList<T>();
        for(T item : items) {
            boolean newItem = true;
            for (Integer id : ids) {
                if (item.getId() == id) {
                    newItem = false;
                }
            }

            if(newItem) {
                newItems.add(item);
            }
        }

        ids.addAll(addNewItems(existingItems, newItems));
        return ids;
    }


    private <T extends BaseResponse> void notifyModelDelegates(final T baseResponse,
                                                               final Class<? extends BaseTokenRequest<T>> requestClass) {
        // Sends no COMPLETED_IDS, so delegates receive only the response and its request class
        // name.
        notifyModelDelegates(baseResponse, requestClass, null);
    }

    private <T extends BaseResponse> void notifyModelDelegates(final T baseResponse,
                                                               final Class<? extends BaseTokenRequest<T>> requestClass,
                                                               final ArrayList<Integer> updatedIds) {
        // A new Bundle each time. COMPLETED_IDS is added only for a non-empty list, so null and
        // empty lists behave alike.
        final Bundle extras = new Bundle();
        extras.putString("REQUEST_CLASS", requestClass.getCanonicalName());

        if (updatedIds != null && !updatedIds.isEmpty()) {
            extras.putIntegerArrayList("COMPLETED_IDS", updatedIds);
        }

        mApplication.notifyModelDelegates(baseResponse, extras);
    }

    private <T extends BaseResponse> void notifyUberPollingSucceeded(final T baseResponse,
                                                                     final Class<? extends BaseTokenRequest<T>> requestClass,
                                                                     final Bundle extras) {
        // Adds REQUEST_CLASS to the given bundle in place, so analytics bundles built in
        // notifyTokenValid also carry it when they reach the application.
        extras.putString("REQUEST_CLASS", requestClass.getCanonicalName());
        mApplication.notifyUberPollingSucceeded(baseResponse, extras);
    }

    private <T extends BaseResponse, U extends BaseCommandResponse> void notifyUberPollingTimedOut(final Class<? extends BaseTokenRequest<T>> requestClass,
                                                                                                   final T baseResponse,
                                                                                                   final ArrayList<? super UberPollItem> timedOutItems) {
        // Records one unsuccessful poll on every call, so a response with timeouts in several
        // sections records several.
        UberPollingAnalyticsLogger.INSTANCE.trackUberPollingSucceeded(false);
        final Bundle extras = new Bundle();
        extras.putString("REQUEST_CLASS", requestClass.getCanonicalName());
        mApplication.notifyUberPollingTimedOut(baseResponse, extras, timedOutItems);
    }

    private void notifyUberPollingTimedOut(final UberPollResponse baseResponse,
                                           final String message) {
        // A null or empty message sends nothing; a warning is logged instead.
        if(BaseStringUtils.isNullOrEmpty(message)) {
            BaseLogger.w("Uber polling timed out, but no message was shown");
            return;
        }
        // Unlike the per-type timeout notice, this one names UberPollRequest, carries the message
        // text and passes an empty item list.
        final Bundle extras = BundleUtils.newBundle("REQUEST_CLASS", UberPollRequest.class.getCanonicalName());
        extras.putString("EXTRA_POLLING_FAILED_MESSAGE", message);
        mApplication.notifyUberPollingTimedOut(baseResponse, extras, new ArrayList<>());
    }

    private <T extends BaseResponse> void didCompleteCommands(final List<?> completedCommands,
                                                              final Class<? extends BaseTokenRequest<T>> requestClass,
                                                              T baseResponse) {
        didCompleteCommands(completedCommands, requestClass, baseResponse, new Bundle());
    }

    private <T extends BaseResponse> void didCompleteCommands(final List<?> completedCommands,
                                                              final Class<? extends BaseTokenRequest<T>> requestClass,
                                                              T baseResponse, Bundle extraItems) {

        // An empty list sends nothing; a non-empty one records a successful poll and sends one
        // success notice for the batch, whatever its size. The list must not be null, since size()
        // is called on it.
        if (completedCommands.size() > 0) {
            UberPollingAnalyticsLogger.INSTANCE.trackUberPollingSucceeded(true);
            notifyUberPollingSucceeded(baseResponse, requestClass, extraItems);
        }
    }

    private <T extends BaseResponse> void didTimeOutCommands(final ArrayList<? extends UberPollItem> timedOutCommands,
                                                             final Class<? extends BaseTokenRequest<T>> requestClass,
                                                             final T baseResponse,
                                                             final ArrayList<? super UberPollItem> timedOutItems) {

        // A null timedOutItems makes the whole call a no-op, which is how some sections keep their
        // timeouts silent. Otherwise the batch is appended and the notice carries the running
        // list, so later sections pass earlier sections' items too. Example: one lock then one
        // gate timing out gives the gate notice two items.
        if (timedOutCommands.size() > 0 && timedOutItems != null) {
            timedOutItems.addAll(timedOutCommands);
            notifyUberPollingTimedOut(requestClass, baseResponse, timedOutItems);
        }
    }

    private <T extends BaseResponse, U extends BaseCommandResponse> void didTimeOutExistencePollingCommands(final List<TimedOutExistenceCheckPollingResponse> timedOutExistenceCommands,
                                                                                                            final Class<? extends BaseTokenRequest<T>> requestClass,
                                                                                                            final Class<? extends BaseTokenRequest<U>> propertyRequestClass,
                                                                                                            final T baseResponse,
                                                                                                            final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceChecks) {

        // Null or empty input does nothing. The notice sent carries an empty item list; the
        // timed-out responses go only into timedOutExistenceChecks, when that list is given.
        if (timedOutExistenceCommands != null && !timedOutExistenceCommands.isEmpty()) {
            notifyUberPollingTimedOut(requestClass, baseResponse, new ArrayList<>());
            if (timedOutExistenceChecks != null) {
                timedOutExistenceChecks.addAll(timedOutExistenceCommands);
            }
        }
    }

    private void showArmingToast(final ArrayList<ArmingStateItem> completedCommands, final ArrayList<ArmingStateItem> timedOutCommands, final int partitionCount) {
        if (completedCommands.size() > 0) {
            boolean actuallyDisarmed = false;
            // Any DISARM in the batch sets actuallyDisarmed, which lets the generic case still
            // send the disarm broadcast.
            for (int i = 0; i < completedCommands.size(); i++) {
                if (completedCommands.get(i).getArmingState() == ArmingStateEnum.DISARM) {
                    actuallyDisarmed = true;
                    break;
                }
            }

            // The shared state is the first item's state when every item matches it, otherwise
            // UNKNOWN. Example: [ARM_AWAY, ARM_AWAY] gives ARM_AWAY; [DISARM, ARM_STAY] gives
            // UNKNOWN, the generic toast and, because one item disarmed, the disarm broadcast.
            ArmingStateEnum armingState = completedCommands.get(0).getArmingState();

            for (int i = 1; i < completedCommands.size(); i++) {
                if (completedCommands.get(i).getArmingState() != armingState) {
                    armingState = ArmingStateEnum.UNKNOWN;
                    break;
                }
            }

            switch (armingState) {
                case DISARM:
                    // With more than one partition in the cached list, the message names the
                    // partition of the first completed item.
                    if (partitionCount > 1) {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_disarmed_with_partition_name,
                                completedCommands.get(0).getPartitionName()));
                    } else {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_disarmed));
                    }
                    final DisarmBroadcastDispatcher disarmBroadcastDispatcher = new DisarmBroadcastDispatcher();
                    disarmBroadcastDispatcher.dispatch(mApplication.getContext());
                    break;
                case ARM_STAY:
                // ARM_NIGHT shares the stay message and sends no broadcast.
                case ARM_NIGHT:
                    if (partitionCount > 1) {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_stay_with_partition_name,
                                completedCommands.get(0).getPartitionName()));
                    } else {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_stay));
                    }
                    break;
                case ARM_AWAY:
                    if (partitionCount > 1) {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_away_with_partition_name,
                                completedCommands.get(0).getPartitionName()));
                    } else {
                        showToast(mApplication.getContext().getString(R.string.arming_confirmation_message_armed_away));
                    }
                    break;
                // Any other state, including UNKNOWN from a mixed batch, shows the generic message
                // by resource id.
                default:
                    showToast(R.string.arming_confirmation_message_generic);
                    if (actuallyDisarmed) {
                        final DisarmBroadcastDispatcher genericDisarmBroadcastDispatcher = new DisarmBroadcastDispatcher();
                        genericDisarmBroadcastDispatcher.dispatch(mApplication.getContext());
                    }
                    break;
            }
        }
    }

    private void showToast(final int resId) {
        // The Toast is created inside the runnable handed to mApplication.post, not on the thread
        // that handled the response.
        mApplication.post(() -> Toast.makeText(mApplication.getContext(), resId, Toast.LENGTH_LONG).show());
    }

    private void showToast(final String message) {
        mApplication.post(() -> Toast.makeText(mApplication.getContext(), message, Toast.LENGTH_LONG).show());
    }

    private <T extends UberPollItem> ArrayList<Integer> addNewItems(final ArrayList<T> existingItems, final ArrayList<T> newItems) {
        final ArrayList<Integer> ids = new ArrayList<>();

        // Appends each item of the selected customer in order and returns their ids; other
        // customers' items are dropped. No id check is made, so an item already present is added a
        // second time.
        for (final T item : newItems) {
            if (item.getCustomerId() == getSelectedCustomerId()) {
                existingItems.add(item);
                ids.add(item.getId());
            }
        }

        return ids;
    }

    /**
     * With exactly two arguments Java picks this fixed-arity overload over the varargs one.
     * Neither list may be null.
     */
    private <T> ArrayList<T> combineArrayLists(final ArrayList<T> list1, final ArrayList<T> list2) {
        final ArrayList<T> combinedList = new ArrayList<>();

        combinedList.addAll(list1);
        combinedList.addAll(list2);

        return combinedList;
    }

    /**
     * Joins any number of lists in argument order, keeping duplicates; every list passed must be
     * non-null.
     */
    private <T> ArrayList<T> combineArrayLists(final ArrayList<T> ... lists) {
        final ArrayList<T> combinedList = new ArrayList<>();

        for (final ArrayList<T> list : lists) {
            combinedList.addAll(list);
        }

        return combinedList;
    }

    /**
     * Adds record ids under the caller's customerId, while lookups such as getLockIds use the
     * selected customer; ids added for another customer stay out of reach of this class's getters
     * and cleanup until that customer is selected.
     */
    private void addLocks(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addLocks(ids, completedId, customerId);
    }

    private Set<Integer> getLockIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getLockIds(selectedCustomerId);
    }

    private int getDesiredLockStateAux(final int lockId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredLockState(lockId, selectedCustomerId);
    }

    private void addTemperatureSensors(final ArrayList<Integer> ids, final int customerId) {
        mIdCollectionManager.addTemperatureSensors(ids, customerId);
    }

    private Set<Integer> getTemperatureSensorsIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getTemperatureSensorsIds(selectedCustomerId);
    }

    private void addTurnOnOffIrrigationController(final int irrigationControllerId, final int desiredIrrigationControllerState, final int customerId) {
        mIdCollectionManager.addTurnOnOffIrrigationController(irrigationControllerId, desiredIrrigationControllerState, customerId);
    }

    private Set<Integer> getTurnOnOffIrrigationIrrigationControllerIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getTurnOnOffIrrigationIrrigationControllerIds(selectedCustomerId);
    }

    private int getDesiredIrrigationControllerStateAux(final int controllerId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredIrrigationControllerState(controllerId, selectedCustomerId);
    }

    private void addStopWateringIrrigationController(final int irrigationControllerId, final int customerId) {
        mIdCollectionManager.addStopWateringIrrigationController(irrigationControllerId, customerId);
    }

    private Set<Integer> getStopWateringIrrigationControllerIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getStopWateringIrrigationControllerIds(selectedCustomerId);
    }

    private void setIsInitializingIrrigationControllers(final boolean isInitializingIrrigationControllers, final int customerId) {
        mIdCollectionManager.setIsInitializingIrrigationControllers(isInitializingIrrigationControllers, customerId);
    }

    private boolean isInitializingIrrigationControllers() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.isInitializingIrrigationControllers(selectedCustomerId);
    }

    private void addSetRainDelayIrrigationController(final int irrigationControllerId, final int customerId, final int rainDelayDuration) {
        mIdCollectionManager.addSetRainDelayIrrigationController(irrigationControllerId, customerId, rainDelayDuration);
    }

    private Set<Integer> getSetRainDelayIrrigationControllerIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getSetRainDelayIrrigationControllerIds(selectedCustomerId);
    }

    private int getDesiredIrrigationRainDelayDurationAux(final int controllerId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredIrrigationRainDelayDuration(controllerId, selectedCustomerId);
    }

    private void addTurnOnIrrigationZonesController(final int irrigationControllerId, final ArrayList<Integer> zoneIds, final int customerId) {
        mIdCollectionManager.addTurnOnIrrigationZonesController(irrigationControllerId, zoneIds, customerId);
    }

    private Map<Integer, ArrayList<Integer>>getTurnOnIrrigationZonesControllerIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getTurnOnIrrigationZonesControllerIds(selectedCustomerId);
    }

    private void addStartIrrigationScheduleController(final int irrigationControllerId, final String scheduleName, final int customerId) {
        mIdCollectionManager.addStartIrrigationScheduleController(irrigationControllerId, scheduleName, customerId);
    }

    private Map<Integer, String> getStartIrrigationScheduleControllerIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getStartIrrigationScheduleControllerIds(selectedCustomerId);
    }

    private void addThermostat(final int thermostatId, final ThermostatStateItem thermostatState, final int customerId) {
        mIdCollectionManager.addThermostat(thermostatId, thermostatState, customerId);
    }

    private Set<Integer> getThermostatIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getThermostatIds(selectedCustomerId);
    }

    private ThermostatStateItem getDesiredThermostatStateAux(final int thermostatId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredThermostatState(thermostatId, selectedCustomerId);
    }

    private void addPartitions(final ArrayList<Integer> ids, final ArmingStateEnum desiredPartitionState, final int customerId) {
        mIdCollectionManager.addPartitions(ids, desiredPartitionState, customerId);
    }

    private Set<Integer> getPartitionIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getPartitionIds(selectedCustomerId);
    }

    private ArmingStateEnum getDesiredPartitionStateAux(final int partitionId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredPartitionState(partitionId, selectedCustomerId);
    }

    private void addSensorsForBypass(final ArrayList<Integer> ids, final ArrayList<Integer> desiredSensorsForBypassState, final int customerId) {
        mIdCollectionManager.addSensorsForBypass(ids, desiredSensorsForBypassState, customerId);
    }

    private Set<Integer> getSensorsForBypassIds() {
        return mIdCollectionManager.getSensorsForBypassIds(getSelectedCustomerId());
    }

    private boolean getDesiredSensorsForBypassStateAux(final int sensorId) {
        return mIdCollectionManager.getDesiredSensorsForBypassState(sensorId, getSelectedCustomerId());
    }

    private void addGarageDoors(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addGarageDoors(ids, completedId, customerId);
    }

    private Set<Integer> getGarageDoorIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getGarageDoorIds(selectedCustomerId);
    }

    private int getDesiredGarageDoorStateAux(final int garageDoorId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredGarageDoorState(garageDoorId, selectedCustomerId);
    }

    private void addGates(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addGates(ids, completedId, customerId);
    }

    private Set<Integer> getGateIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getGateIds(selectedCustomerId);
    }

    private int getDesiredGateStateAux(final int gateId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredGateState(gateId, selectedCustomerId);
    }

    private void addReaders(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addReaders(ids, completedId, customerId);
    }

    private Set<Integer> getReaderIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getReaderIds(selectedCustomerId);
    }

    private int getDesiredReaderStateAux(final int readerId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredReaderState(readerId, selectedCustomerId);
    }

    /**
     * Takes no id list: the completedId is the only reader reference passed, with the buzz length
     * fixed by the caller.
     */
    private void addBuzzOpenReaders(final int completedId, final int buzzOpenLength, final int customerId) {
        mIdCollectionManager.addBuzzOpenReaders(completedId, buzzOpenLength, customerId);
    }

    private Set<Integer> getBuzzOpenReaderIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getBuzzOpenReaderIds(selectedCustomerId);
    }

    private void addWaterValves(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addWaterValves(ids, completedId, customerId);
    }

    private Set<Integer> getWaterValveIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getWaterValveIds(selectedCustomerId);
    }

    private Set<Integer> getButterflyMXBuzzOpenReaderIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getButterflyMXBuzzOpenReaderIds(selectedCustomerId);
    }

    private void addButterflyMXBuzzOpenReaders(final int completedId, final int buzzOpenLength, final int customerId) {
        mIdCollectionManager.addButterflyMXBuzzOpenReaders(completedId, buzzOpenLength, customerId);
    }

    private Set<Integer> getSwitchesIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getSwitchesIds(selectedCustomerId);
    }

    /**
     * Every start method keeps this order: startPolling first, so a new chain's clear cannot erase
     * the ids, then the ids, then the start notice.
     */
    public void startPollingReaders(final ArrayList<Integer> ids, final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Access Control", controlAction, mApplication.getContext());
        startPolling(customerId);
        addReaders(ids, completedId, customerId);
        notifyPollingStarted(ReadersListRequest.class);
    }

    public void startPollingBuzzOpenReaders(final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Access Control", controlAction, mApplication.getContext());
        startPolling(customerId);
        final int buzzOpenLength = 2;
        addBuzzOpenReaders(completedId, buzzOpenLength, customerId);
        notifyPollingStarted(ReadersListRequest.class, completedId, BuzzOpenReaderRequest.class);
    }

    /**
     * Uses the BMX analytics category; the completedId goes into the start notice as COMPLETED_ID
     * and the property class names the Butterfly MX buzz-open request.
     */
    public void startPollingButterflyMxBuzzOpenReaders(final int completedId, final int customerId, final String controlName){
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "BMX", controlName, mApplication.getContext());
        startPolling(customerId);
        final int buzzOpenLength = 2;
        addButterflyMXBuzzOpenReaders(completedId, buzzOpenLength, customerId);
        notifyPollingStarted(GetButterflyMXReadersListRequest.class, completedId, BuzzOpenButterflyMXReaderRequest.class);
    }

    /**
     * Switches start no analytics timer, and the notice names OnOffSwitchesRequest rather than the
     * list request used for their results.
     */
    public void startPollingSwitches(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        startPolling(customerId);
        addSwitches(ids, completedId, customerId);
        notifyPollingStarted(OnOffSwitchesRequest.class);
    }

    public void startPollingLocks(final ArrayList<Integer> ids, final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Locks", controlAction, mApplication.getContext());
        startPolling(customerId);
        addLocks(ids, completedId, customerId);
        notifyPollingStarted(LocksListRequest.class);
    }

    public void startPollingTemperatureSensors(final ArrayList<Integer> ids, final int customerId) {
        startPolling(customerId);
        addTemperatureSensors(ids, customerId);
        notifyPollingStarted(ThermostatsListRequest.class);
    }

    /**
     * Initialization is tracked by a flag for the customer, not by ids, and the notice carries no
     * COMPLETED_ID.
     */
    public void startPollingInitializeAllIrrigationControllers(final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        setIsInitializingIrrigationControllers(true, customerId);
        notifyPollingStarted(GetIrrigationDetailsRequest.class, InitializeAllIrrigationControllersRequest.class);
    }

    public void startPollingTurnOnOffIrrigationController(final int customerId, final int controllerId, final int controllerState, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        addTurnOnOffIrrigationController(controllerId, controllerState, customerId);
        // The controller id doubles as COMPLETED_ID. Example: controllerId 12 gives REQUEST_CLASS
        // for GetIrrigationDetailsRequest, COMPLETED_ID 12 and PROPERTY_REQUEST_CLASS for
        // TurnOnOffIrrigationControllerRequest.
        notifyPollingStarted(GetIrrigationDetailsRequest.class, controllerId, TurnOnOffIrrigationControllerRequest.class);
    }

    public void startPollingStopWateringIrrigationController(final int customerId, final int controllerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        addStopWateringIrrigationController(controllerId, customerId);
        notifyPollingStarted(GetIrrigationDetailsRequest.class, controllerId, StopIrrigationWateringRequest.class);
    }

    public void startPollingSetRainDelayIrrigationController(final int customerId, final int controllerId, final int controllerRainDelayDuration, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        addSetRainDelayIrrigationController(controllerId, customerId, controllerRainDelayDuration);
        notifyPollingStarted(GetIrrigationDetailsRequest.class, controllerId, SetIrrigationRainDelayRequest.class);
    }

    public void startPollingTurnOnIrrigationZonesController(final int customerId, final int controllerId, final ArrayList<Integer> controllerZoneDurations, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        addTurnOnIrrigationZonesController(controllerId, controllerZoneDurations, customerId);
        notifyPollingStarted(GetIrrigationDetailsRequest.class, controllerId, TurnOnIrrigationZonesRequest.class);
    }

    public void startPollingStartIrrigationScheduleController(final int customerId, final int controllerId, final String controllerScheduleName, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Irrigation", controlAction, mApplication.getContext());
        startPolling(customerId);
        addStartIrrigationScheduleController(controllerId, controllerScheduleName, customerId);
        notifyPollingStarted(GetIrrigationDetailsRequest.class, controllerId, StartIrrigationScheduleRequest.class);
    }

    /**
     * Starts or joins a chain without recording any thermostat id or sending a start notice; only
     * the analytics timer and the chain start.
     */
    public void startPollingThermostats(final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Thermostats", controlAction, mApplication.getContext());
        startPolling(customerId);
    }

    public void startPollingThermostat(final int thermostatItemId, final ThermostatStateItem desiredState, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Thermostats", controlAction, mApplication.getContext());
        startPolling(customerId);
        addThermostat(thermostatItemId, desiredState, customerId);
        notifyPollingStarted(ThermostatsListRequest.class);
    }

    public void startPollingSecurity(final ArrayList<Integer> ids, final ArmingStateEnum desiredPartitionState, final int customerId, final String controlAction) {
        startPollingSecurity(ids, desiredPartitionState, customerId, controlAction, null);
    }

    public void startPollingSecurity(final ArrayList<Integer> ids, final ArmingStateEnum desiredPartitionState, final int customerId, final String controlAction, final Bundle bundle) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Arming", controlAction, mApplication.getContext());
        startPolling(customerId);
        addPartitions(ids, desiredPartitionState, customerId);
        // The notice reaches the screens later, on the main thread, when the poll may have ended
        // already and its ids are gone: the desired state travels with it.
        Bundle extras = bundle != null ? bundle : new Bundle();
        extras.putInt("DESIRED_PARTITION_STATE", desiredPartitionState.getValue());
        // A caller bundle receives DESIRED_PARTITION_STATE itself, and its notice also names
        // SecuritySystemListRequest as property class; without one, a new bundle is used and no
        // property class is set.
        if(bundle != null) {
            notifyPollingStarted(SecuritySystemListRequest.class, SecuritySystemListRequest.class, bundle);
        } else {
            notifyPollingStarted(SecuritySystemListRequest.class, -1, null, extras);
        }
    }

    /**
     * The start notice names BypassSensorsRequest, while results are later reported under
     * SecuritySystemListRequest.
     */
    public void startPollingBypass(final ArrayList<Integer> ids, final ArrayList<Integer> desiredSensorsForBypassState, final int customerId) {
        startPolling(customerId);
        addSensorsForBypass(ids, desiredSensorsForBypassState, customerId);
        notifyPollingStarted(BypassSensorsRequest.class);
    }

    public void startPollingGarageDoors(final ArrayList<Integer> ids, final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Garage Doors", controlAction, mApplication.getContext());
        startPolling(customerId);
        addGarageDoors(ids, completedId, customerId);
        notifyPollingStarted(GarageDoorsListRequest.class);
    }

    public void startPollingGates(final ArrayList<Integer> ids, final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Gates", controlAction, mApplication.getContext());
        startPolling(customerId);
        addGates(ids, completedId, customerId);
        notifyPollingStarted(GatesListRequest.class);
    }

    public void startPollingWaterValves(final ArrayList<Integer> ids, final int completedId, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Water", controlAction, mApplication.getContext());
        startPolling(customerId);
        addWaterValves(ids, completedId, customerId);
        notifyPollingStarted(GetWaterListRequest.class);
    }

    public void startPollingWaterMeters(final ArrayList<Integer> ids, final int customerId, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Water", controlAction, mApplication.getContext());
        startPolling(customerId);
        addWaterMeters(ids, customerId);
        notifyPollingStarted(GetWaterListRequest.class);
    }

    /**
     * callFromUser goes to the manager with the car id; getPollingUserRequestedLocateCarIds
     * exposes the user-requested set.
     */
    public void startPollingLocateCar(final int carId, final int customerId, final boolean callFromUser) {
        startPolling(customerId);
        addLocateCar(carId, customerId, callFromUser);
        notifyPollingStarted(GetCarsListRequest.class);
    }

    public void startPollingLights() {
        // Only notifies listeners; no polling ids are tracked for lights
        notifyPollingStarted(LightsListRequest.class);
    }

    public void startPollingAudioDevices() {
        // Only notifies listeners; no polling ids are tracked for audio devices
        notifyPollingStarted(GetAudioControllersRequest.class);
    }

    /**
     * Audio starts record flags, not ids, and start no analytics timer; each flag is reset in
     * handlePollingCleanup.
     */
    public void startPollingInitializeAudioControllers(final int customerId) {
        startPolling(customerId);
        setIsInitializingAudioControllers(true, customerId);
        notifyPollingStarted(InitializeAllAudioControllersRequest.class);
    }

    public void startPollingRefreshedAudioDevices(final int customerId) {
        startPolling(customerId);
        setIsRefreshingAudioControllers(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class);
    }

    public void startPollingShortAudioControllers(final int customerId) {
        startPolling(customerId);
        setIsShortPollingAudioControllers(true, customerId);
        notifyPollingStarted(StartStopShortPollingAudioControllersRequest.class);
    }

    public void startPollingForPlayPauseAudioSource(final int customerId) {
        startPolling(customerId);
        setIsPollingPlayPauseAudioSource(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, ChangeSourcePlayStateRequest.class);
    }

    /**
     * The caller's bundle, which may be null, is passed through and gains the REQUEST_CLASS and
     * PROPERTY_REQUEST_CLASS keys.
     */
    public void startPollingForZoneVolume(final int customerId, final Bundle bundle) {
        startPolling(customerId);
        setIsPollingVolumeZone(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, AdjustAudioVolumeRequest.class, bundle);
    }

    public void startPollingForMuteUnmuteZone(final int customerId, final Bundle bundle) {
        startPolling(customerId);
        setIsPollingMuteUnmuteZone(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, MuteAudioZonesRequest.class, bundle);
    }

    public void startPollingForChangeAudioSourceRequest(final int customerId, final Bundle bundle) {
        startPolling(customerId);
        setIsPollingChangeAudioSource(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, ChangeAudioSourceRequest.class, bundle);
    }

    public void startPollingForActivateFavorite(final int customerId) {
        startPolling(customerId);
        setIsPollingActivateFavorite(true, customerId);
        notifyPollingStarted(GetAudioControllersRequest.class, ActivateFavoriteRequest.class);
    }

    /**
     * isCancel goes to the manager along with the flag; cleanup later resets both with false.
     */
    public void startPollingCancelVerifyAlarm(final int customerId, final boolean isCancel) {
        startPolling(customerId);
        setCancelVerifyAlarm(true, customerId, isCancel);
        notifyPollingStarted(GetCancelVerifyAlarmRequest.class);
    }

    private void addSwitches(final ArrayList<Integer> ids, final int completedId, final int customerId) {
        mIdCollectionManager.addSwitches(ids, completedId, customerId);
    }

    private int getDesiredSwitchStateAux(final int switchId) {
        return mIdCollectionManager.getDesiredSwitchState(switchId, getSelectedCustomerId());
    }

    private int getDesiredWaterValveStateAux(final int waterValveId) {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getDesiredWaterValveState(waterValveId, selectedCustomerId);
    }

    private void addWaterMeters(final ArrayList<Integer> ids, final int customerId) {
        mIdCollectionManager.addWaterMeters(ids, customerId);
    }

    private Set<Integer> getWaterMeterIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getWaterMeterIds(selectedCustomerId);
    }

    private void addLocateCar(final int carId, final int customerId, final boolean callFromUser) {
        mIdCollectionManager.addLocateCar(carId, customerId, callFromUser);
    }

    private Set<Integer> getLocateCarIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getLocateCarIds(selectedCustomerId);
    }

    private Set<Integer> getUserRequestedLocateCarIds() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getUserRequestedLocateCarIds(selectedCustomerId);
    }

    //region Polling - Audio Controllers
    private void setIsRefreshingAudioControllers(final boolean isRefreshingAudioControllers, final int customerId) {
        mIdCollectionManager.setIsRefreshingAudioControllers(isRefreshingAudioControllers, customerId);
    }

    /**
     * The public audio flag readers answer for the selected customer; the matching setters are
     * private and are called only by the start methods and by cleanup.
     */
    public boolean isRefreshingAudioControllers() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsRefreshingAudioControllers(selectedCustomerId);
    }

    private void setIsInitializingAudioControllers(final boolean isInitializingAudioControllers, final int customerId) {
        mIdCollectionManager.setIsInitializingAudioControllers(isInitializingAudioControllers, customerId);
    }

    public boolean isInitializingAudioControllers() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsInitializingAudioControllers(selectedCustomerId);
    }

    private void setIsShortPollingAudioControllers(final boolean isEnabled, final int customerId) {
        mIdCollectionManager.setIsShortPollingAudioControllers(isEnabled, customerId);
    }

    public boolean isShortPollingAudioControllers() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsShortPollingAudioControllers(selectedCustomerId);
    }

    private void setIsPollingPlayPauseAudioSource(final boolean isPollingForPlayPauseAudioSource, final int customerId) {
        mIdCollectionManager.setIsPollingForPlayPauseAudioSource(isPollingForPlayPauseAudioSource, customerId);
    }

    public boolean isPollingPlayPauseAudioSource() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForPlayPauseAudioSource(selectedCustomerId);
    }

    private void setIsPollingVolumeZone(final boolean isPollingForVolumeZone, final int customerId) {
        mIdCollectionManager.setIsPollingForZoneVolume(isPollingForVolumeZone, customerId);
    }

    public boolean isPollingVolumeZone() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForZoneVolume(selectedCustomerId);
    }

    private void setIsPollingMuteUnmuteZone(final boolean isPollingForMuteUnmuteZone, final int customerId) {
        mIdCollectionManager.setIsPollingForMuteUnmuteZone(isPollingForMuteUnmuteZone, customerId);
    }

    public boolean isPollingMuteUnmuteZone() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForMuteUnmuteZone(selectedCustomerId);
    }

    private void setIsPollingChangeAudioSource(final boolean isPollingForChangeAudioSource, final int customerId) {
        mIdCollectionManager.setIsPollingForChangeAudioSource(isPollingForChangeAudioSource, customerId);
    }
    public boolean isPollingChangeAudioSource() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForChangeAudioSource(selectedCustomerId);
    }

    private void setIsPollingActivateFavorite(final boolean isPollingForActivateFavorite, final int customerId) {
        mIdCollectionManager.setIsPollingForActivateFavorite(isPollingForActivateFavorite, customerId);
    }

    public boolean isPollingActivateFavorite() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.getIsPollingForActivateFavorite(selectedCustomerId);
    }
    //endregion

    private void setCancelVerifyAlarm(final boolean isCancelVerifyAlarm, final int customerId, final boolean isCancelAlarm) {
        mIdCollectionManager.setCancelVerifyAlarm(isCancelVerifyAlarm, customerId, isCancelAlarm);
    }

    private boolean isPollingForCancelVerifyAlarm() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.isPollingForCancelVerifyAlarm(selectedCustomerId);
    }

    private boolean isPollingForVerifyAlarm() {
        final int selectedCustomerId = getSelectedCustomerId();
        return mIdCollectionManager.isPollingForVerifyAlarm(selectedCustomerId);
    }

    /**
     * dummyId is handed to the manager as the router id; results are matched against the router
     * list built anew in notifyTokenValid.
     */
    public void startPollingRouters(final int dummyId, final int customerId) {
        startPolling(customerId);
        addRouter(dummyId, customerId);
        notifyPollingStarted(GetIQRouterDeviceListRequest.class);
    }

    private void addRouter(int dummyId, final int customerId) {
        mIdCollectionManager.addRouterId(dummyId, customerId);
    }
    //endregion

    //region Polling - Cleaning Up
    private void removeLocks(final ArrayList<LockItem> items) {
        // Removal helpers hand whole result items to the manager; notifyTokenValid calls most of
        // them for both completed and timed-out results of their kind.
        mIdCollectionManager.removeLocks(items);
    }

    private void removeTemperatureSenors(final ArrayList<RemoteTemperatureSensorItem> items) {
        mIdCollectionManager.removeTemperatureSensor(items);
    }

    private void removeTurnOnOffIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeTurnOnOffIrrigationControllers(items);
    }

    private void removeInitializeAllIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeInitializeAllIrrigationControllers(items);
    }

    private void removeTimedOutInitialiseAllIrrigationControllers(final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckPollingResponses) {
        mIdCollectionManager.removeTimedOutInitialiseAllIrrigationControllers(timedOutExistenceCheckPollingResponses);
    }

    private void removeInitializeAllAudioControllers(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removeInitializeAllAudioControllers(items);
    }

    private void removeTimedOutInitializeAllAudioControllers(final ArrayList<TimedOutExistenceCheckPollingResponse> timedOutExistenceCheckPollingResponses) {
        mIdCollectionManager.removeTimedOutInitializeAllAudioControllers(timedOutExistenceCheckPollingResponses);
    }

    private void removeCancelVerifyAlarms(final ArrayList<CancelableAlarm> items) {
        mIdCollectionManager.removeCancelVerifyAlarms(items);
    }

    private void removeSetRainDelayIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeSetRainDelayIrrigationControllers(items);
    }

    private void removeStopWateringIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeStopWateringIrrigationControllers(items);
    }

    private void removeTurnOnZonesIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeTurnOnZonesIrrigationControllers(items);
    }

    private void removeStartScheduleIrrigationControllers(final ArrayList<IrrigationControllerItem> items) {
        mIdCollectionManager.removeStartScheduleIrrigationControllers(items);
    }

    private void removeThermostats(final ArrayList<ThermostatItem> items) {
        mIdCollectionManager.removeThermostats(items);
    }

    private void removePartitions(final ArrayList<ArmingStateItem> items) {
        mIdCollectionManager.removePartitions(items);
    }

    private void removeSensorsForBypass(final ArrayList<SensorStatusItem> items) {
        mIdCollectionManager.removeSensorsForBypass(items);
    }

    private void removeGarageDoors(final ArrayList<GarageDoorItem> items) {
        mIdCollectionManager.removeGarageDoors(items);
    }

    private void removeGates(final ArrayList<GateItem> items) {
        mIdCollectionManager.removeGates(items);
    }

    private void removeWaterValves(final ArrayList<WaterMeterValveItem> items) {
        mIdCollectionManager.removeWaterValves(items);
    }

    private void removeWaterMeters(final ArrayList<WaterMeterValveItem> items) {
        mIdCollectionManager.removeWaterMeters(items);
    }

    private void removeReaders(final ArrayList<ReaderItem> items) {
        mIdCollectionManager.removeReaders(items);
    }

    private void removeBuzzOpenReaders(final ArrayList<ReaderItem> items) {
        mIdCollectionManager.removeBuzzOpenReaders(items);
    }

    private void removeButterflyMXBuzzOpenReaders(final ArrayList<ReaderItem> items) {
        mIdCollectionManager.removeButterflyMXBuzzOpenReaders(items);
    }

    private void removeSwitches(final ArrayList<SwitchItem> completedOnOffSwitchesCommand) {
        mIdCollectionManager.removeSwitches(completedOnOffSwitchesCommand);
    }

    private void removeLocateCar(final ArrayList<CarItem> items) {
        mIdCollectionManager.removeLocateCar(items);
    }

    private void removeRefreshingAudioControllers(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removeRefreshingAudioControllers(items);
    }

    private void removeShortPollingAudioControllers(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removeShortPollingAudioControllers(items);
    }

    private void removePollingForPlayPauseAudioSource(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removePollingForPlayPauseAudioSource(items);
    }

    private void removePollingForZoneVolume(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removePollingForZoneVolume(items);
    }

    private void removePollingForMuteUnmuteZone(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removePollingForMuteUnmuteZone(items);
    }

    private void removePollingForChangeAudioSource(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removePollingForChangeAudioSource(items);
    }

    private void removePollingForActivateFavorite(final ArrayList<AudioControllerItem> items) {
        mIdCollectionManager.removePollingForActivateFavorite(items);
    }

    private void removeRouters(final ArrayList<RouterItem> items) {
        mIdCollectionManager.removePollingForRouters(items);
    }

    /**
     * Uses the selected customer instead of taking one, so the ids are recorded and later read
     * under the same customer.
     */
    public void startPollingSystemReminders(final ArrayList<Integer> ids) {
        final int customerId = getSelectedCustomerId();
        startPolling(customerId);
        addSystemReminders(ids, customerId);
        notifyPollingStarted(TransitionSystemReminderStateRequest.class);
    }

    private Set<Integer> getSystemReminderIds() {
        return mIdCollectionManager.getSystemReminderIds(getSelectedCustomerId());
    }

    private void addSystemReminders(final ArrayList<Integer> ids, final int customerId) {
        mIdCollectionManager.addSystemReminders(ids, customerId);
    }

    private void removeSystemReminders(final ArrayList<SystemReminderItem> items) {
        mIdCollectionManager.removeSystemReminders(items);
    }

    /**
     * Shade commands are stored whole under the selected customer, which is where
     * getDesiredShadeState and getDesiredShadeLevel read from.
     */
    public void startPollingShades(final ArrayList<SingleShadeCommand> ids, final String controlAction) {
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Polling", "Shade", controlAction, mApplication.getContext());
        startPolling(getSelectedCustomerId());
        addShades(ids);
        notifyPollingStarted(ShadesListRequest.class);
    }

    public Set<Integer> getPollingShadesIds() {
        return getShadeIds();
    }

    private Set<Integer> getShadeIds() {
        return mIdCollectionManager.getShadeIds(getSelectedCustomerId());
    }

    private void addShades(final ArrayList<SingleShadeCommand> commands) {
        mIdCollectionManager.addShades(commands, getSelectedCustomerId());
    }

    private void removeShades(final ArrayList<ShadeItem> items) {
        mIdCollectionManager.removeShades(items);
    }

    /**
     * Both shade lookups read what startPollingShades stored for the selected customer; another
     * customer's commands are not seen.
     */
    public int getDesiredShadeState(final int shadeId) {
        return getDesiredShadeStateAux(shadeId);
    }

    private int getDesiredShadeStateAux(final int shadeId) {
        return mIdCollectionManager.getDesiredShadeState(shadeId, getSelectedCustomerId());
    }

    public int getDesiredShadeLevel(final int shadeId) {
        return getDesiredShadeLevelAux(shadeId);
    }

    private int getDesiredShadeLevelAux(final int shadeId) {
        return mIdCollectionManager.getDesiredShadeLevel(shadeId, getSelectedCustomerId());
    }
    //endregion
}
