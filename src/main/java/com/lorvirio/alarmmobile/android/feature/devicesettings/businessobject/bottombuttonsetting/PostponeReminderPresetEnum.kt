/*
 * Presets for postponing a reminder, each with its own integer code.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

enum class PostponeReminderPresetEnum(val value: Int)
{
    NOT_SET(0),
    ONE_WEEK(1),
    TOMORROW(2);

    companion object
}
