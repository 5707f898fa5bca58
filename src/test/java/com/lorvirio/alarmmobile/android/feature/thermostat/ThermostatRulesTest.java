/*
 * Checks how a thermostat is read from XML and the ThermostatUtils helpers for modes, set point
 * rounding, the desired-state command and the energy-event opt-out dialog. One parsed thermostat
 * backs the first test. The others build ThermostatItem, ThermostatStateItem and
 * ThermostatEventTransparencyItem objects directly, so each rule is driven only by the fields it
 * uses.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;
import com.lorvirio.alarmmobile.android.webservice.parser.ThermostatItemListParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Thermostat set points, modes and energy-event opt-outs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThermostatRulesTest {

    /**
     * One thermostat with both set points, comma-separated lists of selected and eligible remote
     * sensors, and five supported modes. The expected values in the first test come from this
     * text.
     */
    private static final String THERMOSTAT = "<tl><ti did=\"7\" cid=\"1\" tn=\"Hall\" asb=\"76\" hsb=\"68\" ct=\"71.5\" tu=\"0\" ctd=\"2026-12-14T10:00:00\""
            + " tm=\"3\" pm=\"0\" ucws=\"false\" hpc=\"false\" sam=\"true\" scm=\"true\" shm=\"true\" minvct=\"60\" maxvct=\"90\""
            + " minvht=\"45\" maxvht=\"80\" sfm=\"true\" sfmi=\"0,1\" cfm=\"0\" sfdi=\"\" rtsid=\"12,13\" esid=\"12,13,14\" ss=\"true\""
            + " mal=\"false\" ns=\"false\" sac=\"false\" srts=\"true\" fat=\"71\" sm=\"0,1,2,3,4\" sstep=\"0.5\">"
            + "</ti></tl>";

    private ThermostatItem parseThermostat() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(THERMOSTAT));
        // Unlike the other parsers in these tests, this one gets no nextTag call first, so it
        // takes the XML from the document start.
        ArrayList<ThermostatItem> items = new ThermostatItemListParser().parse(parser);
        // Exactly one item is expected, so a parse that splits or drops the element fails here
        // rather than at the field checks.
        assertEquals(1, items.size());
        return items.get(0);
    }

    @Test
    public void thermostatIsReadWithSetPointsModesAndSensors() throws Exception {
        ThermostatItem item = parseThermostat();

        assertEquals(7, item.getId());
        assertEquals(76d, item.getAcSetBack(), 0);
        assertEquals(68d, item.getHeaterSetBack(), 0);
        assertEquals(3, item.getTemperatureMode());
        // Comma-separated id lists are split into integer lists in their written order.
        assertEquals(Arrays.asList(12, 13), item.getSelectedRemoteTemperatureSensorIdsList());
        assertEquals(Arrays.asList(12, 13, 14), item.getEligibleRemoteTemperatureSensorIdsList());
        // The mode list comes from the thermostat's supported modes, here all five codes 0 to 4.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), ThermostatUtils.getModeList(item));
    }

    @Test
    public void modesFollowWhatTheThermostatSupports() {
        ThermostatItem item = new ThermostatItem();
        item.setSupportsHeatMode(true);
        // Heat mode support plus the codes 0 and 1 give a list of just those two, so codes 3 and 4
        // are reported unsupported.
        item.setSupportedModes("0,1");

        assertEquals(Arrays.asList(0, 1), ThermostatUtils.getModeList(item));
        assertFalse(ThermostatUtils.thermostatSupportsMode(item, 3));
        assertFalse(ThermostatUtils.thermostatSupportsMode(item, 4));
    }

    @Test
    public void setPointsAreRoundedToTheThermostatStep() {
        // 71.74 snaps to the nearest multiple of the step. With 0.5 that is 71.5, which is 0.24
        // away against 0.26 to 72. With 1 it is 72, printed without a decimal part.
        assertEquals("71.5", ThermostatUtils.formatSetpointWithStepValue(71.74, 0.5));
        assertEquals("72", ThermostatUtils.formatSetpointWithStepValue(71.74, 1));
    }

    @Test
    public void desiredStateCarriesTheCommandedSetPointsAndMode() {
        // Set points 75 and 67 and mode 2 come back unchanged; the other arguments are passed
        // through as given.
        ThermostatStateItem state = ThermostatUtils.buildDesiredThermostatState(75, 67, 0, 2, 1, false);

        assertEquals(75d, state.getAcSetBack(), 0);
        assertEquals(67d, state.getHeaterSetBack(), 0);
        assertEquals(Integer.valueOf(2), state.getTemperatureMode());
        // The final argument of buildDesiredThermostatState decides whether the state counts as an
        // opt-out command in progress.
        assertFalse(ThermostatUtils.isOptOutCommandInProgress(state, false));
        assertTrue(ThermostatUtils.isOptOutCommandInProgress(ThermostatUtils.buildDesiredThermostatState(75, 67, 0, 2, 1, true), false));
    }

    @Test
    public void raisingTheSetPointDuringAnEventAsksToOptOutOnce() {
        ThermostatEventTransparencyItem event = new ThermostatEventTransparencyItem();
        event.setConfirmationSetpointUpAction(true);
        ArrayList<ThermostatEventTransparencyItem> events = new ArrayList<>(Collections.singletonList(event));

        // The event asks for confirmation when the set point goes up, and the dialog shows only in
        // the first call. Setting the fourth argument to false, setting the second to true, or
        // emptying the event list each keeps it hidden.
        assertTrue(ThermostatUtils.shouldShowEventTransparencyOptOutDialog(null, false, events, true, true, false));
        assertFalse(ThermostatUtils.shouldShowEventTransparencyOptOutDialog(null, false, events, false, true, false));
        assertFalse(ThermostatUtils.shouldShowEventTransparencyOptOutDialog(null, true, events, true, true, false));
        assertFalse(ThermostatUtils.shouldShowEventTransparencyOptOutDialog(null, false, new ArrayList<>(), true, true, false));
    }
}
