/*
 * Maps integer cancel-status codes for a command to constants that carry the string, color and
 * icon resources used to show that status.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject

import com.lorvirio.alarmmobile.android.moni.R

enum class CancelableCommandStatusEnum(val value : kotlin.Int, val stringRes : Int?, val colorRes : Int?, val iconRes : Int?)
{
    /**
     * NOT_CANCELABLE has no resources, so code that reads stringRes, colorRes or iconRes must
     * handle null for this status.
     */
    NOT_CANCELABLE(0, null, null, null),
    CANCELABLE(1, R.string.command_status_pending, R.color.adc_accent_orange, R.drawable.icn_important),
    CANCELED(2, R.string.command_status_cancelled, R.color.adc_accent_blue, R.drawable.icn_circle_check_o),
    FAILED(3, R.string.command_status_failed, R.color.adc_accent_red, R.drawable.icn_warning);

    companion object
    {
        @JvmStatic
        fun fromInt(cancelableCommandStatusEnum: Int): CancelableCommandStatusEnum
        {
            // The search is linear over the four constants, and it returns the first one whose
            // value matches.
            for(enum in values())
            {
                if(enum.value == cancelableCommandStatusEnum)
                {
                    return enum
                }
            }
            // An unknown code does not throw: fromInt(7) returns NOT_CANCELABLE, the same result
            // as fromInt(0).
            return  NOT_CANCELABLE
        }
    }
}
