/*
 * Builds a thermostat-and-sensor view of a dashboard response. The constructor copies the token
 * status and both item lists from a GetDashboardResponse, and each list setter also rebuilds an
 * id-keyed map so callers can look items up directly. The typed equals compares the two lists item
 * by item, in order. The maps exist only once the setters have run, so after the no-argument
 * constructor every getter returns null until both setters are called.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contains relevant information taken from {@link GetDashboardResponse}.
 */

public class GetThermostatsListResponse extends BaseResponse {
    private ArrayList<ThermostatItem> mThermostatsList;
    /**
     * Keyed by getId(); when two items share an id the later one wins, so the map can hold fewer
     * entries than the list.
     */
    private HashMap<Integer, ThermostatItem> mThermostatsMap;

    private ArrayList<RemoteTemperatureSensorItem> mRemoteTemperatureSensorsList;
    /**
     * Keyed by getDeviceId() rather than getId(), unlike the thermostat map.
     */
    private HashMap<Integer, RemoteTemperatureSensorItem> mRemoteTemperatureSensorMap;

    public ArrayList<ThermostatItem> getThermostatsList() {
        return mThermostatsList;
    }

    public ArrayList<RemoteTemperatureSensorItem> getRemoteTemperatureSensorsList() {
        return mRemoteTemperatureSensorsList;
    }

    public HashMap<Integer, RemoteTemperatureSensorItem> getRemoteTemperatureSensorsMap() {
        return mRemoteTemperatureSensorMap;
    }

    public HashMap<Integer, ThermostatItem> getThermostatsMap() {
        return mThermostatsMap;
    }

    /**
     * The list is stored as given, and the map is built from it once here, so items must be
     * non-null and a null list throws NullPointerException at size().
     */
    public void setThermostatsList(ArrayList<ThermostatItem> items) {
        mThermostatsList = items;
        mThermostatsMap = new HashMap<>();

        for (int i = 0; i < mThermostatsList.size(); ++i) {
            mThermostatsMap.put(mThermostatsList.get(i).getId(), mThermostatsList.get(i));
        }
    }

    public void setRemoteTemperatureSensorsList(ArrayList<RemoteTemperatureSensorItem> items) {
        mRemoteTemperatureSensorsList = items;
        mRemoteTemperatureSensorMap = new HashMap<>();

        for (int i = 0; i < mRemoteTemperatureSensorsList.size(); ++i) {
            mRemoteTemperatureSensorMap.put(mRemoteTemperatureSensorsList.get(i).getDeviceId(), mRemoteTemperatureSensorsList.get(i));
        }
    }

    /**
     * Order matters: two responses holding the same items in a different order compare unequal.
     * The maps are not compared because the setters derive them from the lists. Both responses
     * need their lists set, or size() throws.
     */
    public boolean equals(GetThermostatsListResponse other) {
        if(other == null) {
            return false;
        }
        else if(this == other) {
            return true;
        }
        else if(this.getThermostatsList().size() != other.getThermostatsList().size()
                || this.getRemoteTemperatureSensorsList().size() != other.getRemoteTemperatureSensorsList().size()) {
            // The size checks end the comparison early, e.g. 2 thermostats against 3 returns false
            // before any item is compared.
            return false;
        }

        int thermostatListLength = this.getThermostatsList().size();

        for(int i = 0; i < thermostatListLength; i++) {
            if(!this.getThermostatsList().get(i).equals(other.getThermostatsList().get(i))) {
                return false;
            }
        }

        int sensorListLength = this.getRemoteTemperatureSensorsList().size();

        for(int i = 0; i < sensorListLength; i++) {
            if(!this.getRemoteTemperatureSensorsList().get(i).equals(other.getRemoteTemperatureSensorsList().get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * dashResponse must be non-null; both maps are rebuilt here through the setters.
     */
    public GetThermostatsListResponse(GetDashboardResponse dashResponse) {
        setTokenStatus(dashResponse.getTokenStatus());
        setThermostatsList(dashResponse.getThermostatItems());
        setRemoteTemperatureSensorsList(dashResponse.getRemoteTemperatureSensorItems());
    }

    public GetThermostatsListResponse() {
    }
}
