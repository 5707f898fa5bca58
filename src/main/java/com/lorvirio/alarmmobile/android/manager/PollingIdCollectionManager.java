/*
 * Tracks, for each command kind and customer, which device ids await a poll result and what each
 * is meant to become, plus on/off flags for whole-system polls that name no devices. All device
 * kinds share one three-level map keyed by kind string, customer id and device id; the stored
 * value is an Integer, Boolean, enum, thermostat item, zone list, schedule name, shade command or
 * null, depending on the kind. Add methods store entries, getters return new sets or look up the
 * stored value, and remove methods take poll answer items and drop the ids or clear the flags they
 * name. Every direct read or write of the three maps happens inside a synchronized method, so all
 * of them share the instance lock.
 */
package com.lorvirio.alarmmobile.android.manager;

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.SingleShadeCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.TimedOutExistenceCheckPollingResponse;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * For each kind of command and each customer, the devices with a command in progress and the
 * state each is expected to reach. UberPollingManager adds them when a command is sent and
 * removes them when the poll answer lists them as completed or timed out.
 */
public class PollingIdCollectionManager {

    /**
     * Kind keys for mDevices; each string only picks a bucket, so two kinds with the same string
     * would share their entries.
     */
    private static final String LOCKS = "LOCKS";
    private static final String TEMPERATURE_SENSORS = "TEMPERATURE_SENSORS";
    private static final String IRRIGATION_ON_OFF = "IRRIGATION_ON_OFF";
    private static final String IRRIGATION_STOP_WATERING = "IRRIGATION_STOP_WATERING";
    private static final String IRRIGATION_RAIN_DELAY = "IRRIGATION_RAIN_DELAY";
    private static final String IRRIGATION_ZONES = "IRRIGATION_ZONES";
    private static final String IRRIGATION_SCHEDULE = "IRRIGATION_SCHEDULE";
    private static final String THERMOSTATS = "THERMOSTATS";
    private static final String PARTITIONS = "PARTITIONS";
    private static final String BYPASS_SENSORS = "BYPASS_SENSORS";
    private static final String GARAGE_DOORS = "GARAGE_DOORS";
    private static final String GATES = "GATES";
    private static final String READERS = "READERS";
    private static final String BUZZ_OPEN_READERS = "BUZZ_OPEN_READERS";
    private static final String BMX_BUZZ_OPEN_READERS = "BMX_BUZZ_OPEN_READERS";
    private static final String WATER_VALVES = "WATER_VALVES";
    private static final String WATER_METERS = "WATER_METERS";
    private static final String SWITCHES = "SWITCHES";
    private static final String LOCATE_CAR = "LOCATE_CAR";
    private static final String ROUTERS = "ROUTERS";
    private static final String SYSTEM_REMINDERS = "SYSTEM_REMINDERS";
    private static final String SHADES = "SHADES";

    /**
     * Kind keys for mFlags; these polls are tracked per customer only, with no device ids.
     */
    private static final String INITIALIZING_IRRIGATION = "INITIALIZING_IRRIGATION";
    private static final String REFRESHING_AUDIO = "REFRESHING_AUDIO";
    private static final String INITIALIZING_AUDIO = "INITIALIZING_AUDIO";
    private static final String SHORT_POLLING_AUDIO = "SHORT_POLLING_AUDIO";
    private static final String AUDIO_PLAY_PAUSE = "AUDIO_PLAY_PAUSE";
    private static final String AUDIO_ZONE_VOLUME = "AUDIO_ZONE_VOLUME";
    private static final String AUDIO_MUTE_UNMUTE = "AUDIO_MUTE_UNMUTE";
    private static final String AUDIO_CHANGE_SOURCE = "AUDIO_CHANGE_SOURCE";
    private static final String AUDIO_ACTIVATE_FAVORITE = "AUDIO_ACTIVATE_FAVORITE";
    private static final String CANCEL_VERIFY_ALARM = "CANCEL_VERIFY_ALARM";
    private static final String CANCEL_ALARM = "CANCEL_ALARM";

