/*
 * Maps integer codes 0 through 3 to view types for bottom group items.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

enum class BottomGroupItemsViewTypeEnum(val value: Int) {
    INFORMATIVE(0),
    DELETE_BUTTON(1),
    UPDATE_BUTTON(2),
    SET_REMINDER_BUTTON(3);

    companion object {
        /**
         * An unmatched code throws NoSuchElementException from first rather than returning a
         * default.
         */
        fun fromInt(value: Int) = values().first { it -> it.value == value }
    }
}
