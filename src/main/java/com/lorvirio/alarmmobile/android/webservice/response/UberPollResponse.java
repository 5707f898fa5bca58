/*
 * Holds one uber poll answer as plain mutable state: two flags and thirty-four completed lists
 * matched by thirty-four timed-out lists, each list collecting the items for one command kind.
 * Every list starts as its own empty ArrayList and both flags start false, so a field that is
 * never set reads as empty or false rather than null. Each setter keeps the exact list object it
 * is handed, and each getter returns that stored object, so changes made through either reference
 * are visible through the other. The completed and timed-out lists are declared in the same order
 * and share element types, except at the irrigation and audio controller initialization positions,
 * where the timed-out side holds TimedOutExistenceCheckPollingResponse records. The class also
 * overrides the base caching check so that it always answers false.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem;
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem;

import java.util.ArrayList;

/**
 * Answer to an uber poll ("up"): for each kind of command, the items whose command completed
 * and those whose command timed out, and whether commands are still pending.
 */
public class UberPollResponse extends BaseResponse
{
    /**
     * False until setHasPendingCommands is called, because that is Java's default for a boolean
     * field, so a response filled without that setter reports nothing pending.
     */
    private boolean mHasPendingCommands;
    /**
     * Also false by default; it travels beside the command lists and is read through
     * shouldShowReviewPrompt, and nothing in this class acts on it.
     */
    private boolean mShouldShowReviewPrompt;
    /**
     * Each list field below is initialized to a fresh empty ArrayList, so a poll that reports
     * nothing for a command kind yields an empty list and callers can loop without a null check,
     * provided no setter has stored null.
     */
    private ArrayList<ArmingStateItem> mCompletedArmingCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedActivateFavoriteCommands = new ArrayList<>();
    /**
     * Three completed lists use ReaderItem: the buzz-open reader list here, the reader list and
     * the last list of this block. The element type alone therefore does not say which reader
     * command finished; only the list does.
     */
    private ArrayList<ReaderItem> mCompletedBuzzOpenReaderCommands = new ArrayList<>();
    private ArrayList<SensorStatusItem> mCompletedBypassSensorCommands = new ArrayList<>();
    private ArrayList<CancelableAlarm> mCompletedCancelVerifyAlarmCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedChangeAudioSourceCommands = new ArrayList<>();
    /**
     * Clear-alarms-for-partition results reuse ArmingStateItem, the same element type as the
     * arming list, so only the list an item sits in tells the two command kinds apart.
     */
    private ArrayList<ArmingStateItem> mCompletedClearAlarmsForPartitionCommands = new ArrayList<>();
    private ArrayList<GateItem> mCompletedGateCommands = new ArrayList<>();
    private ArrayList<GarageDoorItem> mCompletedGarageCommands = new ArrayList<>();
    /**
     * Completed irrigation initialization is reported as IrrigationControllerItem, while the
     * timed-out list at the same position holds TimedOutExistenceCheckPollingResponse, which
     * carries only an id, a customer id and a device type.
     */
    private ArrayList<IrrigationControllerItem> mCompletedInitializeAllIrrigationControllersCommands = new ArrayList<>();
    /**
     * The audio case is split the same way: a completed initialization gives a full
     * AudioControllerItem, but a timed-out one gives only the three int fields of
     * TimedOutExistenceCheckPollingResponse.
     */
    private ArrayList<AudioControllerItem> mCompletedInitializeAudioControllerCommands = new ArrayList<>();
    private ArrayList<RouterItem> mCompletedIqRouterCommands = new ArrayList<>();
    private ArrayList<CarItem> mCompletedLocateCarCommands = new ArrayList<>();
    private ArrayList<LockItem> mCompletedLockCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedMuteUnmuteZoneCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedPlayPauseAudioSourceCommands = new ArrayList<>();
    private ArrayList<ReaderItem> mCompletedReaderCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedRefreshAudioControllerCommands = new ArrayList<>();
    private ArrayList<RemoteTemperatureSensorItem> mCompletedRemoteTemperatureSensorItemCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mCompletedSetIrrigationRainDelayCommands = new ArrayList<>();
    private ArrayList<ShadeItem> mCompletedShadeCommands = new ArrayList<>();
    /**
     * Eight completed lists hold AudioControllerItem: favorite, source change, initialize, mute,
     * play/pause, refresh, short polling and volume. An audio result is therefore sorted only by
     * the list it lands in, not by its type.
     */
    private ArrayList<AudioControllerItem> mCompletedShortPollingAudioControllerCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mCompletedStartIrrigationScheduleCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mCompletedStopIrrigationWateringCommands = new ArrayList<>();
    private ArrayList<SwitchItem> mCompletedSwitchesCommands = new ArrayList<>();
    private ArrayList<SystemReminderItem> mCompletedSystemReminderCommands = new ArrayList<>();
    /**
     * Two thermostat lists share ThermostatItem, ambient temperature updates here and other
     * thermostat commands on the next line. The two water lists further down follow the same
     * two-list pattern with WaterMeterValveItem.
     */
    private ArrayList<ThermostatItem> mCompletedThermostatAmbientTempUpdateCommands = new ArrayList<>();
    private ArrayList<ThermostatItem> mCompletedThermostatCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mCompletedTurnOnOffIrrigationControllerCommands = new ArrayList<>();
    /**
     * Six completed lists carry IrrigationControllerItem. The timed-out side has five of them,
     * plus the existence-check list in place of the initialize-all one.
     */
    private ArrayList<IrrigationControllerItem> mCompletedTurnOnIrrigationZonesCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mCompletedVolumeZoneCommands = new ArrayList<>();
    private ArrayList<WaterMeterValveItem> mCompletedWaterUsageUpdateCommands = new ArrayList<>();
    private ArrayList<WaterMeterValveItem> mCompletedWaterCommands = new ArrayList<>();
    private ArrayList<ReaderItem> mCompletedButterflyMXBuzzOpenReaderCommands = new ArrayList<>();
    /**
     * The timed-out lists begin here, declared in the same order as the completed ones above, so
     * the Nth timed-out field corresponds to the Nth completed field; as above, each starts empty.
     */
    private ArrayList<ArmingStateItem> mTimedOutArmingCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutActivateFavoriteCommands = new ArrayList<>();
    private ArrayList<ReaderItem> mTimedOutBuzzOpenReaderCommands = new ArrayList<>();
    private ArrayList<SensorStatusItem> mTimedOutBypassSensorCommands = new ArrayList<>();
    private ArrayList<CancelableAlarm> mTimedOutCancelVerifyAlarmCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutChangeAudioSourceCommands = new ArrayList<>();
    private ArrayList<ArmingStateItem> mTimedOutClearAlarmsForPartitionCommands = new ArrayList<>();
    private ArrayList<GateItem> mTimedOutGateCommands = new ArrayList<>();
    private ArrayList<GarageDoorItem> mTimedOutGarageCommands = new ArrayList<>();
    /**
     * Its name ends in PollingResponses rather than Commands, and it takes the position that the
     * initialize-all irrigation controllers list has on the completed side.
     */
    private ArrayList<TimedOutExistenceCheckPollingResponse> mTimedOutIrrigationExistenceCheckPollingResponses = new ArrayList<>();
    /**
     * It is named like its completed counterpart but typed differently, so code that handles both
     * audio initialization lists cannot share one loop over AudioControllerItem.
     */
    private ArrayList<TimedOutExistenceCheckPollingResponse> mTimedOutInitializeAudioControllerCommands = new ArrayList<>();
    private ArrayList<RouterItem> mTimedOutIqRouterCommands = new ArrayList<>();
    private ArrayList<CarItem> mTimedOutLocateCarCommands = new ArrayList<>();
    private ArrayList<LockItem> mTimedOutLockCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutMuteUnmuteZoneCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutPlayPauseAudioSourceCommands = new ArrayList<>();
    private ArrayList<ReaderItem> mTimedOutReaderCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutRefreshAudioControllerCommands = new ArrayList<>();
    private ArrayList<RemoteTemperatureSensorItem> mTimedOutRemoteTemperatureSensorItemCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mTimedOutSetIrrigationRainDelayCommands = new ArrayList<>();
    private ArrayList<ShadeItem> mTimedOutShadeCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutShortPollingAudioControllerCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mTimedOutStartIrrigationScheduleCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mTimedOutStopIrrigationWateringCommands = new ArrayList<>();
    private ArrayList<SwitchItem> mTimedOutSwitchesCommands = new ArrayList<>();
    private ArrayList<SystemReminderItem> mTimedOutSystemReminderCommands = new ArrayList<>();
    private ArrayList<ThermostatItem> mTimedOutThermostatAmbientTempUpdateCommands = new ArrayList<>();
    private ArrayList<ThermostatItem> mTimedOutThermostatCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mTimedOutTurnOnOffIrrigationControllerCommands = new ArrayList<>();
    private ArrayList<IrrigationControllerItem> mTimedOutTurnOnIrrigationZonesCommands = new ArrayList<>();
    private ArrayList<AudioControllerItem> mTimedOutVolumeZoneCommands = new ArrayList<>();
    private ArrayList<WaterMeterValveItem> mTimedOutWaterUsageUpdateCommands = new ArrayList<>();
    private ArrayList<WaterMeterValveItem> mTimedOutWaterCommands = new ArrayList<>();
    /**
     * This last field is the timed-out counterpart of the final completed list, and like it holds
     * ReaderItem entries.
     */
    private ArrayList<ReaderItem> mTimedOutButterflyMXBuzzOpenReaderCommands = new ArrayList<>();

