package com.lorvirio.alarmmobile.android.feature.thermostat.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the thermostat schedule being edited, shared by the schedule, modes, settings and
 * remote temperature sensor screens (one instance for the whole editing session).
 *
 * <p>The model: a schedule has 2 day rows (schedule type 0, "5/2": weekdays and weekend) or
 * 7 day rows (schedule type 1, Sunday = 0 .. Saturday = 6). Each row has {@code setpoints + 1}
 * boxes (2 or 4 setpoints; number-of-setpoints index 0 or 1). Box i runs until its end time in
 * minutes since midnight; the last box always ends at 1440. Box 0 of a day continues the last
 * box of the day before (for 7 days the previous row, wrapping; for 2 rows the same row), so
 * mode, custom set point and sensors of those two boxes are kept equal.
 *
 * <p>Set point types (modes): 0 custom, 1 away, 2 home, 3 sleep. The away, home and sleep
 * set points and sensor lists are shared by every box of that mode; a custom box has its own.
 */
public class ThermostatScheduleManager {

    public static final int MODE_CUSTOM = 0;
    public static final int MODE_AWAY = 1;
    public static final int MODE_HOME = 2;
    public static final int MODE_SLEEP = 3;

    public static final int SCHEDULE_TYPE_TWO_DAY = 0;
    public static final int SCHEDULE_TYPE_SEVEN_DAY = 1;
    public static final int SETPOINTS_TWO = 0;
    public static final int SETPOINTS_FOUR = 1;

    public static final int MINUTES_PER_DAY = 1440;
    /** End times move in steps of this many minutes, and a box is never shorter. */
    public static final int MINUTE_STEP = 15;

    private static ThermostatScheduleManager sInstance;

    private GetThermostatSchedulesResponse mResponse;
    private int mTemperatureUnits;
    private boolean mScheduleLoaded;

    private int mScheduleType = SCHEDULE_TYPE_SEVEN_DAY;
    private int mNumberOfSetpoints = SETPOINTS_FOUR;

    /** [day][box] */
    private int[][] mModes = new int[0][0];
    private int[][] mEndTimes = new int[0][0];
    private double[][] mCustomSetpoints = new double[0][0];
    private List<List<List<Integer>>> mCustomRts = new ArrayList<>();

    /** index = mode 1..3 (0 unused) */
    private final double[] mStandardSetpoints = new double[4];
    private final List<List<Integer>> mStandardRts = new ArrayList<>();

    ThermostatScheduleManager() {
        for (int i = 0; i < 4; i++) {
            mStandardRts.add(new ArrayList<Integer>());
        }
    }