    /** kind -> customer id -> device id -> expected state (or other command data). */
    private final Map<String, Map<Integer, Map<Integer, Object>>> mDevices = new HashMap<>();
    /** kind -> customers for which that whole-system poll is running. */
    private final Map<String, Set<Integer>> mFlags = new HashMap<>();
    /** Locate-car polls the user asked for, by customer. */
    private final Map<Integer, Set<Integer>> mUserRequestedLocateCarIds = new HashMap<>();

    /**
     * Afterwards id getters return empty sets, flag getters false, int lookups -1 and object
     * lookups null.
     */
    public synchronized void clear() {
        mDevices.clear();
        mFlags.clear();
        mUserRequestedLocateCarIds.clear();
    }

    //region generic storage
    private synchronized Map<Integer, Object> devices(String kind, int customerId) {
        // Missing levels are created on demand, so even a getter leaves an empty map behind for
        // that kind and customer; an empty map gives an empty id set.
        Map<Integer, Map<Integer, Object>> byCustomer = mDevices.get(kind);
        if (byCustomer == null) {
            byCustomer = new HashMap<>();
            mDevices.put(kind, byCustomer);
        }
        Map<Integer, Object> byDevice = byCustomer.get(customerId);
        if (byDevice == null) {
            byDevice = new HashMap<>();
            byCustomer.put(customerId, byDevice);
        }
        return byDevice;
    }

    /**
     * A null list is ignored. Adding an id that is already there overwrites its value: lock 5
     * added with state 1 and then with 2 reads back as 2.
     */
    private synchronized void add(String kind, List<Integer> ids, Object desiredState, int customerId) {
        if (ids == null) {
            return;
        }
        Map<Integer, Object> byDevice = devices(kind, customerId);
        for (Integer id : ids) {
            byDevice.put(id, desiredState);
        }
    }

    private synchronized Set<Integer> ids(String kind, int customerId) {
        // A new set, so callers can iterate it while entries are being removed.
        return new HashSet<>(devices(kind, customerId).keySet());
    }

    private synchronized Object desired(String kind, int id, int customerId) {
        return devices(kind, customerId).get(id);
    }

    /**
     * Gives -1 when the device is not pending or its value is not an Integer, such as the null
     * stored for water meters.
     */
    private int desiredInt(String kind, int id, int customerId) {
        Object state = desired(kind, id, customerId);
        return state instanceof Integer ? (Integer) state : -1;
    }

    /**
     * Removes a device from its customer's list, or from every customer's when the answer did not
     * say which customer it belongs to.
     */
    private synchronized void remove(String kind, int id, int customerId) {
        // Lock 5 stored under customer 10 and an answer item for lock 5 with a customer id that
        // has no such entry: lock 5 is then removed from every customer of that kind.
        Map<Integer, Map<Integer, Object>> byCustomer = mDevices.get(kind);
        if (byCustomer == null) {
            return;
        }
        Map<Integer, Object> byDevice = byCustomer.get(customerId);
        if (byDevice != null && byDevice.containsKey(id)) {
            byDevice.remove(id);
            return;
        }
        for (Map<Integer, Object> devices : byCustomer.values()) {
            devices.remove(id);
        }
    }

    /**
     * A null list is ignored; each item removes the one id it names, using its customer id as
     * above.
     */
    private void removeItems(String kind, List<? extends UberPollItem> items) {
        if (items == null) {
            return;
        }
        for (UberPollItem item : items) {
            remove(kind, item.getId(), item.getCustomerId());
        }
    }

    /**
     * The set for a kind is made on first use; setting on twice or off for an absent customer
     * changes nothing.
     */
    private synchronized void setFlag(String kind, boolean isOn, int customerId) {
        Set<Integer> customers = mFlags.get(kind);
        if (customers == null) {
            customers = new HashSet<>();
            mFlags.put(kind, customers);
        }
        if (isOn) {
            customers.add(customerId);
        } else {
            customers.remove(customerId);
        }
    }

