package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response;

/**
 * How much happened in the day the summary covers, as the dashboard reports it ("dsal").
 */
public enum DailySummaryActivityLevelEnum {
    ACTIVITY_LOW(1),
    ACTIVITY_MEDIUM(2),
    ACTIVITY_HIGH(3);

    private final int mValue;

    DailySummaryActivityLevelEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Null for any other value (0 when the dashboard sends none), which hides the activity level.
     */
    public static DailySummaryActivityLevelEnum valueOf(int value) {
        for (DailySummaryActivityLevelEnum level : values()) {
            if (level.mValue == value) {
                return level;
            }
        }
        return null;
    }
}