    public static synchronized ThermostatScheduleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThermostatScheduleManager();
        }
        return sInstance;
    }

    /** Drops the schedule being edited; the next getInstance() starts empty. */
    public static synchronized void clear() {
        sInstance = null;
    }

    /**
     * Loads the schedule in force. The temperature units (1 Fahrenheit, otherwise Celsius) give
     * the default away/home/sleep set points when the schedule does not use a mode. The schedule
     * already loaded from this response keeps its edits (the modes screen hands it in again).
     */
    public void init(@Nullable GetThermostatSchedulesResponse response, int temperatureUnits) {
        if (mScheduleLoaded && response == mResponse) {
            return;
        }
        mResponse = response;
        mTemperatureUnits = temperatureUnits;
        setDefaultStandardSetpoints();
        for (List<Integer> list : mStandardRts) {
            list.clear();
        }
        List<ThermostatScheduleTransitionItem> transitions = response == null ? null : response.getThermostatScheduleTransitionsList();
        int type = response != null && response.isTwoDay() ? SCHEDULE_TYPE_TWO_DAY : SCHEDULE_TYPE_SEVEN_DAY;
        if (transitions == null || transitions.isEmpty()) {
            List<ThermostatScheduleTransitionItem> template = getTemplate(SETPOINTS_FOUR, type);
            transitions = template != null ? template : Collections.<ThermostatScheduleTransitionItem>emptyList();
        }
        load(transitions, type);
        mScheduleLoaded = response != null;
    }

    public boolean isScheduleLoaded() {
        return mScheduleLoaded;
    }

    public int getScheduleType() {
        return mScheduleType;
    }

    /** @return 0 for two set points a day, 1 for four */
    public int getNumberOfSetpoints() {
        return mNumberOfSetpoints;
    }

    public int getNumberOfDays() {
        return mScheduleType == SCHEDULE_TYPE_SEVEN_DAY ? 7 : 2;
    }

    public int getBoxesPerDay() {
        return (mNumberOfSetpoints == SETPOINTS_FOUR ? 4 : 2) + 1;
    }

    /**
     * Switches to another schedule type and/or number of set points. Nothing changes when both
     * equal the current ones; otherwise the matching template from the response is loaded
     * (or an even default schedule if the server sent none), keeping the away/home/sleep set
     * points and sensor lists.
     */
    public void switchSchedule(int numberOfSetpoints, int scheduleType) {
        if (numberOfSetpoints == mNumberOfSetpoints && scheduleType == mScheduleType && mModes.length > 0) {
            return;
        }
        double[] standard = mStandardSetpoints.clone();
        List<List<Integer>> rts = new ArrayList<>();
        for (List<Integer> list : mStandardRts) {
            rts.add(new ArrayList<>(list));
        }
        List<ThermostatScheduleTransitionItem> template = getTemplate(numberOfSetpoints, scheduleType);
        if (template != null && !template.isEmpty()) {
            load(template, scheduleType);
        } else {
            loadDefault(numberOfSetpoints, scheduleType);
        }
        if (mModes.length > 0) {
            System.arraycopy(standard, 0, mStandardSetpoints, 0, standard.length);
            for (int i = 0; i < rts.size(); i++) {
                mStandardRts.set(i, rts.get(i));
            }
        }
    }

    public int getModeAtPosition(int day, int box) {
        if (!isValid(day, box)) {
            return -1;
        }
        return mModes[day][box];
    }

    /** Sets the mode of a box (and of the box it is tied to across midnight). */
    public void setMode(int day, int box, int mode) {
        if (!isValid(day, box)) {
            return;
        }
        mModes[day][box] = mode;
        int[] tied = getTiedBox(day, box);
        if (tied != null) {
            mModes[tied[0]][tied[1]] = mode;
        }
    }

    /** The modes as [day][box], a copy. */
    public int[][] getCalendarDotsArray() {
        int[][] copy = new int[mModes.length][];
        for (int i = 0; i < mModes.length; i++) {
            copy[i] = mModes[i].clone();
        }
        return copy;
    }

    public double getStandardSetpoint(int mode) {
        if (mode < MODE_AWAY || mode > MODE_SLEEP) {
            return 0;
        }
        return mStandardSetpoints[mode];
    }

    public void setStandardSetpoint(int mode, double setpoint) {
        if (mode >= MODE_AWAY && mode <= MODE_SLEEP) {
            mStandardSetpoints[mode] = setpoint;
        }
    }

    /** The set point in force in a box: its own for a custom box, the mode's otherwise. */
    public double getSetpointAtPosition(int day, int box) {
        if (!isValid(day, box)) {
            return 0;
        }
        int mode = mModes[day][box];
        return mode == MODE_CUSTOM ? mCustomSetpoints[day][box] : getStandardSetpoint(mode);
    }

    public void setCustomSetpoint(int day, int box, double setpoint) {
        if (!isValid(day, box)) {
            return;
        }
        mCustomSetpoints[day][box] = setpoint;
        int[] tied = getTiedBox(day, box);
        if (tied != null) {
            mCustomSetpoints[tied[0]][tied[1]] = setpoint;
        }
    }

    @NonNull
    public List<Integer> getStandardRtsList(int mode) {
        if (mode < MODE_AWAY || mode > MODE_SLEEP) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mStandardRts.get(mode));
    }

    public void setStandardRtsList(int mode, @Nullable List<Integer> rtsIds) {
        if (mode >= MODE_AWAY && mode <= MODE_SLEEP) {
            mStandardRts.set(mode, rtsIds == null ? new ArrayList<Integer>() : new ArrayList<>(rtsIds));
        }
    }

    @NonNull
    public List<Integer> getCustomRtsList(int day, int box) {
        if (!isValid(day, box)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(mCustomRts.get(day).get(box));
    }

    public void setRtsForCustomSetpoint(int day, int box, @Nullable List<Integer> rtsIds) {
        if (!isValid(day, box)) {
            return;
        }
        mCustomRts.get(day).set(box, rtsIds == null ? new ArrayList<Integer>() : new ArrayList<>(rtsIds));
        int[] tied = getTiedBox(day, box);
        if (tied != null) {
            mCustomRts.get(tied[0]).set(tied[1], rtsIds == null ? new ArrayList<Integer>() : new ArrayList<>(rtsIds));
        }
    }

    public int getEndTime(int day, int box) {
        if (!isValid(day, box)) {
            return -1;
        }
        return mEndTimes[day][box];
    }

    /**
     * Moves the end of a box to the given minute of the day, rounded to 15 minutes and kept at
     * least 15 minutes after the end of the previous box and before the end of the next one.
     * The last box of a day always ends at midnight and cannot be moved.
     */
    public void updateEndTime(int day, int box, int minutes) {
        if (!isValid(day, box)) {
            return;
        }
        int last = mEndTimes[day].length - 1;
        if (box == last) {
            return;
        }
        int rounded = Math.round(minutes / (float) MINUTE_STEP) * MINUTE_STEP;
        int min = (box == 0 ? 0 : mEndTimes[day][box - 1]) + MINUTE_STEP;
        int max = mEndTimes[day][box + 1] - MINUTE_STEP;
        mEndTimes[day][box] = Math.max(min, Math.min(max, rounded));
    }

    /** The schedule per day row, one item per box (end time, type, set point, sensors). */
    @NonNull
    public List<List<ThermostatScheduleTransitionItem>> getScheduleAsListOfList() {
        List<List<ThermostatScheduleTransitionItem>> days = new ArrayList<>();
        for (int day = 0; day < mModes.length; day++) {
            List<ThermostatScheduleTransitionItem> boxes = new ArrayList<>();
            for (int box = 0; box < mModes[day].length; box++) {
                boxes.add(buildItem(day, day, box));
            }
            days.add(boxes);
        }
        return days;
    }

    /**
     * The list sent to the server: always seven days (DayOfWeek 0 = Sunday .. 6 = Saturday), each
     * day's boxes in order. A two-day schedule gives the weekday row to the working days and the
     * weekend row to Saturday and Sunday, or to Friday and Saturday for Hebrew (Israeli week).
     */
    @NonNull
    public List<ThermostatScheduleTransitionItem> getSendableList(boolean isHebrew) {
        List<ThermostatScheduleTransitionItem> list = new ArrayList<>();
        if (mModes.length == 0) {
            return list;
        }
        for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
            int row;
            if (mScheduleType == SCHEDULE_TYPE_SEVEN_DAY) {
                row = Math.min(dayOfWeek, mModes.length - 1);
            } else {
                row = isWeekend(dayOfWeek, isHebrew) ? Math.min(1, mModes.length - 1) : 0;
            }
            for (int box = 0; box < mModes[row].length; box++) {
                list.add(buildItem(row, dayOfWeek, box));
            }
        }
        return list;
    }

    public static boolean isWeekend(int dayOfWeek, boolean isHebrew) {
        if (isHebrew) {
            return dayOfWeek == 5 || dayOfWeek == 6;
        }
        return dayOfWeek == 6 || dayOfWeek == 0;
    }

    // ---------------------------------------------------------------------------------------

    private ThermostatScheduleTransitionItem buildItem(int row, int dayOfWeek, int box) {
        int mode = mModes[row][box];
        List<Integer> rts = mode == MODE_CUSTOM ? mCustomRts.get(row).get(box) : mStandardRts.get(Math.max(0, Math.min(3, mode)));
        return new ThermostatScheduleTransitionItem(dayOfWeek, mEndTimes[row][box], getSetpointAtPosition(row, box), mode,
                new ArrayList<>(rts), 0);
    }

    private boolean isValid(int day, int box) {
        return day >= 0 && day < mModes.length && box >= 0 && box < mModes[day].length;
    }

    /** The box on the other side of midnight, or null for a middle box. */
    @Nullable
    private int[] getTiedBox(int day, int box) {
        int last = mModes[day].length - 1;
        int days = mModes.length;
        if (box == 0) {
            int prev = days == 7 ? (day + days - 1) % days : day;
            return new int[]{prev, mModes[prev].length - 1};
        }
        if (box == last) {
            int next = days == 7 ? (day + 1) % days : day;
            return new int[]{next, 0};
        }
        return null;
    }

    @Nullable
    private List<ThermostatScheduleTransitionItem> getTemplate(int numberOfSetpoints, int scheduleType) {
        if (mResponse == null) {
            return null;
        }
        boolean four = numberOfSetpoints == SETPOINTS_FOUR;
        if (scheduleType == SCHEDULE_TYPE_TWO_DAY) {
            return four ? mResponse.getTemplate24ScheduleTransitionList() : mResponse.getTemplate22ScheduleTransitionList();
        }
        return four ? mResponse.getTemplate74ScheduleTransitionList() : mResponse.getTemplate72ScheduleTransitionList();
    }

    /**
     * Fills the model from server items. Items are grouped by DayOfWeek and ordered by end time.
     * For a two-day schedule, a list that uses only days 0 and 1 maps directly (0 weekdays,
     * 1 weekend); a seven-day list gives Wednesday (3) as weekdays and Saturday (6) as weekend.
     */
    private void load(@NonNull List<ThermostatScheduleTransitionItem> transitions, int scheduleType) {
        int maxDay = 0;
        for (ThermostatScheduleTransitionItem item : transitions) {
            maxDay = Math.max(maxDay, item.getDayOfWeek());
        }
        int days = scheduleType == SCHEDULE_TYPE_SEVEN_DAY ? 7 : 2;
        List<List<ThermostatScheduleTransitionItem>> rows = new ArrayList<>();
        for (int row = 0; row < days; row++) {
            int source;
            if (scheduleType == SCHEDULE_TYPE_SEVEN_DAY) {
                source = row;
            } else {
                source = maxDay <= 1 ? row : (row == 0 ? 3 : 6);
            }
            List<ThermostatScheduleTransitionItem> dayItems = new ArrayList<>();
            for (ThermostatScheduleTransitionItem item : transitions) {
                if (item.getDayOfWeek() == source) {
                    dayItems.add(item);
                }
            }
            Collections.sort(dayItems, (a, b) -> Integer.compare(a.getEndTime(), b.getEndTime()));
            rows.add(dayItems);
        }
        // boxes per day: the most any row has, 5 (four set points) when it is 4 or more, else 3
        int maxBoxes = 0;
        for (List<ThermostatScheduleTransitionItem> row : rows) {
            maxBoxes = Math.max(maxBoxes, row.size());
        }
        if (maxBoxes == 0) {
            loadDefault(SETPOINTS_FOUR, scheduleType);
            return;
        }
        int setpoints = maxBoxes >= 5 ? SETPOINTS_FOUR : SETPOINTS_TWO;
        int boxes = (setpoints == SETPOINTS_FOUR ? 4 : 2) + 1;
        allocate(days, boxes);
        mScheduleType = scheduleType;
        mNumberOfSetpoints = setpoints;
        boolean[] standardSeen = new boolean[4];
        for (int day = 0; day < days; day++) {
            List<ThermostatScheduleTransitionItem> row = rows.get(day);
            for (int box = 0; box < boxes; box++) {
                ThermostatScheduleTransitionItem item = row.isEmpty() ? null : row.get(Math.min(box, row.size() - 1));
                int mode = item == null ? MODE_HOME : item.getSetpointType();
                mModes[day][box] = mode;
                mEndTimes[day][box] = box == boxes - 1 ? MINUTES_PER_DAY : defaultEnd(box, boxes);
                if (item != null && box < row.size() && box < boxes - 1) {
                    mEndTimes[day][box] = item.getEndTime();
                }
                if (item != null) {
                    List<Integer> ids = item.getRtsDeviceIdsArray() == null ? new ArrayList<Integer>() : new ArrayList<>(item.getRtsDeviceIdsArray());
                    if (mode == MODE_CUSTOM) {
                        mCustomSetpoints[day][box] = item.getSetpointConvertedDecimal();
                        mCustomRts.get(day).set(box, ids);
                    } else if (mode >= MODE_AWAY && mode <= MODE_SLEEP && !standardSeen[mode]) {
                        standardSeen[mode] = true;
                        mStandardSetpoints[mode] = item.getSetpointConvertedDecimal();
                        mStandardRts.set(mode, ids);
                    }
                }
            }
            sanitizeEndTimes(day);
        }
    }

    private void loadDefault(int numberOfSetpoints, int scheduleType) {
        int days = scheduleType == SCHEDULE_TYPE_SEVEN_DAY ? 7 : 2;
        int boxes = (numberOfSetpoints == SETPOINTS_FOUR ? 4 : 2) + 1;
        allocate(days, boxes);
        mScheduleType = scheduleType;
        mNumberOfSetpoints = numberOfSetpoints;
        for (int day = 0; day < days; day++) {
            for (int box = 0; box < boxes; box++) {
                mEndTimes[day][box] = defaultEnd(box, boxes);
                mModes[day][box] = defaultMode(box, boxes);
            }
        }
    }

    /** Four set points: sleep until 6:00, home until 8:00, away until 18:00, home until 22:00, sleep. Two: sleep until 7:00, home until 22:00, sleep. */
    private static int defaultEnd(int box, int boxes) {
        if (box >= boxes - 1) {
            return MINUTES_PER_DAY;
        }
        if (boxes == 5) {
            int[] ends = {360, 480, 1080, 1320};
            return ends[box];
        }
        int[] ends = {420, 1320};
        return ends[box];
    }

    private static int defaultMode(int box, int boxes) {
        if (box == 0 || box == boxes - 1) {
            return MODE_SLEEP;
        }
        if (boxes == 5 && box == 2) {
            return MODE_AWAY;
        }
        return MODE_HOME;
    }

    private void allocate(int days, int boxes) {
        mModes = new int[days][boxes];
        mEndTimes = new int[days][boxes];
        mCustomSetpoints = new double[days][boxes];
        mCustomRts = new ArrayList<>();
        for (int day = 0; day < days; day++) {
            List<List<Integer>> row = new ArrayList<>();
            for (int box = 0; box < boxes; box++) {
                row.add(new ArrayList<Integer>());
            }
            mCustomRts.add(row);
        }
    }

    /** Keeps end times increasing, at least 15 minutes apart, with the last at midnight. */
    private void sanitizeEndTimes(int day) {
        int[] ends = mEndTimes[day];
        int last = ends.length - 1;
        ends[last] = MINUTES_PER_DAY;
        for (int box = last - 1; box >= 0; box--) {
            int max = ends[box + 1] - MINUTE_STEP;
            int min = (box + 1) * MINUTE_STEP;
            ends[box] = Math.max(min, Math.min(max, ends[box]));
        }
    }

    private void setDefaultStandardSetpoints() {
        boolean fahrenheit = mTemperatureUnits == 1;
        mStandardSetpoints[MODE_CUSTOM] = 0;
        mStandardSetpoints[MODE_AWAY] = fahrenheit ? 62 : 17;
        mStandardSetpoints[MODE_HOME] = fahrenheit ? 70 : 21;
        mStandardSetpoints[MODE_SLEEP] = fahrenheit ? 65 : 18;
    }
}