    /**
     * A kind that was never set reads as off for every customer.
     */
    private synchronized boolean getFlag(String kind, int customerId) {
        Set<Integer> customers = mFlags.get(kind);
        return customers != null && customers.contains(customerId);
    }

    /**
     * A whole-system poll ends for the customers the answer's items belong to.
     */
    private void clearFlagForItems(String kind, List<? extends UberPollItem> items) {
        if (items == null) {
            return;
        }
        for (UberPollItem item : items) {
            setFlag(kind, false, item.getCustomerId());
        }
    }
    //endregion

    //region locks, garage doors, gates, readers, switches, water
    public void addLocks(ArrayList<Integer> ids, int completedId, int customerId) {
        // completedId is kept as the expected state that getDesiredLockState returns; the same
        // pattern holds for garage doors, gates, readers, switches and water valves.
        add(LOCKS, ids, completedId, customerId);
    }

    public Set<Integer> getLockIds(int customerId) {
        return ids(LOCKS, customerId);
    }

    /**
     * -1 when the lock has no command pending for that customer.
     */
    public int getDesiredLockState(int lockId, int customerId) {
        return desiredInt(LOCKS, lockId, customerId);
    }

    public void removeLocks(ArrayList<? extends UberPollItem> items) {
        removeItems(LOCKS, items);
    }

    public void addGarageDoors(ArrayList<Integer> ids, int completedId, int customerId) {
        add(GARAGE_DOORS, ids, completedId, customerId);
    }

    public Set<Integer> getGarageDoorIds(int customerId) {
        return ids(GARAGE_DOORS, customerId);
    }

    public int getDesiredGarageDoorState(int garageDoorId, int customerId) {
        return desiredInt(GARAGE_DOORS, garageDoorId, customerId);
    }

    public void removeGarageDoors(ArrayList<? extends UberPollItem> items) {
        removeItems(GARAGE_DOORS, items);
    }

    public void addGates(ArrayList<Integer> ids, int completedId, int customerId) {
        add(GATES, ids, completedId, customerId);
    }

    public Set<Integer> getGateIds(int customerId) {
        return ids(GATES, customerId);
    }

    public int getDesiredGateState(int gateId, int customerId) {
        return desiredInt(GATES, gateId, customerId);
    }

    public void removeGates(ArrayList<? extends UberPollItem> items) {
        removeItems(GATES, items);
    }

    public void addReaders(ArrayList<Integer> ids, int completedId, int customerId) {
        add(READERS, ids, completedId, customerId);
    }

    public Set<Integer> getReaderIds(int customerId) {
        return ids(READERS, customerId);
    }

    public int getDesiredReaderState(int readerId, int customerId) {
        return desiredInt(READERS, readerId, customerId);
    }

    public void removeReaders(ArrayList<? extends UberPollItem> items) {
        removeItems(READERS, items);
    }

    /**
     * @param readerId the reader that was buzzed open
     * @param buzzOpenLength how long the door stays open
     */
    public void addBuzzOpenReaders(int readerId, int buzzOpenLength, int customerId) {
        // One reader per call; the open length is kept as the entry's value.
        add(BUZZ_OPEN_READERS, Collections.singletonList(readerId), buzzOpenLength, customerId);
    }

    public Set<Integer> getBuzzOpenReaderIds(int customerId) {
        return ids(BUZZ_OPEN_READERS, customerId);
    }

    public void removeBuzzOpenReaders(ArrayList<? extends UberPollItem> items) {
        removeItems(BUZZ_OPEN_READERS, items);
    }

    public void addButterflyMXBuzzOpenReaders(int readerId, int buzzOpenLength, int customerId) {
        add(BMX_BUZZ_OPEN_READERS, Collections.singletonList(readerId), buzzOpenLength, customerId);
    }

