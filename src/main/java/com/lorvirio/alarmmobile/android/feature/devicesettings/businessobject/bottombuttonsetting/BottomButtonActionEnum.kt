/*
 * Maps bottom-button actions to fixed integer codes and converts codes back to actions.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

enum class BottomButtonActionEnum(val value: Int)
{
    NOT_SET(value = 0),
    DELETE_DOCUMENT(value = 1),
    UPDATE_DOCUMENT(value = 2),
    SET_DOCUMENT_UPDATE_REMINDER(value = 3);

    companion object
    {
        // Scans every constant for a matching code, so fromInt(2) gives UPDATE_DOCUMENT, and any
        // unknown code such as 7 falls back to NOT_SET.
        fun fromInt(intValue: Int) : BottomButtonActionEnum
        {
            for (bbae in BottomButtonActionEnum.values())
            {
                if (bbae.value == intValue)
                {
                    return bbae;
                }
            }
            return NOT_SET;
        }
    }
}
