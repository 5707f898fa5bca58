/*
 * Checks ThermostatScheduleManager, a shared instance that holds the schedule being edited. Each
 * test seeds it through init with a two-day response built by twoDayManager. The test then changes
 * boxes addressed by day and position and reads back modes, set points, end times or the list to
 * send. tearDown clears the instance so that no test sees another's edits.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The schedule being edited: modes tied across midnight, end times kept in order, set points per
 * mode, and the seven-day list sent back.
 */
public class ThermostatScheduleManagerTest {

    @After
    public void tearDown() {
        // getInstance returns the same manager to every test, so without clearing, one test's
        // edits would carry into the next.
        ThermostatScheduleManager.clear();
    }

    /**
     * Builds one schedule transition from a day, an end time in minutes, a set point and a type
     * code, with an empty integer list.
     */
    private static ThermostatScheduleTransitionItem box(int day, int end, double setpoint, int type) {
        return new ThermostatScheduleTransitionItem(day, end, setpoint, type, Collections.<Integer>emptyList(), 0);
    }

    /**
     * Day 0 and day 1 each get three boxes ending at 420, at 1320 or 1380, and at 1440, so the two
     * days differ only in the middle box's end.
     */
    private static ThermostatScheduleManager twoDayManager() {
        List<ThermostatScheduleTransitionItem> list = new ArrayList<>();
        for (int day = 0; day < 2; day++) {
            list.add(box(day, 420, 18, 3));
            list.add(box(day, day == 0 ? 1320 : 1380, 21, 2));
            list.add(box(day, 1440, 18, 3));
        }
        GetThermostatSchedulesResponse response = new GetThermostatSchedulesResponse();
        response.setTwoDay(true);
        response.setThermostatScheduleTransitionsList(list);
        ThermostatScheduleManager manager = ThermostatScheduleManager.getInstance();
        manager.init(response, 0);
        return manager;
    }

    @Test
    public void readsTypeSetpointsAndModes() {
        ThermostatScheduleManager manager = twoDayManager();

        assertEquals(ThermostatScheduleManager.SCHEDULE_TYPE_TWO_DAY, manager.getScheduleType());
        assertEquals(ThermostatScheduleManager.SETPOINTS_TWO, manager.getNumberOfSetpoints());
        assertEquals(18, manager.getStandardSetpoint(ThermostatScheduleManager.MODE_SLEEP), 0.001);
        assertEquals(21, manager.getSetpointAtPosition(1, 1), 0.001);
        // No box carries 17, so this value comes from the manager itself rather than from the
        // response.
        assertEquals(17, manager.getStandardSetpoint(ThermostatScheduleManager.MODE_AWAY), 0.001);
    }

    @Test
    public void modeAndCustomSetpointOfTheFirstBoxFollowTheLastBoxOfTheDay() {
        ThermostatScheduleManager manager = twoDayManager();

        // Box 0 and box 2 of day 0 are the same stretch across midnight, so changing box 0 also
        // sets box 2. Day 1 is left alone.
        manager.setMode(0, 0, ThermostatScheduleManager.MODE_CUSTOM);
        manager.setCustomSetpoint(0, 0, 23.5);

        assertEquals(ThermostatScheduleManager.MODE_CUSTOM, manager.getModeAtPosition(0, 2));
        assertEquals(23.5, manager.getSetpointAtPosition(0, 2), 0.001);
        assertEquals(ThermostatScheduleManager.MODE_SLEEP, manager.getModeAtPosition(1, 2));
    }

    @Test
    public void endTimesAreRoundedAndKeptBetweenTheirNeighbours() {
        ThermostatScheduleManager manager = twoDayManager();

        // 1400 lies past the next box's end of 1320, so the end is held at 1305, fifteen minutes
        // before it.
        manager.updateEndTime(0, 0, 1400);
        assertEquals(1305, manager.getEndTime(0, 0));
        // 487 comes back as 480, a multiple of fifteen minutes.
        manager.updateEndTime(0, 0, 487);
        assertEquals(480, manager.getEndTime(0, 0));
        // The last box of a day keeps its end at 1440 even when 600 is asked.
        manager.updateEndTime(0, 2, 600);
        assertEquals(1440, manager.getEndTime(0, 2));
    }

    @Test
    public void sentScheduleHasSevenDaysWithTheWeekendByLocale() {
        ThermostatScheduleManager manager = twoDayManager();

        // Seven days of three boxes make 21 entries. With false, day 6 uses the day-1 pattern
        // (1380) and day 5 the day-0 pattern (1320).
        List<ThermostatScheduleTransitionItem> sent = manager.getSendableList(false);
        assertEquals(21, sent.size());
        assertEquals(1380, sent.get(6 * 3 + 1).getEndTime());
        assertEquals(1320, sent.get(5 * 3 + 1).getEndTime());

        // With true, the day-1 pattern moves to day 5 and day 0 keeps the day-0 pattern. Each
        // entry still carries its own day number.
        List<ThermostatScheduleTransitionItem> hebrew = manager.getSendableList(true);
        assertEquals(1380, hebrew.get(5 * 3 + 1).getEndTime());
        assertEquals(1320, hebrew.get(0 * 3 + 1).getEndTime());
        assertEquals(5, hebrew.get(5 * 3 + 1).getDayOfWeek());
    }
}