    public Set<Integer> getButterflyMXBuzzOpenReaderIds(int customerId) {
        return ids(BMX_BUZZ_OPEN_READERS, customerId);
    }

    public void removeButterflyMXBuzzOpenReaders(ArrayList<? extends UberPollItem> items) {
        removeItems(BMX_BUZZ_OPEN_READERS, items);
    }

    public void addSwitches(ArrayList<Integer> ids, int completedId, int customerId) {
        add(SWITCHES, ids, completedId, customerId);
    }

    public Set<Integer> getSwitchesIds(int customerId) {
        return ids(SWITCHES, customerId);
    }

    public int getDesiredSwitchState(int switchId, int customerId) {
        return desiredInt(SWITCHES, switchId, customerId);
    }

    public void removeSwitches(ArrayList<? extends UberPollItem> items) {
        removeItems(SWITCHES, items);
    }

    public void addWaterValves(ArrayList<Integer> ids, int completedId, int customerId) {
        add(WATER_VALVES, ids, completedId, customerId);
    }

    public Set<Integer> getWaterValveIds(int customerId) {
        return ids(WATER_VALVES, customerId);
    }

    public int getDesiredWaterValveState(int waterValveId, int customerId) {
        return desiredInt(WATER_VALVES, waterValveId, customerId);
    }

    public void removeWaterValves(ArrayList<? extends UberPollItem> items) {
        removeItems(WATER_VALVES, items);
    }

    public void addWaterMeters(ArrayList<Integer> ids, int customerId) {
        // The value is null, so only membership matters for water meters.
        add(WATER_METERS, ids, null, customerId);
    }

    public Set<Integer> getWaterMeterIds(int customerId) {
        return ids(WATER_METERS, customerId);
    }

    public void removeWaterMeters(ArrayList<? extends UberPollItem> items) {
        removeItems(WATER_METERS, items);
    }
    //endregion

    //region temperature sensors, thermostats, security
    public void addTemperatureSensors(ArrayList<Integer> ids, int customerId) {
        // As with water meters, only the ids are tracked.
        add(TEMPERATURE_SENSORS, ids, null, customerId);
    }

    public Set<Integer> getTemperatureSensorsIds(int customerId) {
        return ids(TEMPERATURE_SENSORS, customerId);
    }

    public void removeTemperatureSensor(ArrayList<? extends UberPollItem> items) {
        removeItems(TEMPERATURE_SENSORS, items);
    }

    public void addThermostat(int thermostatId, ThermostatStateItem thermostatState, int customerId) {
        // One thermostat per call; a second call for the same id replaces the expected state
        // object.
        add(THERMOSTATS, Collections.singletonList(thermostatId), thermostatState, customerId);
    }

    public Set<Integer> getThermostatIds(int customerId) {
        return ids(THERMOSTATS, customerId);
    }

    public ThermostatStateItem getDesiredThermostatState(int thermostatId, int customerId) {
        // Null when the thermostat is not pending; the cast relies on addThermostat being the only
        // writer of this kind.
        return (ThermostatStateItem) desired(THERMOSTATS, thermostatId, customerId);
    }

    public void removeThermostats(ArrayList<? extends UberPollItem> items) {
        removeItems(THERMOSTATS, items);
    }

    public void addPartitions(ArrayList<Integer> ids, ArmingStateEnum desiredPartitionState, int customerId) {
        // The same arming state is stored for every partition in the list.
        add(PARTITIONS, ids, desiredPartitionState, customerId);
    }

    public Set<Integer> getPartitionIds(int customerId) {
        return ids(PARTITIONS, customerId);
    }

    public ArmingStateEnum getDesiredPartitionState(int partitionId, int customerId) {
        // Null when the partition is not pending.
        return (ArmingStateEnum) desired(PARTITIONS, partitionId, customerId);
    }

