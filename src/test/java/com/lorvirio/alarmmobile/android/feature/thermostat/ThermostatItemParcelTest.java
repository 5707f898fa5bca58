package com.lorvirio.alarmmobile.android.feature.thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A thermostat handed to the schedules dialog comes back with its set points, modes and limits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThermostatItemParcelTest {

    @Test
    public void thermostatSurvivesTheDialogArguments() {
        ThermostatItem item = new ThermostatItem();
        item.setId(7);
        item.setThermostatName("Hall");
        item.setAcSetBack(76);
        item.setHeaterSetBack(68.5);
        item.setTemperatureMode(3);
        item.setProgrammingMode(2);
        item.setMinValidHeatTemp(40);
        item.setMaxValidCoolTemp(92);
        item.setSupportsAutoMode(true);
        item.setNeedsSetup(true);
        FanMode fanMode = new FanMode();
        fanMode.setMode(1);
        fanMode.setDuration(4);
        item.getSupportedFanModeAndDurationList().add(fanMode);

        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ThermostatItem copy = ThermostatItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(item, copy);
        assertEquals(68.5, copy.getHeaterSetBack(), 0.001);
        assertEquals(2, copy.getProgrammingMode());
        assertEquals(40, copy.getMinValidHeatTemp());
        assertEquals(92, copy.getMaxValidCoolTemp());
        assertTrue(copy.getSupportsAutoMode());
        assertTrue(copy.getNeedsSetup());
        assertEquals(4, copy.getSupportedFanModeAndDurationList().get(0).getDuration());
    }
}