    /**
     * Returns the stored flag. The name uses neither the get nor the is prefix, so accessor
     * discovery that follows JavaBeans naming will not pair it with setHasPendingCommands.
     */
    public boolean hasPendingCommands()
    {
        return mHasPendingCommands;
    }

    /**
     * A plain assignment with no side effects; a later call simply overwrites an earlier value.
     */
    public void setHasPendingCommands(boolean hasPendingCommands)
    {
        mHasPendingCommands = hasPendingCommands;
    }

    /**
     * Like hasPendingCommands, this getter skips the get and is prefixes and just returns the
     * stored flag, which is false unless it was set.
     */
    public boolean shouldShowReviewPrompt()
    {
        return mShouldShowReviewPrompt;
    }

    /**
     * Stores the flag as given; nothing here checks it against the command lists or against the
     * pending flag.
     */
    public void setShouldShowReviewPrompt(boolean shouldShowReviewPrompt)
    {
        mShouldShowReviewPrompt = shouldShowReviewPrompt;
    }

    /**
     * Poll answers are handed on to the polling manager, not cached.
     */
    @Override
    public boolean shouldCacheResponse()
    {
        // The answer is unconditional, so it does not depend on which lists are filled or on
        // either flag.
        return false;
    }

    /**
     * Every getter below returns the field itself, not a copy. Adding to or clearing the returned
     * list changes what this response holds and what every later getter call sees.
     */
    public ArrayList<ArmingStateItem> getCompletedArmingCommands()
    {
        return mCompletedArmingCommands;
    }