    public void removePartitions(ArrayList<? extends UberPollItem> items) {
        removeItems(PARTITIONS, items);
    }

    /**
     * @param sensorsToBypass sensors that are to become bypassed
     * @param sensorsToUnbypass sensors that are to stop being bypassed
     */
    public void addSensorsForBypass(ArrayList<Integer> sensorsToBypass, ArrayList<Integer> sensorsToUnbypass, int customerId) {
        // Unbypass is added second, so a sensor that appears in both lists ends with FALSE.
        add(BYPASS_SENSORS, sensorsToBypass, Boolean.TRUE, customerId);
        add(BYPASS_SENSORS, sensorsToUnbypass, Boolean.FALSE, customerId);
    }

    public Set<Integer> getSensorsForBypassIds(int customerId) {
        return ids(BYPASS_SENSORS, customerId);
    }

    /**
     * @return true when the sensor is to become bypassed
     */
    public boolean getDesiredSensorsForBypassState(int sensorId, int customerId) {
        // Comparing from Boolean.TRUE turns both a missing entry and FALSE into false.
        return Boolean.TRUE.equals(desired(BYPASS_SENSORS, sensorId, customerId));
    }

    public void removeSensorsForBypass(ArrayList<? extends UberPollItem> items) {
        removeItems(BYPASS_SENSORS, items);
    }

    public void setCancelVerifyAlarm(boolean isCancelVerifyAlarm, int customerId, boolean isCancelAlarm) {
        // The cancel flag can only be on together with the cancel-verify flag: (true, true) turns
        // both on, (true, false) only cancel-verify, and false turns both off.
        setFlag(CANCEL_VERIFY_ALARM, isCancelVerifyAlarm, customerId);
        setFlag(CANCEL_ALARM, isCancelVerifyAlarm && isCancelAlarm, customerId);
    }

    public boolean isPollingForCancelVerifyAlarm(int customerId) {
        return getFlag(CANCEL_VERIFY_ALARM, customerId);
    }

    public boolean isPollingForVerifyAlarm(int customerId) {
        // With cancel-verify on and cancel off this is true; with both on it is false.
        return getFlag(CANCEL_VERIFY_ALARM, customerId) && !getFlag(CANCEL_ALARM, customerId);
    }

    public void removeCancelVerifyAlarms(ArrayList<? extends UberPollItem> items) {
        if (items == null) {
            return;
        }
        for (UberPollItem item : items) {
            // Passing false clears both flags for the item's customer.
            setCancelVerifyAlarm(false, item.getCustomerId(), false);
        }
    }
    //endregion

    //region irrigation
    public void addTurnOnOffIrrigationController(int irrigationControllerId, int desiredState, int customerId) {
        // desiredState is kept as an Integer and read back by getDesiredIrrigationControllerState,
        // which gives -1 when none is pending.
        add(IRRIGATION_ON_OFF, Collections.singletonList(irrigationControllerId), desiredState, customerId);
    }

    public Set<Integer> getTurnOnOffIrrigationIrrigationControllerIds(int customerId) {
        return ids(IRRIGATION_ON_OFF, customerId);
    }

    public int getDesiredIrrigationControllerState(int controllerId, int customerId) {
        return desiredInt(IRRIGATION_ON_OFF, controllerId, customerId);
    }

