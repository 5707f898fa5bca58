/*
 * Hands out resource collections for each kind of device item, such as arming states, locks,
 * garage doors, gates, thermostats, readers, doorbell lights, network groups and profiles. Most
 * getters build their collection on the first call and keep it in a static field, so every later
 * call returns that same instance and the Context passed then is not used. The light-group button,
 * shade, water meter valve, water sensor and sump pump getters keep no field and build a new
 * collection on every call. Nothing here resets the cached fields, so they stay set for as long as
 * the class stays loaded.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.ReaderItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.doorbell.wrapper.DoorbellLightGroupResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageDoorItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.gates.util.GateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.IntercomReaderItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightGroupButtonResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.locks.util.LockItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.shades.util.ShadeItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatItemResourceCollection;
import com.lorvirio.alarmmobile.android.feature.water.util.SumpPumpItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.water.util.WaterSensorItemResourcesCollection;
import com.lorvirio.alarmmobile.android.feature.wifi.util.NetworkGroupItemResourceCollection;
import com.lorvirio.alarmmobile.android.feature.wifi.util.ProfileItemResourceCollection;
import com.lorvirio.alarmmobile.android.util.collection.BaseResourcesCollection;

public class ItemResourceUtils {

    /**
     * Each field is null until its getter runs once; the arming field keeps its concrete type so
     * callers get the ArmingStateItemResourcesCollection API without a cast.
     */
    private static ArmingStateItemResourcesCollection sArmingResources;
    private static BaseResourcesCollection sLockResources;
    private static BaseResourcesCollection sGarageResources;
    private static BaseResourcesCollection sGateResources;
    private static BaseResourcesCollection sThermostatResources;
    private static BaseResourcesCollection sReaderResources;
    private static BaseResourcesCollection sIntercomReaderResources;
    private static BaseResourcesCollection sDoorbellLightResources;
    private static BaseResourcesCollection sNetworkGroupResource;
    private static BaseResourcesCollection sProfileResources;

    public static ArmingStateItemResourcesCollection getArmingResources(Context context) {
        // The null check is the only guard, so the first call decides which Context builds the
        // collection that all later callers share.
        if (sArmingResources == null) {
            sArmingResources = new ArmingStateItemResourcesCollection(context);
        }

        return sArmingResources;
    }

    public static BaseResourcesCollection getLockResources(Context context) {
        if (sLockResources == null) {
            sLockResources = new LockItemResourcesCollection(context);
        }

        return sLockResources;
    }

    public static BaseResourcesCollection getGarageResources(Context context) {
        if (sGarageResources == null) {
            sGarageResources = new GarageDoorItemResourcesCollection(context);
        }

        return sGarageResources;
    }

    public static BaseResourcesCollection getGateResources(Context context) {
        if (sGateResources == null) {
            sGateResources = new GateItemResourcesCollection(context);
        }

        return sGateResources;
    }

    /**
     * Return the resources for a button that applies a command to a light group.
     */
    public static BaseResourcesCollection<CommandControlResTuple> getLightGroupButtonResources(Context context) {
        // Unlike the cached getters, this one returns a fresh collection on each call, and it is
        // the only getter that declares its element type, CommandControlResTuple.
        return new LightGroupButtonResourcesCollection(context);
    }

    public static BaseResourcesCollection getThermostatResources(Context context) {
        // Same create-once caching as the lock, garage and gate getters, so callers on different
        // screens receive one shared instance.
        if (sThermostatResources == null) {
            sThermostatResources = new ThermostatItemResourceCollection(context);
        }
        return sThermostatResources;
    }

    public static BaseResourcesCollection getReaderResources(Context context) {
        if (sReaderResources == null) {
            sReaderResources = new ReaderItemResourcesCollection(context);
        }
        return sReaderResources;
    }

    public static BaseResourcesCollection getIntercomReaderResources(Context context) {
        if (sIntercomReaderResources == null) {
            sIntercomReaderResources = new IntercomReaderItemResourcesCollection(context);
        }
        return sIntercomReaderResources;
    }

    public static BaseResourcesCollection getShadeResources(Context context) {
        // The shade and water getters construct a new collection each time, so two calls return
        // two different objects.
        return new ShadeItemResourcesCollection(context);
    }

    public static BaseResourcesCollection getWaterMeterValveResources(Context context) {
        return new WaterMeterValveItemResourcesCollection(context);
    }

    public static BaseResourcesCollection getWaterSensorResources(Context context) {
        return new WaterSensorItemResourcesCollection(context);
    }

    public static BaseResourcesCollection getSumpPumpResources(Context context) {
        return new SumpPumpItemResourcesCollection(context);
    }

    public static BaseResourcesCollection getDoorbellLightResources(Context context) {
        // Cached like the lock and gate collections, even though the light-group button collection
        // above is rebuilt on every call.
        if (sDoorbellLightResources == null) {
            sDoorbellLightResources = new DoorbellLightGroupResourcesCollection(context);
        }
        return sDoorbellLightResources;
    }

    public static BaseResourcesCollection getNetworkGroupResources(Context context) {
        if (sNetworkGroupResource == null) {
            sNetworkGroupResource = new NetworkGroupItemResourceCollection(context);
        }

        return sNetworkGroupResource;
    }

    public static BaseResourcesCollection getProfileResources(Context context) {
        if (sProfileResources == null) {
            sProfileResources = new ProfileItemResourceCollection(context);
        }

        return sProfileResources;
    }

}