    /**
     * Every setter below replaces the whole list with the caller's object, merging nothing with
     * entries already held. Later changes the caller makes to that object show through the getter.
     * Passing null replaces the empty default, and the getter then returns null.
     */
    public void setCompletedArmingCommands(ArrayList<ArmingStateItem> list)
    {
        mCompletedArmingCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedActivateFavoriteCommands()
    {
        return mCompletedActivateFavoriteCommands;
    }

    public void setCompletedActivateFavoriteCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedActivateFavoriteCommands = list;
    }

    public ArrayList<ReaderItem> getCompletedBuzzOpenReaderCommands()
    {
        return mCompletedBuzzOpenReaderCommands;
    }

    public void setCompletedBuzzOpenReaderCommands(ArrayList<ReaderItem> list)
    {
        mCompletedBuzzOpenReaderCommands = list;
    }

    public ArrayList<SensorStatusItem> getCompletedBypassSensorCommands()
    {
        return mCompletedBypassSensorCommands;
    }

    /**
     * Bypass-sensor results hold SensorStatusItem. It is not imported, so under Java's name rules
     * it resolves from this same package.
     */
    public void setCompletedBypassSensorCommands(ArrayList<SensorStatusItem> list)
    {
        mCompletedBypassSensorCommands = list;
    }

    /**
     * This is the only list pair typed CancelableAlarm, so cancel or verify alarm results never
     * mix with the device item lists.
     */
    public ArrayList<CancelableAlarm> getCompletedCancelVerifyAlarmCommands()
    {
        return mCompletedCancelVerifyAlarmCommands;
    }

    public void setCompletedCancelVerifyAlarmCommands(ArrayList<CancelableAlarm> list)
    {
        mCompletedCancelVerifyAlarmCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedChangeAudioSourceCommands()
    {
        return mCompletedChangeAudioSourceCommands;
    }

    public void setCompletedChangeAudioSourceCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedChangeAudioSourceCommands = list;
    }