    public void removeTurnOnOffIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        removeItems(IRRIGATION_ON_OFF, items);
    }

    public void addStopWateringIrrigationController(int irrigationControllerId, int customerId) {
        // No expected state is stored, so stop-watering is tracked by id alone.
        add(IRRIGATION_STOP_WATERING, Collections.singletonList(irrigationControllerId), null, customerId);
    }

    public Set<Integer> getStopWateringIrrigationControllerIds(int customerId) {
        return ids(IRRIGATION_STOP_WATERING, customerId);
    }

    public void removeStopWateringIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        removeItems(IRRIGATION_STOP_WATERING, items);
    }

    public void setIsInitializingIrrigationControllers(boolean isInitializing, int customerId) {
        setFlag(INITIALIZING_IRRIGATION, isInitializing, customerId);
    }

    public boolean isInitializingIrrigationControllers(int customerId) {
        return getFlag(INITIALIZING_IRRIGATION, customerId);
    }

    public void removeInitializeAllIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        // Each answer item turns the flag off for its own customer; other customers keep theirs.
        clearFlagForItems(INITIALIZING_IRRIGATION, items);
    }

    public void removeTimedOutInitialiseAllIrrigationControllers(ArrayList<TimedOutExistenceCheckPollingResponse> timedOut) {
        if (timedOut == null) {
            return;
        }
        // Timed-out answers carry the customer id themselves rather than as poll items.
        for (TimedOutExistenceCheckPollingResponse response : timedOut) {
            setFlag(INITIALIZING_IRRIGATION, false, response.getCustomerId());
        }
    }

    public void addSetRainDelayIrrigationController(int irrigationControllerId, int customerId, int rainDelayDuration) {
        // The duration is the stored value; getDesiredIrrigationRainDelayDuration gives -1 when
        // none is pending.
        add(IRRIGATION_RAIN_DELAY, Collections.singletonList(irrigationControllerId), rainDelayDuration, customerId);
    }

    public Set<Integer> getSetRainDelayIrrigationControllerIds(int customerId) {
        return ids(IRRIGATION_RAIN_DELAY, customerId);
    }

    public int getDesiredIrrigationRainDelayDuration(int controllerId, int customerId) {
        return desiredInt(IRRIGATION_RAIN_DELAY, controllerId, customerId);
    }

    public void removeSetRainDelayIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        removeItems(IRRIGATION_RAIN_DELAY, items);
    }

    public void addTurnOnIrrigationZonesController(int irrigationControllerId, ArrayList<Integer> zoneIds, int customerId) {
        // The whole zone list for the controller is the stored value, and a later call for the
        // same controller replaces it.
        add(IRRIGATION_ZONES, Collections.singletonList(irrigationControllerId), zoneIds, customerId);
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<Integer, ArrayList<Integer>> getTurnOnIrrigationZonesControllerIds(int customerId) {
        Map<Integer, ArrayList<Integer>> controllers = new HashMap<>();
        for (Map.Entry<Integer, Object> entry : devices(IRRIGATION_ZONES, customerId).entrySet()) {
            controllers.put(entry.getKey(), (ArrayList<Integer>) entry.getValue());
        }
        return controllers;
    }

    public void removeTurnOnZonesIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        removeItems(IRRIGATION_ZONES, items);
    }

    public void addStartIrrigationScheduleController(int irrigationControllerId, String scheduleName, int customerId) {
        // The schedule name is the stored value for that controller.
        add(IRRIGATION_SCHEDULE, Collections.singletonList(irrigationControllerId), scheduleName, customerId);
    }

    public synchronized Map<Integer, String> getStartIrrigationScheduleControllerIds(int customerId) {
        Map<Integer, String> controllers = new HashMap<>();
        for (Map.Entry<Integer, Object> entry : devices(IRRIGATION_SCHEDULE, customerId).entrySet()) {
            controllers.put(entry.getKey(), (String) entry.getValue());
        }
        return controllers;
    }

    public void removeStartScheduleIrrigationControllers(ArrayList<? extends UberPollItem> items) {
        removeItems(IRRIGATION_SCHEDULE, items);
    }
    //endregion

    //region cars, routers, system reminders, shades
    public synchronized void addLocateCar(int carId, int customerId, boolean callFromUser) {
        // Every locate-car request is tracked; those the user asked for are also remembered apart,
        // by customer.
        add(LOCATE_CAR, Collections.singletonList(carId), null, customerId);
        if (callFromUser) {
            Set<Integer> requested = mUserRequestedLocateCarIds.get(customerId);
            if (requested == null) {
                requested = new HashSet<>();
                mUserRequestedLocateCarIds.put(customerId, requested);
            }
            requested.add(carId);
        }
    }

    public Set<Integer> getLocateCarIds(int customerId) {
        return ids(LOCATE_CAR, customerId);
    }

    public synchronized Set<Integer> getUserRequestedLocateCarIds(int customerId) {
        Set<Integer> requested = mUserRequestedLocateCarIds.get(customerId);
        // A new set each time, empty when the customer has no user requests.
        return requested == null ? new HashSet<>() : new HashSet<>(requested);
    }

    public synchronized void removeLocateCar(ArrayList<? extends UberPollItem> items) {
        // The user-requested sets are cleaned by id across every customer, whatever customer the
        // item carries.
        removeItems(LOCATE_CAR, items);
        if (items == null) {
            return;
        }
        for (UberPollItem item : items) {
            for (Set<Integer> requested : mUserRequestedLocateCarIds.values()) {
                requested.remove(item.getId());
            }
        }
    }

    public void addRouterId(int routerId, int customerId) {
        add(ROUTERS, Collections.singletonList(routerId), null, customerId);
    }

    /**
     * Any router answer ends the router poll of its customer.
     */
    public synchronized void removePollingForRouters(ArrayList<? extends UberPollItem> items) {
        if (items == null) {
            return;
        }
        // The whole customer bucket is dropped: routers 3 and 4 pending for customer 10 and an
        // answer naming only router 3 clear both.
        Map<Integer, Map<Integer, Object>> byCustomer = mDevices.get(ROUTERS);
        for (UberPollItem item : items) {
            if (byCustomer != null) {
                byCustomer.remove(item.getCustomerId());
            }
        }
    }

    public void addSystemReminders(ArrayList<Integer> ids, int customerId) {
        add(SYSTEM_REMINDERS, ids, null, customerId);
    }

    public Set<Integer> getSystemReminderIds(int customerId) {
        return ids(SYSTEM_REMINDERS, customerId);
    }

    public void removeSystemReminders(ArrayList<? extends UberPollItem> items) {
        removeItems(SYSTEM_REMINDERS, items);
    }

    /**
     * Keyed by each command's shade id, with the command itself as the value; a later command for
     * the same shade replaces the earlier one.
     */
    public synchronized void addShades(ArrayList<SingleShadeCommand> commands, int customerId) {
        if (commands == null) {
            return;
        }
        Map<Integer, Object> byDevice = devices(SHADES, customerId);
        for (SingleShadeCommand command : commands) {
            byDevice.put(command.getShadeId(), command);
        }
    }

    public Set<Integer> getShadeIds(int customerId) {
        return ids(SHADES, customerId);
    }

    public int getDesiredShadeState(int shadeId, int customerId) {
        Object command = desired(SHADES, shadeId, customerId);
        // -1 when the shade has no pending command; the level lookup below follows the same rule.
        return command instanceof SingleShadeCommand ? ((SingleShadeCommand) command).getDesiredState() : -1;
    }

    public int getDesiredShadeLevel(int shadeId, int customerId) {
        Object command = desired(SHADES, shadeId, customerId);
        return command instanceof SingleShadeCommand ? ((SingleShadeCommand) command).getDesiredLevel() : -1;
    }

    public void removeShades(ArrayList<? extends UberPollItem> items) {
        removeItems(SHADES, items);
    }
    //endregion

    //region audio
    public void setIsRefreshingAudioControllers(boolean isOn, int customerId) {
        // The audio polls in this region are all per-customer flags; setting one on while it is
        // already on has no further effect.
        setFlag(REFRESHING_AUDIO, isOn, customerId);
    }

    public boolean getIsRefreshingAudioControllers(int customerId) {
        return getFlag(REFRESHING_AUDIO, customerId);
    }

    public void removeRefreshingAudioControllers(ArrayList<? extends UberPollItem> items) {
        // Each answer item ends the refresh flag for its own customer only.
        clearFlagForItems(REFRESHING_AUDIO, items);
    }

    public void setIsInitializingAudioControllers(boolean isOn, int customerId) {
        setFlag(INITIALIZING_AUDIO, isOn, customerId);
    }

    public boolean getIsInitializingAudioControllers(int customerId) {
        return getFlag(INITIALIZING_AUDIO, customerId);
    }

    public void removeInitializeAllAudioControllers(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(INITIALIZING_AUDIO, items);
    }

    /**
     * Like the irrigation version, timed-out answers turn the initializing flag off by their own
     * customer id.
     */
    public void removeTimedOutInitializeAllAudioControllers(ArrayList<TimedOutExistenceCheckPollingResponse> timedOut) {
        if (timedOut == null) {
            return;
        }
        for (TimedOutExistenceCheckPollingResponse response : timedOut) {
            setFlag(INITIALIZING_AUDIO, false, response.getCustomerId());
        }
    }

    public void setIsShortPollingAudioControllers(boolean isOn, int customerId) {
        setFlag(SHORT_POLLING_AUDIO, isOn, customerId);
    }

    public boolean getIsShortPollingAudioControllers(int customerId) {
        return getFlag(SHORT_POLLING_AUDIO, customerId);
    }

    public void removeShortPollingAudioControllers(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(SHORT_POLLING_AUDIO, items);
    }

    public void setIsPollingForPlayPauseAudioSource(boolean isOn, int customerId) {
        setFlag(AUDIO_PLAY_PAUSE, isOn, customerId);
    }

    public boolean getIsPollingForPlayPauseAudioSource(int customerId) {
        return getFlag(AUDIO_PLAY_PAUSE, customerId);
    }

    public void removePollingForPlayPauseAudioSource(ArrayList<? extends UberPollItem> items) {
        // Ends the play/pause poll for each customer named by the answer items; the other audio
        // flags below follow the same rule.
        clearFlagForItems(AUDIO_PLAY_PAUSE, items);
    }

    public void setIsPollingForZoneVolume(boolean isOn, int customerId) {
        setFlag(AUDIO_ZONE_VOLUME, isOn, customerId);
    }

    public boolean getIsPollingForZoneVolume(int customerId) {
        return getFlag(AUDIO_ZONE_VOLUME, customerId);
    }

    public void removePollingForZoneVolume(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(AUDIO_ZONE_VOLUME, items);
    }

    public void setIsPollingForMuteUnmuteZone(boolean isOn, int customerId) {
        setFlag(AUDIO_MUTE_UNMUTE, isOn, customerId);
    }

    public boolean getIsPollingForMuteUnmuteZone(int customerId) {
        return getFlag(AUDIO_MUTE_UNMUTE, customerId);
    }

    public void removePollingForMuteUnmuteZone(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(AUDIO_MUTE_UNMUTE, items);
    }

    public void setIsPollingForChangeAudioSource(boolean isOn, int customerId) {
        setFlag(AUDIO_CHANGE_SOURCE, isOn, customerId);
    }

    public boolean getIsPollingForChangeAudioSource(int customerId) {
        return getFlag(AUDIO_CHANGE_SOURCE, customerId);
    }

    public void removePollingForChangeAudioSource(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(AUDIO_CHANGE_SOURCE, items);
    }

    public void setIsPollingForActivateFavorite(boolean isOn, int customerId) {
        setFlag(AUDIO_ACTIVATE_FAVORITE, isOn, customerId);
    }

    public boolean getIsPollingForActivateFavorite(int customerId) {
        return getFlag(AUDIO_ACTIVATE_FAVORITE, customerId);
    }

    public void removePollingForActivateFavorite(ArrayList<? extends UberPollItem> items) {
        clearFlagForItems(AUDIO_ACTIVATE_FAVORITE, items);
    }
    //endregion
}