    public ArrayList<ArmingStateItem> getCompletedClearAlarmsForPartitionCommands()
    {
        return mCompletedClearAlarmsForPartitionCommands;
    }

    public void setCompletedClearAlarmsForPartitionCommands(ArrayList<ArmingStateItem> list)
    {
        mCompletedClearAlarmsForPartitionCommands = list;
    }

    public ArrayList<GateItem> getCompletedGateCommands()
    {
        return mCompletedGateCommands;
    }

    public void setCompletedGateCommands(ArrayList<GateItem> list)
    {
        mCompletedGateCommands = list;
    }

    public ArrayList<GarageDoorItem> getCompletedGarageCommands()
    {
        return mCompletedGarageCommands;
    }

    public void setCompletedGarageCommands(ArrayList<GarageDoorItem> list)
    {
        mCompletedGarageCommands = list;
    }

    /**
     * Returns IrrigationControllerItem entries. To find initializations that did not finish, read
     * getTimedOutIrrigationExistenceCheckPollingResponses; no timed-out getter is named after this
     * one.
     */
    public ArrayList<IrrigationControllerItem> getCompletedInitializeAllIrrigationControllersCommands()
    {
        return mCompletedInitializeAllIrrigationControllersCommands;
    }

    public void setCompletedInitializeAllIrrigationControllersCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedInitializeAllIrrigationControllersCommands = list;
    }

    /**
     * Returns full controller items for finished audio initialization.
     * getTimedOutInitializeAudioControllerCommands returns the lighter
     * TimedOutExistenceCheckPollingResponse records instead.
     */
    public ArrayList<AudioControllerItem> getCompletedInitializeAudioControllerCommands()
    {
        return mCompletedInitializeAudioControllerCommands;
    }

    public void setCompletedInitializeAudioControllerCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedInitializeAudioControllerCommands = list;
    }

    public ArrayList<RouterItem> getCompletedIqRouterCommands()
    {
        return mCompletedIqRouterCommands;
    }

    public void setCompletedIqRouterCommands(ArrayList<RouterItem> list)
    {
        mCompletedIqRouterCommands = list;
    }

    /**
     * Locate-car results are CarItem entries. An empty list means this answer reported no such
     * command as completed, not that the field was left unset.
     */
    public ArrayList<CarItem> getCompletedLocateCarCommands()
    {
        return mCompletedLocateCarCommands;
    }

    public void setCompletedLocateCarCommands(ArrayList<CarItem> list)
    {
        mCompletedLocateCarCommands = list;
    }

    public ArrayList<LockItem> getCompletedLockCommands()
    {
        return mCompletedLockCommands;
    }

    public void setCompletedLockCommands(ArrayList<LockItem> list)
    {
        mCompletedLockCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedMuteUnmuteZoneCommands()
    {
        return mCompletedMuteUnmuteZoneCommands;
    }

    public void setCompletedMuteUnmuteZoneCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedMuteUnmuteZoneCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedPlayPauseAudioSourceCommands()
    {
        return mCompletedPlayPauseAudioSourceCommands;
    }

    public void setCompletedPlayPauseAudioSourceCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedPlayPauseAudioSourceCommands = list;
    }

    /**
     * This is one of three ReaderItem getters on the completed side; the buzz-open getter and the
     * final reader getter return the other two lists.
     */
    public ArrayList<ReaderItem> getCompletedReaderCommands()
    {
        return mCompletedReaderCommands;
    }

    public void setCompletedReaderCommands(ArrayList<ReaderItem> list)
    {
        mCompletedReaderCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedRefreshAudioControllerCommands()
    {
        return mCompletedRefreshAudioControllerCommands;
    }

    public void setCompletedRefreshAudioControllerCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedRefreshAudioControllerCommands = list;
    }

    public ArrayList<RemoteTemperatureSensorItem> getCompletedRemoteTemperatureSensorItemCommands()
    {
        return mCompletedRemoteTemperatureSensorItemCommands;
    }

    public void setCompletedRemoteTemperatureSensorItemCommands(ArrayList<RemoteTemperatureSensorItem> list)
    {
        mCompletedRemoteTemperatureSensorItemCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getCompletedSetIrrigationRainDelayCommands()
    {
        return mCompletedSetIrrigationRainDelayCommands;
    }

    public void setCompletedSetIrrigationRainDelayCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedSetIrrigationRainDelayCommands = list;
    }

    public ArrayList<ShadeItem> getCompletedShadeCommands()
    {
        return mCompletedShadeCommands;
    }

    public void setCompletedShadeCommands(ArrayList<ShadeItem> list)
    {
        mCompletedShadeCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedShortPollingAudioControllerCommands()
    {
        return mCompletedShortPollingAudioControllerCommands;
    }

    public void setCompletedShortPollingAudioControllerCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedShortPollingAudioControllerCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getCompletedStartIrrigationScheduleCommands()
    {
        return mCompletedStartIrrigationScheduleCommands;
    }

    public void setCompletedStartIrrigationScheduleCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedStartIrrigationScheduleCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getCompletedStopIrrigationWateringCommands()
    {
        return mCompletedStopIrrigationWateringCommands;
    }

    public void setCompletedStopIrrigationWateringCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedStopIrrigationWateringCommands = list;
    }

    /**
     * Switch results come back as SwitchItem. As with every setter here, the setter that follows
     * swaps in a new list rather than adding to this one.
     */
    public ArrayList<SwitchItem> getCompletedSwitchesCommands()
    {
        return mCompletedSwitchesCommands;
    }

    public void setCompletedSwitchesCommands(ArrayList<SwitchItem> list)
    {
        mCompletedSwitchesCommands = list;
    }

    public ArrayList<SystemReminderItem> getCompletedSystemReminderCommands()
    {
        return mCompletedSystemReminderCommands;
    }

    public void setCompletedSystemReminderCommands(ArrayList<SystemReminderItem> list)
    {
        mCompletedSystemReminderCommands = list;
    }

    /**
     * Ambient temperature updates and other thermostat commands are kept in two separate lists of
     * the same type, so a caller that wants every finished thermostat has to read both getters.
     */
    public ArrayList<ThermostatItem> getCompletedThermostatAmbientTempUpdateCommands()
    {
        return mCompletedThermostatAmbientTempUpdateCommands;
    }

    public void setCompletedThermostatAmbientTempUpdateCommands(ArrayList<ThermostatItem> list)
    {
        mCompletedThermostatAmbientTempUpdateCommands = list;
    }

    public ArrayList<ThermostatItem> getCompletedThermostatCommands()
    {
        return mCompletedThermostatCommands;
    }

    public void setCompletedThermostatCommands(ArrayList<ThermostatItem> list)
    {
        mCompletedThermostatCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getCompletedTurnOnOffIrrigationControllerCommands()
    {
        return mCompletedTurnOnOffIrrigationControllerCommands;
    }

    public void setCompletedTurnOnOffIrrigationControllerCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedTurnOnOffIrrigationControllerCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getCompletedTurnOnIrrigationZonesCommands()
    {
        return mCompletedTurnOnIrrigationZonesCommands;
    }

    public void setCompletedTurnOnIrrigationZonesCommands(ArrayList<IrrigationControllerItem> list)
    {
        mCompletedTurnOnIrrigationZonesCommands = list;
    }

    public ArrayList<AudioControllerItem> getCompletedVolumeZoneCommands()
    {
        return mCompletedVolumeZoneCommands;
    }

    public void setCompletedVolumeZoneCommands(ArrayList<AudioControllerItem> list)
    {
        mCompletedVolumeZoneCommands = list;
    }

    /**
     * Like the thermostat pair, water usage updates and other water valve commands are split into
     * two WaterMeterValveItem lists; read both to see every finished water command.
     */
    public ArrayList<WaterMeterValveItem> getCompletedWaterUsageUpdateCommands()
    {
        return mCompletedWaterUsageUpdateCommands;
    }

    public void setCompletedWaterUsageUpdateCommands(ArrayList<WaterMeterValveItem> list)
    {
        mCompletedWaterUsageUpdateCommands = list;
    }

    public ArrayList<WaterMeterValveItem> getCompletedWaterCommands()
    {
        return mCompletedWaterCommands;
    }

    public void setCompletedWaterCommands(ArrayList<WaterMeterValveItem> list)
    {
        mCompletedWaterCommands = list;
    }

    /**
     * This is the last completed-side getter. It and getCompletedBuzzOpenReaderCommands both
     * return ReaderItem lists, kept apart only by command kind.
     */
    public ArrayList<ReaderItem> getCompletedButterflyMXBuzzOpenReaderCommands()
    {
        return mCompletedButterflyMXBuzzOpenReaderCommands;
    }

    public void setCompletedButterflyMXBuzzOpenReaderCommands(ArrayList<ReaderItem> list)
    {
        mCompletedButterflyMXBuzzOpenReaderCommands = list;
    }

    /**
     * Timed-out getters mirror the completed ones in order and also return the stored list itself.
     * This one and getTimedOutClearAlarmsForPartitionCommands both hold ArmingStateItem.
     */
    public ArrayList<ArmingStateItem> getTimedOutArmingCommands()
    {
        return mTimedOutArmingCommands;
    }

    public void setTimedOutArmingCommands(ArrayList<ArmingStateItem> list)
    {
        mTimedOutArmingCommands = list;
    }

    public ArrayList<AudioControllerItem> getTimedOutActivateFavoriteCommands()
    {
        return mTimedOutActivateFavoriteCommands;
    }

    public void setTimedOutActivateFavoriteCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutActivateFavoriteCommands = list;
    }

    public ArrayList<ReaderItem> getTimedOutBuzzOpenReaderCommands()
    {
        return mTimedOutBuzzOpenReaderCommands;
    }

    public void setTimedOutBuzzOpenReaderCommands(ArrayList<ReaderItem> list)
    {
        mTimedOutBuzzOpenReaderCommands = list;
    }

    public ArrayList<SensorStatusItem> getTimedOutBypassSensorCommands()
    {
        return mTimedOutBypassSensorCommands;
    }

    public void setTimedOutBypassSensorCommands(ArrayList<SensorStatusItem> list)
    {
        mTimedOutBypassSensorCommands = list;
    }

    public ArrayList<CancelableAlarm> getTimedOutCancelVerifyAlarmCommands()
    {
        return mTimedOutCancelVerifyAlarmCommands;
    }

    public void setTimedOutCancelVerifyAlarmCommands(ArrayList<CancelableAlarm> list)
    {
        mTimedOutCancelVerifyAlarmCommands = list;
    }

    public ArrayList<AudioControllerItem> getTimedOutChangeAudioSourceCommands()
    {
        return mTimedOutChangeAudioSourceCommands;
    }

    public void setTimedOutChangeAudioSourceCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutChangeAudioSourceCommands = list;
    }

    public ArrayList<ArmingStateItem> getTimedOutClearAlarmsForPartitionCommands()
    {
        return mTimedOutClearAlarmsForPartitionCommands;
    }

    public void setTimedOutClearAlarmsForPartitionCommands(ArrayList<ArmingStateItem> list)
    {
        mTimedOutClearAlarmsForPartitionCommands = list;
    }

    public ArrayList<GateItem> getTimedOutGateCommands()
    {
        return mTimedOutGateCommands;
    }

    public void setTimedOutGateCommands(ArrayList<GateItem> list)
    {
        mTimedOutGateCommands = list;
    }

    public ArrayList<GarageDoorItem> getTimedOutGarageCommands()
    {
        return mTimedOutGarageCommands;
    }

    public void setTimedOutGarageCommands(ArrayList<GarageDoorItem> list)
    {
        mTimedOutGarageCommands = list;
    }

    /**
     * Items are TimedOutExistenceCheckPollingResponse records with an int id, customer id and
     * device type only, so no controller name or state is available for a timed-out irrigation
     * initialization.
     */
    public ArrayList<TimedOutExistenceCheckPollingResponse> getTimedOutIrrigationExistenceCheckPollingResponses()
    {
        return mTimedOutIrrigationExistenceCheckPollingResponses;
    }

    /**
     * Accepts only lists of the existence-check record type, so IrrigationControllerItem entries
     * cannot be stored here.
     */
    public void setTimedOutIrrigationExistenceCheckPollingResponses(ArrayList<TimedOutExistenceCheckPollingResponse> list)
    {
        mTimedOutIrrigationExistenceCheckPollingResponses = list;
    }

    /**
     * Unlike its completed counterpart, this returns TimedOutExistenceCheckPollingResponse
     * entries, so a loop over AudioControllerItem written for the completed list will not compile
     * against it.
     */
    public ArrayList<TimedOutExistenceCheckPollingResponse> getTimedOutInitializeAudioControllerCommands()
    {
        return mTimedOutInitializeAudioControllerCommands;
    }

    /**
     * The parameter type differs from setCompletedInitializeAudioControllerCommands, so passing a
     * list of AudioControllerItem here fails to compile.
     */
    public void setTimedOutInitializeAudioControllerCommands(ArrayList<TimedOutExistenceCheckPollingResponse> list)
    {
        mTimedOutInitializeAudioControllerCommands = list;
    }

    public ArrayList<RouterItem> getTimedOutIqRouterCommands()
    {
        return mTimedOutIqRouterCommands;
    }

    public void setTimedOutIqRouterCommands(ArrayList<RouterItem> list)
    {
        mTimedOutIqRouterCommands = list;
    }

    public ArrayList<CarItem> getTimedOutLocateCarCommands()
    {
        return mTimedOutLocateCarCommands;
    }

    public void setTimedOutLocateCarCommands(ArrayList<CarItem> list)
    {
        mTimedOutLocateCarCommands = list;
    }

    public ArrayList<LockItem> getTimedOutLockCommands()
    {
        return mTimedOutLockCommands;
    }

    public void setTimedOutLockCommands(ArrayList<LockItem> list)
    {
        mTimedOutLockCommands = list;
    }

    public ArrayList<AudioControllerItem> getTimedOutMuteUnmuteZoneCommands()
    {
        return mTimedOutMuteUnmuteZoneCommands;
    }

    public void setTimedOutMuteUnmuteZoneCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutMuteUnmuteZoneCommands = list;
    }

    /**
     * Play/pause timeouts come back as full AudioControllerItem entries, unlike audio
     * initialization timeouts, which carry only the three int fields.
     */
    public ArrayList<AudioControllerItem> getTimedOutPlayPauseAudioSourceCommands()
    {
        return mTimedOutPlayPauseAudioSourceCommands;
    }

    public void setTimedOutPlayPauseAudioSourceCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutPlayPauseAudioSourceCommands = list;
    }

    public ArrayList<ReaderItem> getTimedOutReaderCommands()
    {
        return mTimedOutReaderCommands;
    }

    public void setTimedOutReaderCommands(ArrayList<ReaderItem> list)
    {
        mTimedOutReaderCommands = list;
    }

    public ArrayList<AudioControllerItem> getTimedOutRefreshAudioControllerCommands()
    {
        return mTimedOutRefreshAudioControllerCommands;
    }

    public void setTimedOutRefreshAudioControllerCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutRefreshAudioControllerCommands = list;
    }

    public ArrayList<RemoteTemperatureSensorItem> getTimedOutRemoteTemperatureSensorItemCommands()
    {
        return mTimedOutRemoteTemperatureSensorItemCommands;
    }

    public void setTimedOutRemoteTemperatureSensorItemCommands(ArrayList<RemoteTemperatureSensorItem> list)
    {
        mTimedOutRemoteTemperatureSensorItemCommands = list;
    }

    /**
     * This is one of five timed-out lists typed IrrigationControllerItem; on the timed-out side,
     * only the existence-check list uses the lighter record.
     */
    public ArrayList<IrrigationControllerItem> getTimedOutSetIrrigationRainDelayCommands()
    {
        return mTimedOutSetIrrigationRainDelayCommands;
    }

    public void setTimedOutSetIrrigationRainDelayCommands(ArrayList<IrrigationControllerItem> list)
    {
        mTimedOutSetIrrigationRainDelayCommands = list;
    }

    public ArrayList<ShadeItem> getTimedOutShadeCommands()
    {
        return mTimedOutShadeCommands;
    }

    public void setTimedOutShadeCommands(ArrayList<ShadeItem> list)
    {
        mTimedOutShadeCommands = list;
    }

    /**
     * Short-polling timeouts keep the AudioControllerItem type of their completed counterpart, so
     * the same item handling can serve both lists.
     */
    public ArrayList<AudioControllerItem> getTimedOutShortPollingAudioControllerCommands()
    {
        return mTimedOutShortPollingAudioControllerCommands;
    }

    public void setTimedOutShortPollingAudioControllerCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutShortPollingAudioControllerCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutStartIrrigationScheduleCommands()
    {
        return mTimedOutStartIrrigationScheduleCommands;
    }

    public void setTimedOutStartIrrigationScheduleCommands(ArrayList<IrrigationControllerItem> list)
    {
        mTimedOutStartIrrigationScheduleCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutStopIrrigationWateringCommands()
    {
        return mTimedOutStopIrrigationWateringCommands;
    }

    public void setTimedOutStopIrrigationWateringCommands(ArrayList<IrrigationControllerItem> list)
    {
        mTimedOutStopIrrigationWateringCommands = list;
    }

    public ArrayList<SwitchItem> getTimedOutSwitchesCommands()
    {
        return mTimedOutSwitchesCommands;
    }

    public void setTimedOutSwitchesCommands(ArrayList<SwitchItem> list)
    {
        mTimedOutSwitchesCommands = list;
    }

    public ArrayList<SystemReminderItem> getTimedOutSystemReminderCommands()
    {
        return mTimedOutSystemReminderCommands;
    }

    public void setTimedOutSystemReminderCommands(ArrayList<SystemReminderItem> list)
    {
        mTimedOutSystemReminderCommands = list;
    }

    public ArrayList<ThermostatItem> getTimedOutThermostatAmbientTempUpdateCommands()
    {
        return mTimedOutThermostatAmbientTempUpdateCommands;
    }

    public void setTimedOutThermostatAmbientTempUpdateCommands(ArrayList<ThermostatItem> list)
    {
        mTimedOutThermostatAmbientTempUpdateCommands = list;
    }

    /**
     * This is the second thermostat timed-out list. Together with the ambient temperature list
     * above, it mirrors the two completed thermostat lists one for one.
     */
    public ArrayList<ThermostatItem> getTimedOutThermostatCommands()
    {
        return mTimedOutThermostatCommands;
    }

    public void setTimedOutThermostatCommands(ArrayList<ThermostatItem> list)
    {
        mTimedOutThermostatCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutTurnOnOffIrrigationControllerCommands()
    {
        return mTimedOutTurnOnOffIrrigationControllerCommands;
    }

    public void setTimedOutTurnOnOffIrrigationControllerCommands(ArrayList<IrrigationControllerItem> list)
    {
        mTimedOutTurnOnOffIrrigationControllerCommands = list;
    }

    public ArrayList<IrrigationControllerItem> getTimedOutTurnOnIrrigationZonesCommands()
    {
        return mTimedOutTurnOnIrrigationZonesCommands;
    }

    public void setTimedOutTurnOnIrrigationZonesCommands(ArrayList<IrrigationControllerItem> list)
    {
        mTimedOutTurnOnIrrigationZonesCommands = list;
    }

    public ArrayList<AudioControllerItem> getTimedOutVolumeZoneCommands()
    {
        return mTimedOutVolumeZoneCommands;
    }

    public void setTimedOutVolumeZoneCommands(ArrayList<AudioControllerItem> list)
    {
        mTimedOutVolumeZoneCommands = list;
    }

    public ArrayList<WaterMeterValveItem> getTimedOutWaterUsageUpdateCommands()
    {
        return mTimedOutWaterUsageUpdateCommands;
    }

    public void setTimedOutWaterUsageUpdateCommands(ArrayList<WaterMeterValveItem> list)
    {
        mTimedOutWaterUsageUpdateCommands = list;
    }

    public ArrayList<WaterMeterValveItem> getTimedOutWaterCommands()
    {
        return mTimedOutWaterCommands;
    }

    /**
     * Like every setter here, it stores the reference unchanged, so a null argument makes
     * getTimedOutWaterCommands return null afterwards.
     */
    public void setTimedOutWaterCommands(ArrayList<WaterMeterValveItem> list)
    {
        mTimedOutWaterCommands = list;
    }

    /**
     * This is the last getter. It returns the stored timed-out list for the final reader command
     * kind, which stays empty unless a setter replaced it.
     */
    public ArrayList<ReaderItem> getTimedOutButterflyMXBuzzOpenReaderCommands()
    {
        return mTimedOutButterflyMXBuzzOpenReaderCommands;
    }

    /**
     * This final setter follows the same reference-keeping rule as the rest: no copy is made and
     * no null check is done.
     */
    public void setTimedOutButterflyMXBuzzOpenReaderCommands(ArrayList<ReaderItem> list)
    {
        mTimedOutButterflyMXBuzzOpenReaderCommands = list;
    }
}
